/*
 * Connects the four bottom-bar views of MainFragment's layout to its fields and its selectTab
 * handler, and undoes that link in unbind. The constructor looks up each view by id, casts it to
 * TextView, stores it on the fragment and in a field here, and sets a click listener that forwards
 * the view to selectTab. unbind later uses the stored views to remove those listeners.
 */
package com.melnelix.xxhn.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelix.xxhn.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * These four fields keep the clicked views so unbind can still reach them after the fragment's
   * own fields are cleared.
   */
  private View view2131690001;

  private View view2131690002;

  private View view2131690003;

  private View view2131690004;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks this id, and the description text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_home_main_fragment, "field 'mHome' and method 'selectTab'");
    target.mHome = Utils.castView(view, R.id.tv_home_main_fragment, "field 'mHome'", TextView.class);
    view2131690001 = view;
    // DebouncingOnClickListener ignores a click arriving right after another, so a quick double
    // tap runs selectTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_activity_main_fragment, "field 'mActivityTab' and method 'selectTab'");
    target.mActivityTab = Utils.castView(view, R.id.tv_activity_main_fragment, "field 'mActivityTab'", TextView.class);
    view2131690002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_main_fragment, "field 'mShop' and method 'selectTab'");
    target.mShop = Utils.castView(view, R.id.tv_shop_main_fragment, "field 'mShop'", TextView.class);
    view2131690003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_main_fragment, "field 'mPerson' and method 'selectTab'");
    target.mPerson = Utils.castView(view, R.id.tv_person_main_fragment, "field 'mPerson'", TextView.class);
    view2131690004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTab(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a second unbind fail at the check above instead of running twice.
    this.target = null;

    target.mHome = null;
    target.mActivityTab = null;
    target.mShop = null;
    target.mPerson = null;

    // Removing the listeners stops the views from holding the fragment after its view is
    // destroyed.
    view2131690001.setOnClickListener(null);
    view2131690001 = null;
    view2131690002.setOnClickListener(null);
    view2131690002 = null;
    view2131690003.setOnClickListener(null);
    view2131690003 = null;
    view2131690004.setOnClickListener(null);
    view2131690004 = null;
  }
}
