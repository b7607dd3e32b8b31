/*
 * Connects a SuggestionFragment to its inflated layout. The constructor finds the toolbar, the
 * selection text and the suggestion input inside source and stores them on the fragment, then adds
 * click handlers that call the fragment's select() and suggestion(). unbind() removes those
 * listeners and every stored reference; it works once and throws on a second call.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelix.xxhn.R;

public class SuggestionFragment_ViewBinding implements Unbinder {
  private SuggestionFragment target;

  /**
   * Clicked views are kept only so that unbind() can remove their listeners.
   */
  private View view2131689836;

  private View view2131689839;

  @UiThread
  public SuggestionFragment_ViewBinding(final SuggestionFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSelectText = Utils.findRequiredViewAsType(source, R.id.tv_select_suggestion_fragment, "field 'mSelectText'", TextView.class);
    target.mSuggestion = Utils.findRequiredViewAsType(source, R.id.et_suggestion_suggestion_fragment, "field 'mSuggestion'", EditText.class);
    // The selection text is looked up a second time because it is both a bound field and a click
    // target.
    view = Utils.findRequiredView(source, R.id.tv_select_suggestion_fragment, "method 'select'");
    view2131689836 = view;
    // The debouncing listener ignores taps that follow each other very quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_suggestion_suggestion_fragment, "method 'suggestion'");
    view2131689839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.suggestion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind() fails the null check above.
    this.target = null;

    target.mToolbar = null;
    target.mSelectText = null;
    target.mSuggestion = null;

    view2131689836.setOnClickListener(null);
    view2131689836 = null;
    view2131689839.setOnClickListener(null);
    view2131689839 = null;
  }
}
