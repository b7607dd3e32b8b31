/*
 * Fills the fragment's five view fields from an inflated root view, and clears them again when
 * unbind is called.
 */
package com.melnelix.xxhn.ui.fragment.child.shop.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnelix.xxhn.R;

public class ShopRecommendFragment_ViewBinding implements Unbinder {
  private ShopRecommendFragment target;

  @UiThread
  public ShopRecommendFragment_ViewBinding(ShopRecommendFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted field name goes into
    // that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecommend = Utils.findRequiredViewAsType(source, R.id.rv_shop_recommend_fragment, "field 'mRecommend'", RecyclerView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mLoading'", RelativeLayout.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mLoadingProgress'", ProgressBar.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mLoadingText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopRecommendFragment target = this.target;
    // Unbinding is one-shot; a second call fails because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views that are no longer used.
    target.mToolbar = null;
    target.mRecommend = null;
    target.mLoading = null;
    target.mLoadingProgress = null;
    target.mLoadingText = null;
  }
}
