/*
 * Binds the two views the fragment's layout must contain to its fields when constructed, and nulls
 * those fields again in unbind.
 */
package com.melnelix.xxhn.ui.fragment.child.home.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melnelix.xxhn.R;

public class NewsXxdtFragment_ViewBinding implements Unbinder {

  private NewsXxdtFragment target;

  @UiThread
  public NewsXxdtFragment_ViewBinding(NewsXxdtFragment target, View source) {
    this.target = target;

    // Each id is looked up in source, and the quoted field name is used in the error raised when
    // the view is missing or has another type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_xxdt_fragment, "field 'mRecycler'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.trl_xxdt_fragment, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsXxdtFragment target = this.target;
    // target is nulled below, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mRefreshLayout = null;
  }
}
