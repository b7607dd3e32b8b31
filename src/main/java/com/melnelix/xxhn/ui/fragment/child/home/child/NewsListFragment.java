/*
 * Shows one news category as a pull-to-refresh list, where the position given to newInstance picks
 * the category from filterFirst. Pulling down calls refresh(), which resets page to 1 and empties
 * the list; pulling up calls loadMore(), which appends the next page. Both share the Flag guard,
 * so only one request runs at a time. Every request ends by posting an InfoEvent on the
 * activity-scoped bus. onInfoEvent, matched by position, then re-sets the adapter from news and
 * advances page, or shows the failure message. A FilterSelectEvent for the same position swaps the
 * key and restarts the refresh.
 */
package com.melnelix.xxhn.ui.fragment.child.home.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.adapter.NewsAdapter;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.base.BaseMainFragment;
import com.melnelix.xxhn.bean.BeanInfo;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.event.FilterSelectEvent;
import com.melnelix.xxhn.event.InfoEvent;
import com.melnelix.xxhn.ui.fragment.MainFragment;
import com.melnelix.xxhn.ui.view.LineDecoration;
import com.melnelix.xxhn.utils.Utils;

import java.util.ArrayList;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class NewsListFragment extends BaseMainFragment {
    @BindView(R.id.rv_xxtt_fragment)
    RecyclerView mRecycler;
    @BindView(R.id.trl_xxtt_fragment)
    TwinklingRefreshLayout mRefreshLayout;

    /**
     * Bundle key under which newInstance stores the tab position and onCreate reads it back.
     */
    private static final String ARG_POSITION = "arg_position";

    private NewsAdapter adapter;
    /**
     * The list handed to the adapter and indexed by item clicks; loadMore appends to it, while a
     * successful refresh replaces it with the list from the response.
     */
    private ArrayList<BeanInfo> news;
    /**
     * Tab position; must be 0 to 4 because it indexes filterFirst on every request, and it is the
     * tag compared against the positions of InfoEvent and FilterSelectEvent.
     */
    private int mNumber;


    /**
     * Category sent as the second argument of getNews, one entry per tab position.
     */
    private String[] filterFirst = {
        "热点推荐", "学习头条", "今日淮南", "学习动态", "理论视野"
    };

    /**
     * Filter key sent with every request; it keeps its starting value until a FilterSelectEvent
     * for this position replaces it.
     */
    private String key = "全部";
    /**
     * Next page to request: refresh resets it to 1 and only a successful InfoEvent advances it, so
     * a failed load asks for the same page again. Example: a refresh fetches page 1 and its
     * success makes page 2; the next load-more fetches 2 and success makes it 3.
     */
    private int page = 1;
    /**
     * True while a request is in flight; both callbacks clear it before looking at the response
     * body.
     */
    private boolean Flag = false;

    /**
     * Passing the position through arguments instead of a constructor lets the framework restore
     * it when it recreates the fragment.
     */
    public static NewsListFragment newInstance(int number) {
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, number);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mNumber = args.getInt(ARG_POSITION);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        // Registration happens with each new view and is undone in onDestroyView, so events reach
        // this instance only while its view exists.
        EventBusActivityScope.getDefault(_mActivity).register(this);

        news = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity,LinearLayoutManager.VERTICAL,false);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setHasFixedSize(false);

        // 分割线
        mRecycler.addItemDecoration(new LineDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        //init adapter
        adapter = new NewsAdapter(this);
        // The adapter receives the same list object that loadMore later appends to.
        adapter.setData(news);


        // A click looks the item up in news by adapter position and opens its detail page through
        // the grandparent fragment, which must be a MainFragment for the cast to hold.
        adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                ((MainFragment)getParentFragment().getParentFragment()).startBrotherFragment(NewsDetailFragment.newInstance(news.get(position)));
            }
        });
        mRecycler.setAdapter(adapter);

        // Both gestures go through the Flag-guarded methods below.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadMore();
            }
        });

    }

    private void loadMore() {
        // A refresh or load already in flight skips this load, and its footer is closed again.
        if (Flag) {
            mRefreshLayout.finishLoadmore();
            return;
        }
        Flag = true;

        // The request sends the current page, this tab's category and the current filter key.
        ApiRequest.getInstance().getNews(page, filterFirst[mNumber], key, new CallBackListener<Response<Result<ArrayList<BeanInfo>>>>() {
            @Override
            public void onSuccess(Response<Result<ArrayList<BeanInfo>>> result) {

                // The footer is closed and Flag cleared first, so the layout is released and
                // further requests are allowed whatever the body holds.
                mRefreshLayout.finishLoadmore();
                Flag = false;
                Result<ArrayList<BeanInfo>> body = result.body();
                Utils.debugLogE("get news from net success:"+ result.toString());
                // Only a non-null body with code "200" counts as success; a body with any other
                // code reports its own message, and a missing body reports a fixed failure text.
                if (body!=null && body.getCode().equals("200")) {
                    Utils.debugLogE("get news from net success:" + body.toString());
                    // New items are appended to the list the adapter already holds.
                    news.addAll(body.getData());
                    EventBusActivityScope.getDefault(_mActivity).post(new InfoEvent(mNumber,true,body.getMsg(),news));
                } else if (body!=null) {
                    EventBusActivityScope.getDefault(_mActivity).post(new InfoEvent(mNumber,false,body.getMsg(),news));
                } else {
                    EventBusActivityScope.getDefault(_mActivity).post(new InfoEvent(mNumber,false,"请求失败，无返回值",news));
                }

            }

            @Override
            public void onFailure() {
                mRefreshLayout.finishLoadmore();
                Flag = false;
                EventBusActivityScope.getDefault(_mActivity).post(new InfoEvent(mNumber,false,"请求失败",news));
            }
        });
    }

    private void refresh() {
        // A load already in flight skips this refresh, and its header is closed again.
        if (Flag) {
            mRefreshLayout.finishRefreshing();
            return;
        }
        Flag = true;
        // Resetting page and emptying the list before the request clears the view at once and
        // makes the following load-more start from page 2.
        page = 1;
        news.clear();
        adapter.setData(news);
        ApiRequest.getInstance().getNews(page, filterFirst[mNumber], key, new CallBackListener<Response<Result<ArrayList<BeanInfo>>>>() {
            @Override
            public void onSuccess(Response<Result<ArrayList<BeanInfo>>> result) {

                mRefreshLayout.finishRefreshing();
                Flag = false;
                Result<ArrayList<BeanInfo>> body = result.body();
                Utils.debugLogE("get news from net success:"+ result.toString());
                if (body!=null && body.getCode().equals("200")) {
                    Utils.debugLogE("get from net success:" + body.toString());
                    // This swaps in a new list object, so the adapter keeps showing the old,
                    // emptied list until onInfoEvent passes the new one to setData.
                    news = body.getData();
                    EventBusActivityScope.getDefault(_mActivity).post(new InfoEvent(mNumber,true,body.getMsg(),news));
                } else if (body!=null) {
                    EventBusActivityScope.getDefault(_mActivity).post(new InfoEvent(mNumber,false,body.getMsg(),news));
                } else {
                    EventBusActivityScope.getDefault(_mActivity).post(new InfoEvent(mNumber,false,"请求失败，无返回值",news));
                }

            }

            @Override
            public void onFailure() {
                mRefreshLayout.finishRefreshing();
                Flag = false;
                EventBusActivityScope.getDefault(_mActivity).post(new InfoEvent(mNumber,false,"请求失败",news));
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first time the fragment becomes visible, the header refresh starts, which reaches
        // refresh() through the listener.
        mRefreshLayout.startRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);

    }

    /**
     * Only the tab whose position matches takes the new key; restarting the refresh sends page 1
     * again with that key.
     */
    @Subscribe
    public void onFilterSelectEvent(FilterSelectEvent event) {
        if (event.position == mNumber) {
            key = event.key;
            mRefreshLayout.startRefresh();
        }
    }

    /**
     * Every registered NewsListFragment in the activity receives each InfoEvent, so the position
     * check keeps tabs from acting on one another's results.
     */
    @Subscribe
    public void onInfoEvent(InfoEvent event){
        if (event.position != mNumber) return;
        if (event.success) {
            // The adapter is given the field news rather than the list inside the event, which
            // picks up the replacement made by refresh.
            adapter.setData(news);
            page++;
        } else {
            Utils.toast(_mActivity,event.message);
            Utils.debugLogE("get news failed: "+event.message);
        }

    }


}
