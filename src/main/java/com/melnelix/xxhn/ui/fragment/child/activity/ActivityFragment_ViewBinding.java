/*
 * Connects ActivityFragment's annotated fields and click handlers to views in its inflated layout,
 * and disconnects them again. The constructor looks up the refresh layout and recycler by id. It
 * also attaches debounced click listeners to the sign and search icons, which call sign() and
 * search(). unbind() may run once and clears both the fragment's fields and those listeners.
 */
package com.melnelix.xxhn.ui.fragment.child.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melnelix.xxhn.R;

public class ActivityFragment_ViewBinding implements Unbinder {
  private ActivityFragment target;

  private View view2131689938;

  private View view2131689939;

  @UiThread
  public ActivityFragment_ViewBinding(final ActivityFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when an id is absent from the layout, using the quoted text
    // to name the field or method.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.trl_activity_fragment, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_activity_fragment, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_sign_toolbar_layout, "method 'sign'");
    view2131689938 = view;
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
    ActivityFragment target = this.target;
    // Clearing target first makes any second unbind call fail here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecycler = null;

    view2131689938.setOnClickListener(null);
    view2131689938 = null;
    view2131689939.setOnClickListener(null);
    view2131689939 = null;
  }
}
