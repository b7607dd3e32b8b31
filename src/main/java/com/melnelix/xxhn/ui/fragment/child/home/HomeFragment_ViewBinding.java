/*
 * Connects HomeFragment's annotated fields and click methods to views in its inflated layout. The
 * constructor looks up each view, failing if a required one is missing, assigns the four fields
 * and attaches listeners that forward clicks to sign() and search(). unbind reverses all of this
 * and may only be called once.
 */
package com.melnelix.xxhn.ui.fragment.child.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelix.xxhn.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Keeps the sign button so that unbind can detach its listener.
   */
  private View view2131689938;

  /**
   * Keeps the search button so that unbind can detach its listener.
   */
  private View view2131689939;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tl_home_fragment, "field 'mTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_fragment, "field 'mViewPager'", ViewPager.class);
    target.mFilterView = Utils.findRequiredViewAsType(source, R.id.rl_filter_home_fragment, "field 'mFilterView'", LinearLayout.class);
    target.mFilter = Utils.findRequiredViewAsType(source, R.id.lv_filter_home_fragment, "field 'mFilter'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_sign_toolbar_layout, "method 'sign'");
    view2131689938 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap does not run sign() twice.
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
    HomeFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;
    target.mFilterView = null;
    target.mFilter = null;

    view2131689938.setOnClickListener(null);
    view2131689938 = null;
    view2131689939.setOnClickListener(null);
    view2131689939 = null;
  }
}
