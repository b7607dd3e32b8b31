/*
 * Connects QuestFragment's annotated view fields and its two card click handlers to views in the
 * inflated layout, and reverses that in unbind. The constructor looks up each view by id and
 * expected type, failing if it is missing or mismatched. It puts a debouncing listener on the day
 * card that forwards to dayClick and one on the month card that forwards to monthClick. unbind
 * nulls all fields and detaches both listeners; calling it again throws IllegalStateException.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelix.xxhn.R;

public class QuestFragment_ViewBinding implements Unbinder {
  private QuestFragment target;

  /**
   * Held only so unbind can remove the day card's listener.
   */
  private View dayView;

  /**
   * Held only so unbind can remove the month card's listener.
   */
  private View monthView;

  @UiThread
  public QuestFragment_ViewBinding(final QuestFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when the view is absent or of another
    // type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_quest_fragment, "field 'mRecycler'", RecyclerView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.ll_content_quest_fragment, "field 'mContent'", LinearLayout.class);
    target.mDailyProgress = Utils.findRequiredViewAsType(source, R.id.tv_daily_progress_quest_fragment, "field 'mDailyProgress'", TextView.class);
    target.mMonthProgress = Utils.findRequiredViewAsType(source, R.id.tv_month_progress_quest_fragment, "field 'mMonthProgress'", TextView.class);
    target.mDailyState = Utils.findRequiredViewAsType(source, R.id.iv_daily_progress_quest_fragment, "field 'mDailyState'", ImageView.class);
    target.mMonthState = Utils.findRequiredViewAsType(source, R.id.iv_month_progress_quest_fragment, "field 'mMonthState'", ImageView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mLoading'", RelativeLayout.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mLoadingProgress'", ProgressBar.class);
    target.mLoadingText = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mLoadingText'", TextView.class);
    // One local is reused for both cards; each value is copied into its own field before the next
    // lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.cv_day_quest_fragment, "method 'dayClick'");
    dayView = view;
    // Debouncing drops rapid repeat taps, so one double tap shows the toast once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.dayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_month_quest_fragment, "method 'monthClick'");
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.monthClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestFragment target = this.target;
    // Clearing target right after this check makes a second unbind fail here instead of running
    // the clean-up twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecycler = null;
    target.mContent = null;
    target.mDailyProgress = null;
    target.mMonthProgress = null;
    target.mDailyState = null;
    target.mMonthState = null;
    target.mLoading = null;
    target.mLoadingProgress = null;
    target.mLoadingText = null;

    // Removing both listeners drops the card views' references to the fragment held by the
    // anonymous listeners.
    dayView.setOnClickListener(null);
    dayView = null;
    monthView.setOnClickListener(null);
    monthView = null;
  }
}
