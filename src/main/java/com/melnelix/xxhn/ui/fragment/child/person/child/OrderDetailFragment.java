/*
 * Shows one redemption order's details and lets the user submit a redemption code for it. The
 * order id arrives in the fragment arguments through newInstance and is read in onCreate. Once the
 * enter animation ends, getDetail fetches the order and setView fills the bound views, the cover
 * image and the rules page. The exchange button opens a code dialog whose submit path calls
 * requestDH. That call updates the state views in place and posts an ExchangeEvent on the
 * activity-scoped event bus so the list screen reloads. The pending detail call is kept in a field
 * so onDestroyView can cancel it.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.melnelix.xxhn.GlideApp;
import com.melnelix.xxhn.GlobalApplication;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.base.BaseBackFragment;
import com.melnelix.xxhn.bean.BeanOrder;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.event.ExchangeEvent;
import com.melnelix.xxhn.utils.Utils;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import retrofit2.Call;
import retrofit2.Response;

public class OrderDetailFragment extends BaseBackFragment {

    /**
     * Bundle key shared by newInstance, which writes the order id, and onCreate, which reads it
     * back.
     */
    private static final String ARG_ORDER_ID = "arg_order_id";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.wb_rule_order_detail_fragment)
    WebView mRuleLayout;
    @BindView(R.id.tv_id_order_detail_fragment)
    TextView mId;
    @BindView(R.id.tv_order_time_order_detail_fragment)
    TextView mXdTime;
    @BindView(R.id.tv_end_time_order_detail_fragment)
    TextView mJzTime;
    @BindView(R.id.tv_exchange_time_order_detail_fragment)
    TextView mDhTime;
    @BindView(R.id.tv_state_order_detail_fragment)
    TextView mState;
    @BindView(R.id.iv_img_order_detail_fragment)
    ImageView mCover;
    @BindView(R.id.tv_title_order_detail_fragment)
    TextView mTitle;
    @BindView(R.id.tv_num_order_detail_fragment)
    TextView mNum;
    @BindView(R.id.tv_xj_order_detail_fragment)
    TextView mXjPoint;
    @BindView(R.id.tv_xx_order_detail_fragment)
    TextView mXxPoint;
    @BindView(R.id.btn_order_detail_fragment)
    Button mExchange;
    @BindView(R.id.rl_content_order_detail_fragment)
    RelativeLayout mContent;
    @BindView(R.id.rl_loading)
    RelativeLayout mLoading;
    @BindView(R.id.pb_loading)
    ProgressBar mLoadingProgress;
    @BindView(R.id.tv_loading)
    TextView mLoadingText;

    /**
     * Order id sent with both the detail request and the redemption request. It stays null if the
     * fragment was created without arguments.
     */
    private String oid;
    /**
     * Handle to the detail request, kept so onDestroyView can cancel it and so onFailure can tell
     * a cancellation apart from a real failure.
     */
    private Call<Result<BeanOrder>> call;
    /**
     * Code-entry dialog built on the first button press and reused afterwards, so its listeners
     * are attached only once.
     */
    private AlertDialog codeDialog;

    /**
     * Stores the order id in the arguments rather than a field, so onCreate can read it again when
     * the system recreates the fragment.
     */
    public static OrderDetailFragment newInstance(String oid) {

        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, oid);
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            oid = bundle.getString(ARG_ORDER_ID);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    protected void initView(View rootView) {
        mToolbar.setTitle("兑换详情");
        initToolbarNav(mToolbar);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Fetching here rather than in initView keeps the loading layout up while the enter
        // transition runs. The result therefore arrives after the page has settled.
        getDetail();
    }

    /**
     * 获取兑换详情信息
     */
    private void getDetail() {
        call = ApiRequest.getInstance().getExchangeDetail(GlobalApplication.UID, GlobalApplication.TOKEN, oid, new CallBackListener<Response<Result<BeanOrder>>>() {
            @Override
            public void onSuccess(Response<Result<BeanOrder>> result) {
                Result<BeanOrder> body = result.body();
                Utils.debugLogE("get order detail success:" + result.toString());
                // Success means a body whose code is the string "200". Any other code hides only
                // the progress bar and shows the server message in the loading text. A null body,
                // which Retrofit returns for a non-2xx HTTP response, shows a generic failure
                // instead.
                if (body != null && body.getCode().equals("200")) {
                    Utils.debugLogE("get order detail success:" + body.toString());
                    // The views are filled before the loading layout is dismissed and the content
                    // revealed, so the content never appears with empty fields.
                    setView(body.getData());
                    //显示内容
                    dismiss(mLoading);
                    mContent.setVisibility(View.VISIBLE);
                } else if (body != null) {
                    dismiss(mLoadingProgress);
                    mLoadingText.setText("请求失败," + body.getMsg());
                    Utils.toast(_mActivity, body.getMsg());
                    Utils.debugLogE("get order detail success:other error " + body.getMsg());
                } else {
                    dismiss(mLoadingProgress);
                    mLoadingText.setText("请求失败");
                    Utils.toast(_mActivity, "请求错误");
                    Utils.debugLogE("get order detail success:other error");
                }
            }

            @Override
            public void onFailure() {
                // A cancelled call comes from onDestroyView while the views are going away, so
                // nothing is shown for it.
                if (call.isCanceled()) return;
                dismiss(mLoadingProgress);
                mLoadingText.setText("请求失败");
                Utils.toast(_mActivity, "请求失败");
                Utils.debugLogE("get order failure");
            }
        });
    }

    /**
     * 设置界面
     *
     * @param bean 兑换信息
     */
    private void setView(BeanOrder bean) {
        mId.setText(bean.getId());
        mXdTime.setText(bean.getXdtime());
        mJzTime.setText(bean.getEndtime());
        mDhTime.setText(bean.getDhtime());
        mTitle.setText(bean.getTitle());
        mNum.setText(bean.getNumber());
        mXjPoint.setText(bean.getXjpoint());
        mXxPoint.setText(bean.getXxpoint());
        // The exchange value is a numeric string. "0" means waiting, "1" means redeemed and "2"
        // means expired. Any other number also shows redeemed. For example, "2" becomes 2 and
        // picks the expired label.
        switch (Integer.valueOf(bean.getExchange())) {
            case 0: {
                mState.setText("等待兑换");
                break;
            }
            case 1: {
                mState.setText("已兑换");
                break;
            }
            case 2: {
                mState.setText("已过期");
                break;
            }
            default : {
                mState.setText("已兑换");
            }
        }
        // Glide loads the cover at 0.8 of the target view's size and cross-fades it in.
        GlideApp.with(this).load(bean.getImg()).sizeMultiplier(0.8f).transition(DrawableTransitionOptions.withCrossFade()).into(mCover);
        // Setting a plain WebViewClient keeps the rules page and any links it follows inside this
        // WebView instead of handing them to a browser.
        mRuleLayout.setWebChromeClient(new WebChromeClient());
        mRuleLayout.setWebViewClient(new WebViewClient());
        mRuleLayout.loadUrl(bean.getRuleurl());
        // Only an order still waiting for redemption keeps the exchange button. For example, "1"
        // or "2" hides it.
        if (bean.getExchange().equals("0")) {
            mExchange.setVisibility(View.VISIBLE);
        } else {
            mExchange.setVisibility(View.GONE);
        }
    }

    /**
     * 提交兑换码
     */
    @OnClick(R.id.btn_order_detail_fragment)
    void submit() {
        // The first press inflates the dialog view and wires its buttons. Later presses show the
        // same dialog again, so text typed before a cancel is still there.
        if (codeDialog == null) {
            View view = View.inflate(_mActivity, R.layout.submit_exchange_view, null);
            final EditText code = view.findViewById(R.id.et_exchange_code_submit_exchange_view);
            Button submit = view.findViewById(R.id.btn_submit_submit_exchange_view);
            Button cancel = view.findViewById(R.id.btn_cancel_submit_exchange_view);
            AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
            codeDialog = builder.setView(view).show();
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only hides the dialog and keeps the typed text.
                    codeDialog.dismiss();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String exchangeCode = code.getText().toString().trim();
                    // The input is trimmed first, so a code of only spaces counts as empty and the
                    // dialog stays open.
                    if (Utils.isEmpty(exchangeCode)) {
                        Utils.toast(_mActivity, "请输入兑换码");
                    } else {
                        // The field is cleared before dismissing, so the reused dialog opens empty
                        // after a submission.
                        code.setText(null);
                        codeDialog.dismiss();
                        requestDH(exchangeCode);
                    }
                }
            });
        } else {
            codeDialog.show();
        }
    }

    /**
     * Sends the typed code for this order. On success, the returned data string is shown as the
     * redemption time, the state switches to redeemed and the button is hidden, so the page
     * reflects the change without refetching the detail.
     */
    private void requestDH(String exchangeCode) {
        ApiRequest.getInstance().requestDuihuan(GlobalApplication.UID, GlobalApplication.TOKEN, oid, exchangeCode, new CallBackListener<Response<Result<String>>>() {
            @Override
            public void onSuccess(Response<Result<String>> result) {
                Result<String> body = result.body();
                if (body != null && body.getCode().equals("200")) {
                    Utils.debugLogE("request duihuan success:" + body.toString());
                    //提示成功
                    Utils.toast(_mActivity, "兑换成功");
                    //修改界面
                    mState.setText("已兑换");
                    mDhTime.setText(body.getData());
                    mExchange.setVisibility(View.GONE);
                    //通知上个页面更新
                    EventBusActivityScope.getDefault(_mActivity).post(new ExchangeEvent(oid));
                } else if (body != null) {
                    Utils.toast(_mActivity, "兑换失败," + body.getMsg());
                    Utils.debugLogE("get order detail success:other error " + body.getMsg());
                } else {
                    Utils.toast(_mActivity, "兑换失败");
                    Utils.debugLogE("request duihuan success:other error");
                }
            }

            @Override
            public void onFailure() {
                Utils.toast(_mActivity, "兑换失败");
                Utils.debugLogE("request duihuan failure");
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Only a call that has actually started is cancelled. This runs before
        // super.onDestroyView, so the callback can see isCanceled while the views still exist.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
        super.onDestroyView();
    }
}
