/*
 * Wires SearchLayerFragment to its layout. The constructor fills the fragment's search field and
 * history list, and hooks the two buttons to search() and clear(). unbind() undoes all of it and
 * may run only once: a second call finds target null and throws.
 */
package com.melnelix.xxhn.ui.fragment.child.search.child;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnelix.xxhn.R;

/**
 * Binds the search box, the history list and the search and clear clicks of SearchLayerFragment.
 */
public class SearchLayerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind is detected.
   */
  private SearchLayerFragment target;

  /**
   * Held only so unbind() can remove this button's click listener; clearView is kept for the same
   * reason.
   */
  private View searchView;

  private View clearView;

  @UiThread
  public SearchLayerFragment_ViewBinding(final SearchLayerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.et_search_layer_fragment, "field 'mSearch'", EditText.class);
    target.mHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.rv_history_search_layer_fragment, "field 'mHistoryRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_search_layer_fragment, "method 'search'");
    searchView = view;
    // Debounced, so a quick double tap runs search() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_search_layer_fragment, "method 'clear'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mHistoryRecycler = null;

    searchView.setOnClickListener(null);
    searchView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
