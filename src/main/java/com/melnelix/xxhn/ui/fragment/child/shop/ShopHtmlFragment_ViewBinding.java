/*
 * Binds ShopHtmlFragment's content frame and its loading overlay, progress bar and text into the
 * fragment's fields when constructed. unbind() sets those fields back to null and throws if called
 * a second time.
 */
package com.melnelix.xxhn.ui.fragment.child.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnelix.xxhn.R;

public class ShopHtmlFragment_ViewBinding implements Unbinder {
  private ShopHtmlFragment target;

  @UiThread
  public ShopHtmlFragment_ViewBinding(ShopHtmlFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these four ids fails at bind time.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.fl_content_shop_html_fragment, "field 'mContent'", FrameLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mLoading'", RelativeLayout.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mLoadingProgress'", ProgressBar.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mLoadingText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopHtmlFragment target = this.target;
    // The target is cleared first, so a repeated unbind() fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind() these fields are null, so fragment code must not use them after its view is
    // destroyed.
    target.mContent = null;
    target.mLoading = null;
    target.mLoadingProgress = null;
    target.mLoadingText = null;
  }
}
