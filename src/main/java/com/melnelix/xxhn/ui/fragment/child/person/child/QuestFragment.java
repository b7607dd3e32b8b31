/*
 * Shows the user's daily and monthly progress, a completion icon for each, and a list of news
 * items, all from a single quest request. onEnterAnimationEnd sets up the recycler with a divider
 * and an item click that opens NewsDetailFragment, then calls getInfo. On success the callback
 * fills both progress texts and picks each icon from its state value. It then replaces the news
 * list with the server's list and reveals the content; on failure it writes a message into the
 * loading panel. Tapping the day or month card shows a toast built from the matching progress
 * text.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelix.xxhn.GlobalApplication;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.adapter.NewsAdapter;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.base.BaseBackFragment;
import com.melnelix.xxhn.bean.BeanInfo;
import com.melnelix.xxhn.bean.BeanQuest;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.ui.fragment.child.home.child.NewsDetailFragment;
import com.melnelix.xxhn.ui.view.LineDecoration;
import com.melnelix.xxhn.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class QuestFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_quest_fragment)
    RecyclerView mRecycler;
    @BindView(R.id.tv_daily_progress_quest_fragment)
    TextView mDailyProgress;
    @BindView(R.id.tv_month_progress_quest_fragment)
    TextView mMonthProgress;
    /**
     * Replaced wholesale by the callback, and the item click reads from this field, so clicks
     * index into the same list the adapter was last given.
     */
    private List<BeanInfo> news;
    private NewsAdapter adapter;
    /**
     * Read in onFailure to skip cancelled calls and cancelled in onDestroyView.
     */
    private Call<Result<BeanQuest>> call;
    @BindView(R.id.iv_daily_progress_quest_fragment)
    ImageView mDailyState;
    @BindView(R.id.iv_month_progress_quest_fragment)
    ImageView mMonthState;
    @BindView(R.id.ll_content_quest_fragment)
    LinearLayout mContent;
    @BindView(R.id.rl_loading)
    RelativeLayout mLoading;
    @BindView(R.id.pb_loading)
    ProgressBar mLoadingProgress;
    @BindView(R.id.tv_loading)
    TextView mLoadingText;

    /**
     * The arguments Bundle is empty; the user id and token come from GlobalApplication inside
     * getInfo.
     */
    public static QuestFragment newInstance() {
        Bundle args = new Bundle();
        QuestFragment fragment = new QuestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_quest;
    }

    @Override
    protected void initView(View rootView) {
        mToolbar.setTitle("学习记录");
        initToolbarNav(mToolbar);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // Must be set up before getInfo runs, because the callback calls adapter.setData.
        news = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setHasFixedSize(false);
        mRecycler.addItemDecoration(new LineDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter = new NewsAdapter(this);
        adapter.setData(news);
        adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                // position comes from the adapter, which holds the same list as news after each
                // setData, so news.get(position) is the tapped item.
                start(NewsDetailFragment.newInstance(news.get(position)));
            }
        });
        mRecycler.setAdapter(adapter);
        getInfo();
    }

    private void getInfo() {
        // As in PointFragment, the call is kept and cancelled when the view is destroyed, so no
        // answer reaches the unbound views. There is no in-flight guard.
        call = ApiRequest.getInstance().quest(GlobalApplication.UID, GlobalApplication.TOKEN, new CallBackListener<Response<Result<BeanQuest>>>() {
            @Override
            public void onSuccess(Response<Result<BeanQuest>> result) {
                Result<BeanQuest> body = result.body();
                Utils.debugLogE("get news from net success:" + result.toString());
                // Only the code string "200" is treated as success; another code shows the
                // server's msg after the failure prefix, and a null body gets its own
                // no-return-value message.
                if (body != null && body.getCode().equals("200")) {
                    Utils.debugLogE("get from net success:" + body.toString());
                    mDailyProgress.setText(body.getData().getDaily_progress());
                    mMonthProgress.setText(body.getData().getMonth_progress());
                    // A state of 1 shows the complete icon; 0 or any other value shows the
                    // uncomplete one, and the monthly icon below follows the same rule.
                    if (1 == body.getData().getDaily_state()) {
                        mDailyState.setImageResource(R.mipmap.quest_complete);
                    } else {
                        mDailyState.setImageResource(R.mipmap.quest_uncomplete);
                    }
                    if (1 == body.getData().getMonth_state()) {
                        mMonthState.setImageResource(R.mipmap.quest_complete);
                    } else {
                        mMonthState.setImageResource(R.mipmap.quest_uncomplete);
                    }
                    // Unlike the point screen, this replaces the list, so each successful load
                    // shows only the latest items.
                    news = body.getData().getInfos();
                    adapter.setData(news);
                    // The whole loading panel is dismissed on success, but only the progress bar
                    // on errors, so the loading text stays to show the message.
                    dismiss(mLoading);
                    mContent.setVisibility(View.VISIBLE);
                } else if (null != body) {
                    dismiss(mLoadingProgress);
                    mLoadingText.setText("请求失败," + body.getMsg());
                    Utils.debugLogE("get from net success:" + body.toString());
                } else {
                    dismiss(mLoadingProgress);
                    mLoadingText.setText("请求失败，无返回值");
                    Utils.debugLogE("get from net success: 请求失败，无返回值");
                }
            }

            @Override
            public void onFailure() {
                // A cancelled call was stopped by onDestroyView, so the views are not touched.
                if (call.isCanceled()) return;
                dismiss(mLoadingProgress);
                mLoadingText.setText("请求失败");
                Utils.debugLogE("get from net success: 请求失败");
            }
        });
    }

    @OnClick(R.id.cv_day_quest_fragment)
    void dayClick() {
        // The text is read from the TextView at tap time, so before a response arrives the toast
        // uses whatever the layout shows there.
        Utils.toast(getContext(), "本日已" + mDailyProgress.getText());
    }

    @OnClick(R.id.cv_month_quest_fragment)
    void monthClick() {
        Utils.toast(getContext(), "本月已" + mMonthProgress.getText());
    }

    @Override
    public void onDestroyView() {
        // Cancels whenever a call exists, started or not, before super releases the views;
        // onFailure then sees isCanceled and returns.
        if (call != null) call.cancel();
        super.onDestroyView();
    }
}
