/*
 * Shows the user's two point totals and a list of point entries, loaded once from the server after
 * the enter animation ends. initView sets up the toolbar, and onEnterAnimationEnd builds the list
 * and adapter before it calls getPoint. The getPoint callback fills both totals and appends the
 * entries to the list the adapter shares, then swaps the loading panel for the content; on errors
 * it writes a message into the loading panel instead. The Flag field keeps a second request from
 * starting while one is pending, and onDestroyView cancels the stored call.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelix.xxhn.GlobalApplication;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.adapter.PointAdapter;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.base.BaseBackFragment;
import com.melnelix.xxhn.bean.BeanPoint;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.ui.view.PopBottomDialog;
import com.melnelix.xxhn.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class PointFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_xx_point_fragment)
    TextView mXxPoint;
    @BindView(R.id.tv_xj_point_fragment)
    TextView mXjPoint;
    @BindView(R.id.rv_point_fragment)
    RecyclerView mPoint;
    @BindView(R.id.ll_content_point_fragment)
    LinearLayout mContent;
    @BindView(R.id.rl_loading)
    RelativeLayout mLoading;
    @BindView(R.id.pb_loading)
    ProgressBar mLoadingProgress;
    @BindView(R.id.tv_loading)
    TextView mLoadingText;
    private PointAdapter adapter;
    /**
     * Same list instance the adapter receives, so entries added in the callback are the ones the
     * adapter shows.
     */
    private ArrayList<BeanPoint.BeanPointInner> points;
    /**
     * Kept so onDestroyView can cancel it and onFailure can tell a cancellation from a real
     * failure.
     */
    private Call<Result<BeanPoint>> call;
    /**
     * Set when a request starts and cleared in onSuccess or in a non-cancelled onFailure, so
     * getPoint does nothing while a request is still pending.
     */
    private boolean Flag = false;

    /**
     * The arguments Bundle is empty; the fragment reads its user id and token from
     * GlobalApplication rather than from arguments.
     */
    public static PointFragment newInstance() {
        Bundle args = new Bundle();
        PointFragment fragment = new PointFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_point;
    }

    @Override
    protected void initView(View rootView) {
        mToolbar.setTitle("学习积分");
        initToolbarNav(mToolbar);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // Created here rather than at construction, so getPoint must only run after this method,
        // because its callback writes into points and adapter.
        points = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false);
        mPoint.setLayoutManager(linearLayoutManager);
        mPoint.setHasFixedSize(false);
        adapter = new PointAdapter(_mActivity);
        adapter.setData(points);
        mPoint.setAdapter(adapter);
        getPoint();

    }

    private void getPoint() {
        if (!Flag) {
            Flag = true;
            // The user id and token are read at call time; the returned call is stored before any
            // callback can use it.
            call = ApiRequest.getInstance().getPoint(GlobalApplication.UID, GlobalApplication.TOKEN, new CallBackListener<Response<Result<BeanPoint>>>() {
                @Override
                public void onSuccess(Response<Result<BeanPoint>> result) {
                    Flag = false;
                    Utils.debugLogE("get collect success:" + result.toString());
                    Result<BeanPoint> body = result.body();
                    // Only the code string "200" counts as success; a body with any other code
                    // shows its msg, and a null body shows the bare failure text.
                    if (body != null && body.getCode().equals("200")) {
                        Utils.debugLogE("get collect success:" + body.toString());
                        BeanPoint data = body.getData();
                        mXxPoint.setText(data.getPoint());
                        mXjPoint.setText(data.getXjpoint());
                        // A null or empty entry list leaves the list untouched; otherwise the
                        // entries are appended, so a second successful load adds to the first
                        // rather than replacing it.
                        if (data.getPoints() != null && data.getPoints().size() != 0) {
                            points.addAll(data.getPoints());
                            adapter.setData(points);
                        }
                        // The whole loading panel is dismissed on success, but on the error paths
                        // only the progress bar is, so the loading text stays visible to carry the
                        // message.
                        dismiss(mLoading);
                        mContent.setVisibility(View.VISIBLE);
                    } else if (null != body) {
                        dismiss(mLoadingProgress);
                        mLoadingText.setText("请求失败," + body.getMsg());
                        Utils.debugLogE("get collect success:other error");
                    }else{
                        dismiss(mLoadingProgress);
                        mLoadingText.setText("请求失败");
                        Utils.debugLogE("get collect success:other error");
                    }
                }

                @Override
                public void onFailure() {
                    // A cancelled call is the one onDestroyView stopped, so the views may already
                    // be unbound and nothing is touched.
                    if (call.isCanceled()) return;
                    Flag = false;
                    dismiss(mLoadingProgress);
                    mLoadingText.setText("请求失败");
                    Utils.debugLogE("get collect failure");
                }
            });
        }
    }

    /**
     * Opens the rules sheet as a full-height bottom dialog with equal in and out durations of 300;
     * the close button inside it dismisses the dialog.
     */
    @OnClick(R.id.tv_rule_point_fragment)
    void rule() {
        Utils.closeKeyboard(_mActivity);
        // Final so the close listener below can capture the dialog and dismiss it.
        final PopBottomDialog myDialog = new PopBottomDialog(_mActivity);
        myDialog.outDuration(300);
        myDialog.inDuration(300);
        myDialog.heightParam(ViewGroup.LayoutParams.MATCH_PARENT);
        View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_rule, null);
        myDialog.setContentView(contentView);

        ImageButton close = contentView.findViewById(R.id.ib_close_point_fragment);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        myDialog.show();
    }

    @Override
    public void onDestroyView() {
        // Cancels only a call that has started executing, and does so before super, so no callback
        // reaches views that super is about to release.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
        super.onDestroyView();
    }
}
