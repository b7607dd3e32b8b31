/*
 * Binds ShopDetailFragment's views with ButterKnife. The constructor finds each view in source by
 * id, checks its type and assigns it to the fragment field. It also wires the three tab and buy
 * text views to detail(), rule() and showPay(). unbind() reverses every step and throws if it is
 * called a second time.
 */
package com.melnelix.xxhn.ui.fragment.child.shop.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelix.xxhn.R;

public class ShopDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ShopDetailFragment target;

  /**
   * The clickable views are kept so unbind can remove the listeners it set on them.
   */
  private View detailView;
  private View ruleView;
  private View buyView;

  @UiThread
  public ShopDetailFragment_ViewBinding(final ShopDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.iv_img_goods_fragment, "field 'mImg'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name_goods_fragment, "field 'mName'", TextView.class);
    target.mStock = Utils.findRequiredViewAsType(source, R.id.tv_stock_goods_fragment, "field 'mStock'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_goods_fragment, "field 'mPrice'", TextView.class);
    target.mDetailWebView = Utils.findRequiredViewAsType(source, R.id.wv_detail_goods_fragment, "field 'mDetailWebView'", WebView.class);
    target.mRuleWebView = Utils.findRequiredViewAsType(source, R.id.wv_rule_goods_fragment, "field 'mRuleWebView'", WebView.class);
    View view;
    // A view that is both a field and a click source is found once, then cast, and the same
    // instance is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_detail_goods_fragment, "field 'mDetail' and method 'detail'");
    target.mDetail = Utils.castView(view, R.id.tv_detail_goods_fragment, "field 'mDetail'", TextView.class);
    detailView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one double tap does not call the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.detail();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule_goods_fragment, "field 'mRule' and method 'rule'");
    target.mRule = Utils.castView(view, R.id.tv_rule_goods_fragment, "field 'mRule'", TextView.class);
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rule();
      }
    });
    target.mXjPoint = Utils.findRequiredViewAsType(source, R.id.tv_xj_point_goods_fragment, "field 'mXjPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_goods_fragment, "field 'mBuy' and method 'showPay'");
    target.mBuy = Utils.castView(view, R.id.tv_buy_goods_fragment, "field 'mBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPay();
      }
    });
    target.mContent = Utils.findRequiredViewAsType(source, R.id.rl_content_goods_fragment, "field 'mContent'", RelativeLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mLoading'", RelativeLayout.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mLoadingProgress'", ProgressBar.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mLoadingText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailFragment target = this.target;
    // Throws on a second call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mImg = null;
    target.mName = null;
    target.mStock = null;
    target.mPrice = null;
    target.mDetailWebView = null;
    target.mRuleWebView = null;
    target.mDetail = null;
    target.mRule = null;
    target.mXjPoint = null;
    target.mBuy = null;
    target.mContent = null;
    target.mLoading = null;
    target.mLoadingProgress = null;
    target.mLoadingText = null;

    // Removes the click listeners so the views no longer call back into the fragment.
    detailView.setOnClickListener(null);
    detailView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
