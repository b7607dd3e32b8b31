/*
 * Article search screen. It first shows recommended keywords in a grid. When the user picks a
 * keyword from that grid or from the search layer dialog, it fetches paged results into a list.
 * Each request callback posts a SearchEvent on the activity-scoped event bus, and onSearchEvent
 * updates the list and the page counter. initView registers with the bus and onDestroyView
 * unregisters. The Flag and searchId fields keep one request in flight and drop answers to
 * superseded searches. All adapters and the search layer are built in onEnterAnimationEnd, so
 * searching is only possible after that has run.
 */
package com.melnelix.xxhn.ui.fragment.child.search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.adapter.NewsAdapter;
import com.melnelix.xxhn.adapter.RecommendKeyAdapter;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.base.BaseBackFragment;
import com.melnelix.xxhn.bean.BeanInfo;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.db.DBManager;
import com.melnelix.xxhn.event.SearchEvent;
import com.melnelix.xxhn.ui.fragment.child.home.child.NewsDetailFragment;
import com.melnelix.xxhn.ui.fragment.child.search.child.SearchLayerFragment;
import com.melnelix.xxhn.ui.fragment.child.search.child.custom.IOnSearchClickListener;
import com.melnelix.xxhn.ui.view.LineDecoration;
import com.melnelix.xxhn.utils.Utils;

import java.util.ArrayList;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class SearchFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener, IOnSearchClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_key_search_fragment)
    RecyclerView mKeyRecycler;
    @BindView(R.id.rv_news_search_fragment)
    RecyclerView mNewsRecycler;
    @BindView(R.id.ll_recommend_search_fragment)
    LinearLayout mRecommendLayout;
    @BindView(R.id.trl_news_search_fragment)
    TwinklingRefreshLayout mNewsRefreshLayout;
    /**
     * Holds the keywords for the grid; the key adapter and the span lookup below both read it.
     */
    private ArrayList<String> mKeyStrings;
    private GridLayoutManager mKeyLayoutManager;
    private RecommendKeyAdapter keyAdapter;
    private NewsAdapter newsAdapter;
    private SearchLayerFragment searchLayerFragment;
    /**
     * Holds the results the list shows. The first page replaces it and later pages are appended to
     * it.
     */
    private ArrayList<BeanInfo> news;
    /**
     * Stores the current keyword, which loadMore() reuses for every later page.
     */
    private String key;
    /**
     * Guards against overlapping requests: while true, loadMore() does nothing. A new search clears
     * it before resetKey(), and the answer to the load still pending is then dropped.
     */
    private boolean Flag = false;
    /** Counts the searches; an answer to an earlier search than the current one is dropped. */
    private int searchId;
    /**
     * Next page to request; it advances only in onSearchEvent after a successful answer.
     */
    private int page = 1;

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initView(View rootView) {
        //注册订阅者
        EventBusActivityScope.getDefault(_mActivity).register(this);
        mToolbar.setTitle("文章搜索");
        initToolbarNav(mToolbar);    // toolbar添加搜索样式菜单
        mToolbar.inflateMenu(R.menu.menu_search);
        mToolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        searchLayerFragment = SearchLayerFragment.newInstance();
        searchLayerFragment.setOnSearchClickListener(this);
        mKeyStrings = new ArrayList<>();
        // Uses three columns; the span lookup decides how many of them each keyword takes.
        mKeyLayoutManager = new GridLayoutManager(getContext(), 3);
        mKeyLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // A keyword longer than four characters spans two of the three columns. For
                // example, a 5-character keyword takes 2 columns and a 3-character one takes 1.
                return mKeyStrings.get(i).length() > 4 ? 2 : 1;
            }
        });
        mKeyRecycler.setLayoutManager(mKeyLayoutManager);
        mKeyRecycler.setHasFixedSize(false);
        keyAdapter = new RecommendKeyAdapter(_mActivity);
        keyAdapter.setData(mKeyStrings);
        keyAdapter.setOnItemClickListener(new RecommendKeyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, View view, RecyclerView.ViewHolder viewHolder) {
                // A tapped keyword is saved to search history and then runs the same path as a
                // search from the layer dialog.
                DBManager.getInstance(_mActivity).addSearchHistory(mKeyStrings.get(i));
                OnSearchClick(mKeyStrings.get(i));
            }
        });
        mKeyRecycler.setAdapter(keyAdapter);

        news = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false);
        mNewsRecycler.setLayoutManager(linearLayoutManager);
        mNewsRecycler.setHasFixedSize(false);
        mNewsRecycler.addItemDecoration(new LineDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        newsAdapter = new NewsAdapter(this);
        newsAdapter.setData(news);
        newsAdapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, View view, RecyclerView.ViewHolder viewHolder) {
                // Opens the detail screen for the tapped result.
                start(NewsDetailFragment.newInstance(news.get(i)));
            }
        });
        mNewsRecycler.setAdapter(newsAdapter);

        // Pull-to-refresh is off, so only the load-more gesture at the bottom reaches loadMore().
        // New keywords go through resetKey() instead.
        mNewsRefreshLayout.setEnableRefresh(false);
        mNewsRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadMore();
            }
        });

        // Keywords are fetched only after the grid and its adapter exist, because the callback
        // writes into them.
        getRecommendKey();
    }

    private void getRecommendKey() {
        // The request is skipped when keywords are already present, so the list is never filled
        // twice.
        if (mKeyStrings.size() == 0) {
            ApiRequest.getInstance().recommend(new CallBackListener<Response<Result<ArrayList<String>>>>() {
                @Override
                public void onSuccess(Response<Result<ArrayList<String>>> response) {
                    Utils.debugLogE("get recommend success:" + response.toString());
                    Result<ArrayList<String>> result = response.body();
                    // Only a body with code "200" fills the grid. Any other answer is just logged
                    // and the grid stays as it was.
                    if (result != null && result.getCode().equals("200")) {
                        ArrayList<String> keyList = result.getData();
                        mKeyStrings.addAll(keyList);
                        keyAdapter.setData(mKeyStrings);
                    } else
                        Utils.debugLogE("get recommend success:other error");
                }

                @Override
                public void onFailure() {
                    Utils.debugLogE("get recommend failure");
                }
            });
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Opens the search layer dialog; a choice made there comes back through OnSearchClick.
            case R.id.menu_search_search:
                searchLayerFragment.show(getFragmentManager(), "SearchFragment");
                return true;
        }
        return false;
    }

    @Override
    public void OnSearchClick(String key) {
        this.key = key;
        // searchId is increased first, so any answer still on its way for the previous keyword is
        // ignored when it arrives.
        searchId++;
        // Flag is cleared even if a request is pending; otherwise resetKey() below would skip the
        // new search.
        Flag = false;
        news.clear();
        // The list is emptied on screen right away, before the new results arrive.
        newsAdapter.setData(news);
        page = 1;
        resetKey();
    }

    private void loadMore() {
        // A load-more is refused while another request holds Flag.
        if (!Flag) {
            Flag = true;
            // Captures the search this request belongs to, so its answer can be checked against
            // searchId later.
            final int id = searchId;
            ApiRequest.getInstance().search(page, key, new CallBackListener<Response<Result<ArrayList<BeanInfo>>>>() {
                @Override
                public void onSuccess(Response<Result<ArrayList<BeanInfo>>> response) {
                    // The load-more animation ends even for an ignored answer, so the spinner
                    // never stays up.
                    mNewsRefreshLayout.finishLoadmore();
                    // A stale answer leaves Flag alone, because Flag now belongs to the current
                    // search's request.
                    if (id != searchId) return;
                    Flag = false;
                    Result<ArrayList<BeanInfo>> result = response.body();
                    Utils.debugLogE("get collect success:" + response.toString());
                    if (result != null && result.getCode().equals("200")) {
                        Utils.debugLogE("get collect success:" + result.toString());
                        // Appends the page to news. onSearchEvent then passes the same list to the
                        // adapter and advances page.
                        news.addAll(result.getData());
                        EventBusActivityScope.getDefault(_mActivity).post(new SearchEvent(true, result.getMsg(), news));
                    } else if (result != null) {
                        EventBusActivityScope.getDefault(_mActivity).post(new SearchEvent(false, result.getMsg(), news));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new SearchEvent(false, "请求失败，无返回值", news));
                    }
                }

                @Override
                public void onFailure() {
                    mNewsRefreshLayout.finishLoadmore();
                    if (id != searchId) return;
                    Flag = false;
                    EventBusActivityScope.getDefault(_mActivity).post(new SearchEvent(false, "请求失败", news));
                }
            });
        } else {
            // When a request is already running, the gesture is only acknowledged so the load-more
            // animation stops.
            mNewsRefreshLayout.finishLoadmore();
        }
    }

    private void resetKey() {
        if (!Flag) {
            Flag = true;
            // Always starts from page 1, whatever page a previous keyword had reached.
            page = 1;
            final int id = searchId;
            ApiRequest.getInstance().search(page, key, new CallBackListener<Response<Result<ArrayList<BeanInfo>>>>() {
                @Override
                public void onSuccess(Response<Result<ArrayList<BeanInfo>>> response) {
                    mNewsRefreshLayout.finishRefreshing();
                    if (id != searchId) return;
                    Flag = false;
                    Result<ArrayList<BeanInfo>> result = response.body();
                    Utils.debugLogE("get collect success:" + response.toString());
                    if (result != null && result.getCode().equals("200")) {
                        Utils.debugLogE("get collect success:" + result.toString());
                        // The first page replaces the list instead of being appended, so results
                        // from an earlier keyword cannot remain.
                        news = result.getData();
                        EventBusActivityScope.getDefault(_mActivity).post(new SearchEvent(true, result.getMsg(), news));
                    } else if (result != null) {
                        EventBusActivityScope.getDefault(_mActivity).post(new SearchEvent(false, result.getMsg(), news));
                    } else {
                        EventBusActivityScope.getDefault(_mActivity).post(new SearchEvent(false, "请求失败，无返回值", news));
                    }
                }

                @Override
                public void onFailure() {
                    mNewsRefreshLayout.finishRefreshing();
                    if (id != searchId) return;
                    Flag = false;
                    EventBusActivityScope.getDefault(_mActivity).post(new SearchEvent(false, "请求失败", news));
                }
            });
        }
    }

    //订阅搜索事件
    @Subscribe
    public void onSearchEvent(SearchEvent event) {
        // The event's own list is not used here; the adapter always receives the news field.
        if (event.success == true) {
            // The first successful result hides the recommendation grid and shows the result list;
            // later results leave them as they are.
            if (mNewsRefreshLayout.getVisibility() == View.GONE) {
                mNewsRefreshLayout.setVisibility(View.VISIBLE);
                mRecommendLayout.setVisibility(View.GONE);
            }
            newsAdapter.setData(news);
            // Example: after page 1 succeeds, page becomes 2, so the next load-more asks for page
            // 2. After a failure page stays put, so a retry asks for the same page.
            page++;  // 判断是否进入了错误分支，只有正常返回时才会给page+1
        } else {
            // Failures show the message carried in the event, which is either the server's message
            // or a fixed text.
            Utils.toast(_mActivity, event.message);
            Utils.debugLogE("get info failed: " + event.message);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration from initView, so events stop reaching this fragment once its
        // views are gone.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }
}
