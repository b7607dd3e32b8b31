/*
 * Connects PointFragment's annotated view fields and its rule click handler to views in the
 * inflated layout, and undoes that in unbind. The constructor looks up each view by id and
 * expected type. It also gives the rule text view a debouncing click listener that forwards to
 * target.rule(). unbind nulls every field and removes that listener, and a second unbind throws
 * IllegalStateException.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelix.xxhn.R;

public class PointFragment_ViewBinding implements Unbinder {
  private PointFragment target;

  private View ruleView;

  @UiThread
  public PointFragment_ViewBinding(final PointFragment target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type makes this lookup throw, and the quoted text
    // names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mXxPoint = Utils.findRequiredViewAsType(source, R.id.tv_xx_point_fragment, "field 'mXxPoint'", TextView.class);
    target.mXjPoint = Utils.findRequiredViewAsType(source, R.id.tv_xj_point_fragment, "field 'mXjPoint'", TextView.class);
    target.mPoint = Utils.findRequiredViewAsType(source, R.id.rv_point_fragment, "field 'mPoint'", RecyclerView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.ll_content_point_fragment, "field 'mContent'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mLoading'", RelativeLayout.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mLoadingProgress'", ProgressBar.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mLoadingText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_rule_point_fragment, "method 'rule'");
    // Kept so unbind can detach the listener later.
    ruleView = view;
    // Debouncing drops rapid repeat taps, so a double tap opens the rules dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.rule();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PointFragment target = this.target;
    // target is cleared right after this check, so a second call fails fast here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mXxPoint = null;
    target.mXjPoint = null;
    target.mPoint = null;
    target.mContent = null;
    target.mLoading = null;
    target.mLoadingProgress = null;
    target.mLoadingText = null;

    // Detaching the listener drops the view's reference to the fragment through the anonymous
    // listener.
    ruleView.setOnClickListener(null);
    ruleView = null;
  }
}
