package com.melnelix.xxhn.ui.fragment.child.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melnelix.xxhn.R;

/**
 * Binds the toolbar, the recommended keys block and the result list of SearchFragment.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mKeyRecycler = Utils.findRequiredViewAsType(source, R.id.rv_key_search_fragment, "field 'mKeyRecycler'", RecyclerView.class);
    target.mNewsRecycler = Utils.findRequiredViewAsType(source, R.id.rv_news_search_fragment, "field 'mNewsRecycler'", RecyclerView.class);
    target.mRecommendLayout = Utils.findRequiredViewAsType(source, R.id.ll_recommend_search_fragment, "field 'mRecommendLayout'", LinearLayout.class);
    target.mNewsRefreshLayout = Utils.findRequiredViewAsType(source, R.id.trl_news_search_fragment, "field 'mNewsRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mKeyRecycler = null;
    target.mNewsRecycler = null;
    target.mRecommendLayout = null;
    target.mNewsRefreshLayout = null;
  }
}
