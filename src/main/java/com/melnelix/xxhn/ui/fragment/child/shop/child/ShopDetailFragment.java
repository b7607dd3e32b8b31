/*
 * Shows one shop item and lets a logged-in user exchange points for it. The goods id goes into the
 * arguments in newInstance and is read back in onCreate. After the enter animation, getDetail
 * fetches the record into data; setView then fills the header and both WebViews. The tab handlers,
 * the buy dialog and payPoint all read that shared record. userxx and userxj hold the user's two
 * balances for the affordability check, and flag allows only one exchange request at a time.
 * onDestroyView cancels the pending fetch and tears down both WebViews before the base class runs.
 */
package com.melnelix.xxhn.ui.fragment.child.shop.child;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.Target;
import com.melnelix.xxhn.GlideApp;
import com.melnelix.xxhn.GlobalApplication;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.base.BaseBackFragment;
import com.melnelix.xxhn.bean.BeanGoods;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.ui.view.PopBottomDialog;
import com.melnelix.xxhn.utils.Utils;

import retrofit2.Call;
import retrofit2.Response;

public class ShopDetailFragment extends BaseBackFragment {
    /**
     * Bundle key that newInstance writes the goods id under and onCreate reads it from.
     */
    private final static String ARG_GOODS_ID = "arg_goods_id";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_img_goods_fragment)
    ImageView mImg;
    @BindView(R.id.tv_name_goods_fragment)
    TextView mName;
    @BindView(R.id.tv_stock_goods_fragment)
    TextView mStock;
    @BindView(R.id.tv_price_goods_fragment)
    TextView mPrice;
    @BindView(R.id.wv_detail_goods_fragment)
    WebView mDetailWebView;
    @BindView(R.id.wv_rule_goods_fragment)
    WebView mRuleWebView;
    @BindView(R.id.tv_detail_goods_fragment)
    TextView mDetail;
    @BindView(R.id.tv_rule_goods_fragment)
    TextView mRule;
    @BindView(R.id.tv_xj_point_goods_fragment)
    TextView mXjPoint;
    @BindView(R.id.tv_buy_goods_fragment)
    TextView mBuy;

    @BindView(R.id.rl_content_goods_fragment)
    RelativeLayout mContent;
    @BindView(R.id.rl_loading)
    RelativeLayout mLoading;
    @BindView(R.id.pb_loading)
    ProgressBar mLoadingProgress;
    @BindView(R.id.tv_loading)
    TextView mLoadingText;

    /**
     * Goods id sent to both requests; it stays null if the fragment was created without arguments.
     */
    private String gid;
    /**
     * True while an exchange request is in flight, so extra submits in payPoint send nothing; both
     * callbacks clear it.
     */
    private boolean flag = false;
    /**
     * User balances of the two point kinds, parsed from the fetched record each time the pay
     * dialog opens and lowered in place after a successful exchange.
     */
    private int userxx = 0;
    private int userxj = 0;

    /**
     * Pending detail request, kept so onDestroyView can cancel it and onFailure can tell a cancel
     * from a real failure.
     */
    private Call<Result<BeanGoods>> call;
    /**
     * Fetched goods record; null until getDetail succeeds, and the tab handlers ignore clicks
     * until then.
     */
    private BeanGoods data;

    /**
     * The id travels in the arguments bundle rather than a constructor parameter, because Android
     * restores arguments when it recreates a fragment.
     */
    public static ShopDetailFragment newInstance(String gid) {
        Bundle args = new Bundle();
        args.putString(ARG_GOODS_ID, gid);
        ShopDetailFragment fragment = new ShopDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null)
            gid = args.getString(ARG_GOODS_ID);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_detail;
    }

    @Override
    protected void initView(View rootView) {
        mToolbar.setTitle("商品详情");
        initToolbarNav(mToolbar);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The fetch starts only once the enter animation has finished, not in initView.
        getDetail();
    }

    private void getDetail() {
        call = ApiRequest.getInstance().getGoodsDetail(gid, GlobalApplication.UID, GlobalApplication.TOKEN, new CallBackListener<Response<Result<BeanGoods>>>() {
            @Override
            public void onSuccess(Response<Result<BeanGoods>> response) {
                Result<BeanGoods> result = response.body();
                Utils.debugLogE("get goods detail success:" + response.toString());
                // Success needs a non-null body whose code is "200"; then the content shows and
                // the whole loading overlay is hidden. If the body has another code, the failure
                // text is followed by the server message. If there is no body, the failure text
                // shows alone. In both failure cases only the spinner is removed, so the text
                // stays visible.
                if (result != null && result.getCode().equals("200")) {
                    Utils.debugLogE("get goods detail success:" + result.toString());
                    data = result.getData();
                    setView();
                    dismiss(mLoading);
                    mContent.setVisibility(View.VISIBLE);
                } else if (result != null) {
                    dismiss(mLoadingProgress);
                    mLoadingText.setText("请求失败," + result.getMsg());
                    Utils.debugLogE("get goods detail success:other error " + result.getMsg());
                } else {
                    dismiss(mLoadingProgress);
                    mLoadingText.setText("请求失败");
                    Utils.debugLogE("get goods detail success:other error");
                }

            }

            @Override
            public void onFailure() {
                // A cancel comes from onDestroyView, when the views may already be gone, so it
                // returns before touching them.
                if (call.isCanceled()) return;
                dismiss(mLoadingProgress);
                mLoadingText.setText("请求失败");
                Utils.debugLogE("get goods detail failure");
            }
        });
    }

    private void setView() {
        // A NullPointerException from the image load is caught and printed, so the text fields
        // below are still filled.
        try {
            GlideApp.with(this)
                    .load(data.getImg())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(mImg);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        mName.setText(data.getName());
        mStock.setText(data.getStock());
        mPrice.setText(data.getXxpoint());
        mXjPoint.setText(data.getXjpoint());

        // Both pages load now, so detail() and rule() only have to switch visibility.
        setWebView(data);
        mContent.setVisibility(View.VISIBLE);

        // The stock is parsed as an integer, and a non-numeric value throws NumberFormatException.
        // For stock "0" the buy label changes to the sold-out text and the button stops taking
        // clicks.
        if (Integer.valueOf(data.getStock()) <= 0) {
            mBuy.setText("物品已兑完");
            mBuy.setClickable(false);
        }
    }

    private void setWebView(BeanGoods data) {
        mDetailWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        mDetailWebView.getSettings().setJavaScriptEnabled(true);
        mDetailWebView.setWebChromeClient(new WebChromeClient());
        mDetailWebView.setWebViewClient(new WebViewClient());
        mDetailWebView.loadUrl(data.getUrldetail());

        mRuleWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        mRuleWebView.getSettings().setJavaScriptEnabled(true);
        mRuleWebView.setWebChromeClient(new WebChromeClient());
        mRuleWebView.setWebViewClient(new WebViewClient());
        mRuleWebView.loadUrl(data.getUrlrule());
    }

    @OnClick(R.id.tv_detail_goods_fragment)
    void detail() {
        // Marks the detail tab as selected (white text on #ff5949), resets the rule tab to black
        // on white, and shows only the detail page.
        if (data != null) {
            mDetail.setTextColor(Color.WHITE);
            mDetail.setBackgroundColor(Color.parseColor("#ff5949"));
            mRule.setTextColor(Color.BLACK);
            mRule.setBackgroundColor(Color.WHITE);
            mRuleWebView.setVisibility(View.GONE);
            mDetailWebView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_rule_goods_fragment)
    void rule() {
        // Mirror of detail(): highlights the rule tab and shows only the rule page.
        if (data != null) {
            mRule.setTextColor(Color.WHITE);
            mRule.setBackgroundColor(Color.parseColor("#ff5949"));
            mDetail.setTextColor(Color.BLACK);
            mDetail.setBackgroundColor(Color.WHITE);
            mRuleWebView.setVisibility(View.VISIBLE);
            mDetailWebView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_buy_goods_fragment)
    void showPay() {
        // Needs login and both balances in the fetched record; if either balance is missing, the
        // same login prompt is shown.
        if (GlobalApplication.isLogin && data.getUserxxpoint() != null && data.getUserxjpoint() != null) {

            // Stock is checked again here, and zero or less gives a toast instead of the dialog.
            if (Integer.valueOf(data.getStock()) <= 0) {
                Utils.toast(_mActivity, "该物品已兑完");
            } else {
                PopBottomDialog myDialog = new PopBottomDialog(_mActivity);
                myDialog.outDuration(100);
                myDialog.inDuration(100);
                myDialog.heightParam(WindowManager.LayoutParams.WRAP_CONTENT);
                View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.edit_pay_layout, null);
                ImageView img = contentView.findViewById(R.id.iv_img_edit_pay);
                TextView point = contentView.findViewById(R.id.tv_point_edit_pay);
                TextView xjPoint = contentView.findViewById(R.id.tv_xj_point_edit_pay);
                TextView stock = contentView.findViewById(R.id.tv_stock_edit_pay);
                TextView count = contentView.findViewById(R.id.tv_count_edit_pay);
                ImageView minus = contentView.findViewById(R.id.iv_minus_edit_pay);
                ImageView add = contentView.findViewById(R.id.iv_add_edit_pay);
                TextView sumprice = contentView.findViewById(R.id.tv_sum_price_edit_pay);
                // Balances are parsed again from the record each time the dialog opens.
                userxx = Integer.valueOf(data.getUserxxpoint());
                userxj = Integer.valueOf(data.getUserxjpoint());

                TextView submit = contentView.findViewById(R.id.tv_submit_edit_pay);

                // The Glide target is kept so submit can clear the dialog image once the dialog
                // closes.
                Target<Drawable> imageTarget = GlideApp.with(this)
                        .load(data.getImg())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(img);

                point.setText(data.getXxpoint());
                xjPoint.setText(data.getXjpoint());
                stock.setText(data.getStock());
                // The total starts at the unit price of each point kind.
                sumprice.setText(data.getXxpoint() + " 学习豆 + " + data.getXjpoint() + " 现金豆");

                minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Never goes below 1. Totals are the unit price times the new count: with
                        // xxpoint "30", going from 3 to 2 gives 60.
                        if (Integer.valueOf(count.getText().toString()) > 1) {
                            Integer number = Integer.valueOf(count.getText().toString()) - 1;
                            count.setText(String.valueOf(number));
                            String xx = String.valueOf(Integer.valueOf(data.getXxpoint()) * number);
                            String xj = String.valueOf(Integer.valueOf(data.getXjpoint()) * number);
                            sumprice.setText(xx + " 学习豆 + " + xj + " 现金豆");
                        }
                    }
                });

                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer number = Integer.valueOf(count.getText().toString().trim());
                        // The count is capped at the stock: with stock 5 and count 5, a tap
                        // changes nothing.
                        if (number < Integer.valueOf(data.getStock())) {
                            number = number + 1;
                            count.setText(String.valueOf(number));
                            String xx = String.valueOf(Integer.valueOf(data.getXxpoint()) * number);
                            String xj = String.valueOf(Integer.valueOf(data.getXjpoint()) * number);
                            sumprice.setText(xx + " 学习豆 + " + xj + " 现金豆");
                        }
                    }
                });

                myDialog.setContentView(contentView);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String countText = count.getText().toString().trim();
                        // An empty count skips payPoint. The dialog still closes and its image is
                        // cleared; the exchange itself finishes later in payPoint's callbacks.
                        if (!Utils.isEmpty(countText)) {
                            payPoint(Integer.valueOf(countText));
                        }
                        myDialog.dismiss();
                        GlideApp.with(ShopDetailFragment.this)
                                .clear(imageTarget);
                    }
                });
                myDialog.show();
            }
        } else {
            Utils.toast(_mActivity, "请先登录");
        }
    }

    private void payPoint(Integer num) {
        // Each total is the unit price times num. With xxpoint 30, xjpoint 5 and num 2 the totals
        // are 60 and 10, so a userxx of 50 gets the insufficient-points toast and no request is
        // sent.
        final Integer xx = Integer.valueOf(data.getXxpoint()) * num;
        final Integer xj = Integer.valueOf(data.getXjpoint()) * num;
        if (userxx < xx || userxj < xj) {
            Utils.toast(_mActivity, "积分不足");
        } else {
            // While flag is set a second submit does nothing. The progress dialog cannot be
            // cancelled, so it stays until a callback dismisses it.
            if (!flag) {
                flag = true;
                final SweetAlertDialog pDialog = new SweetAlertDialog(_mActivity, SweetAlertDialog.PROGRESS_TYPE);
                pDialog.getProgressHelper().setBarColor(Color.parseColor("#ff5949"));
                pDialog.setTitleText("处理中");
                pDialog.setCancelable(false);
                pDialog.show();

                Utils.debugLogE("uid = " + GlobalApplication.UID + " | gid = " + gid + " | num = " + num);
                ApiRequest.getInstance().requestExchange(GlobalApplication.UID, GlobalApplication.TOKEN, gid, String.valueOf(num), new CallBackListener<Response<Result<String>>>() {
                    @Override
                    public void onSuccess(Response<Result<String>> response) {
                        // Both callbacks dismiss the progress dialog and clear flag first,
                        // whatever the outcome.
                        pDialog.dismiss();
                        flag = false;
                        Result<String> result = response.body();
                        Utils.debugLogE("request exchange success:" + response.toString());
                        if (result != null && result.getCode().equals("200")) {
                            Utils.debugLogE("request exchange success:" + result.toString());
                            Utils.toast(_mActivity, "下单成功");
                            // After a success the local balances drop by the amount spent, so the
                            // next payPoint check before the dialog is reopened uses the lower
                            // totals.
                            userxx -= xx;
                            userxj -= xj;
                        } else if (result != null) {
                            Utils.debugLogE("request exchange success:other error " + result.getMsg());
                            Utils.toast(_mActivity, "下单失败," + result.getMsg());
                        } else {
                            Utils.debugLogE("request exchange success:other error");
                            Utils.toast(_mActivity, "下单失败");
                        }

                    }

                    @Override
                    public void onFailure() {
                        pDialog.dismiss();
                        flag = false;
                        Utils.debugLogE("request exchange onFailure");
                        Utils.toast(_mActivity, "请求失败");
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels only a request that has been executed.
        if (call != null && call.isExecuted())
            call.cancel();
        if (mDetailWebView != null) {
            // Each WebView gets a blank page and empty history, is detached from its parent,
            // destroyed and nulled. The null checks keep a second pass from touching a destroyed
            // view.
            mDetailWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mDetailWebView.clearHistory();

            ((ViewGroup) mDetailWebView.getParent()).removeView(mDetailWebView);
            mDetailWebView.destroy();
            mDetailWebView = null;
        }
        if (mRuleWebView != null) {
            mRuleWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mRuleWebView.clearHistory();

            ((ViewGroup) mRuleWebView.getParent()).removeView(mRuleWebView);
            mRuleWebView.destroy();
            mRuleWebView = null;
        }
        super.onDestroyView();
    }
}
