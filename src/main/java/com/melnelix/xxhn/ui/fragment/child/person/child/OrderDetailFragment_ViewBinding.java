/*
 * Connects OrderDetailFragment's annotated fields to views in its layout and routes clicks on the
 * exchange button to submit. The constructor looks up each view by id and fails if a required view
 * is missing or has the wrong type. unbind reverses this work: it nulls every field, detaches the
 * click listener, and throws if it is called a second time.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelix.xxhn.R;

public class OrderDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private OrderDetailFragment target;

  /**
   * The exchange button, kept so unbind can remove the click listener set on it.
   */
  private View view2131689742;

  @UiThread
  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRuleLayout = Utils.findRequiredViewAsType(source, R.id.wb_rule_order_detail_fragment, "field 'mRuleLayout'", WebView.class);
    target.mId = Utils.findRequiredViewAsType(source, R.id.tv_id_order_detail_fragment, "field 'mId'", TextView.class);
    target.mXdTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time_order_detail_fragment, "field 'mXdTime'", TextView.class);
    target.mJzTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time_order_detail_fragment, "field 'mJzTime'", TextView.class);
    target.mDhTime = Utils.findRequiredViewAsType(source, R.id.tv_exchange_time_order_detail_fragment, "field 'mDhTime'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.tv_state_order_detail_fragment, "field 'mState'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.iv_img_order_detail_fragment, "field 'mCover'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_order_detail_fragment, "field 'mTitle'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_num_order_detail_fragment, "field 'mNum'", TextView.class);
    target.mXjPoint = Utils.findRequiredViewAsType(source, R.id.tv_xj_order_detail_fragment, "field 'mXjPoint'", TextView.class);
    target.mXxPoint = Utils.findRequiredViewAsType(source, R.id.tv_xx_order_detail_fragment, "field 'mXxPoint'", TextView.class);
    // The button serves as both a field and a click target. It is found once as a plain View, cast
    // for the field, and remembered for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_order_detail_fragment, "field 'mExchange' and method 'submit'");
    target.mExchange = Utils.castView(view, R.id.btn_order_detail_fragment, "field 'mExchange'", Button.class);
    view2131689742 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so one tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.mContent = Utils.findRequiredViewAsType(source, R.id.rl_content_order_detail_fragment, "field 'mContent'", RelativeLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mLoading'", RelativeLayout.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mLoadingProgress'", ProgressBar.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mLoadingText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFragment target = this.target;
    // A second call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view hierarchy is
    // destroyed.
    target.mToolbar = null;
    target.mRuleLayout = null;
    target.mId = null;
    target.mXdTime = null;
    target.mJzTime = null;
    target.mDhTime = null;
    target.mState = null;
    target.mCover = null;
    target.mTitle = null;
    target.mNum = null;
    target.mXjPoint = null;
    target.mXxPoint = null;
    target.mExchange = null;
    target.mContent = null;
    target.mLoading = null;
    target.mLoadingProgress = null;
    target.mLoadingText = null;

    // Removing the listener drops the button's reference back to the fragment.
    view2131689742.setOnClickListener(null);
    view2131689742 = null;
  }
}
