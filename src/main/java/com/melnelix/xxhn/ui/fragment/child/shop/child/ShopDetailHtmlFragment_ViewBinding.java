/*
 * Binds ShopDetailHtmlFragment's mContent to its FrameLayout by id and clears it in unbind.
 */
package com.melnelix.xxhn.ui.fragment.child.shop.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnelix.xxhn.R;

public class ShopDetailHtmlFragment_ViewBinding implements Unbinder {
  private ShopDetailHtmlFragment target;

  @UiThread
  public ShopDetailHtmlFragment_ViewBinding(ShopDetailHtmlFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a FrameLayout.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.fl_content_shop_html_detail_fragment, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailHtmlFragment target = this.target;
    // A second unbind throws, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
