/*
 * Binds ShopFragment's views for ButterKnife. The constructor looks up the refresh layout and
 * recycler into the fragment's fields and wires the sign and search toolbar icons to debounced
 * listeners that call sign() and search(). unbind() undoes all of this, and it may run only once.
 */
package com.melnelix.xxhn.ui.fragment.child.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melnelix.xxhn.R;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  /**
   * Kept so unbind() can detach the sign icon's listener; view2131689939 does the same for the
   * search icon.
   */
  private View view2131689938;

  private View view2131689939;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent from source or has the wrong type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.trl_shop_fragment, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_shop_fragment, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_sign_toolbar_layout, "method 'sign'");
    view2131689938 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap opens one fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_toolbar_layout, "method 'search'");
    view2131689939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // A second unbind() throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecycler = null;

    // Removing the listeners drops their references to the fragment held by the views.
    view2131689938.setOnClickListener(null);
    view2131689938 = null;
    view2131689939.setOnClickListener(null);
    view2131689939 = null;
  }
}
