/*
 * Shows a single paged list loaded through getXxdt, using pull-to-refresh with no category or
 * filter key. refresh() resets page to 1 and empties the list, loadMore() appends the next page,
 * and the shared Flag lets only one of them run at a time. Each request ends by posting an
 * XxdtEvent on the activity-scoped bus. onXxdtEvent then re-sets the adapter from news and
 * advances page, or shows the failure message.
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
import com.melnelix.xxhn.adapter.XxdtAdapter;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.base.BaseMainFragment;
import com.melnelix.xxhn.bean.BeanInfo;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.event.XxdtEvent;
import com.melnelix.xxhn.ui.fragment.MainFragment;
import com.melnelix.xxhn.ui.view.LineDecoration;
import com.melnelix.xxhn.utils.Utils;

import java.util.ArrayList;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class NewsXxdtFragment extends BaseMainFragment {
    @BindView(R.id.rv_xxdt_fragment)
    RecyclerView mRecycler;
    @BindView(R.id.trl_xxdt_fragment)
    TwinklingRefreshLayout mRefreshLayout;

    private static final String ARG_POSITION = "arg_position";

    private XxdtAdapter adapter;
    /**
     * The list handed to the adapter and read by item clicks; loadMore appends to it, while a
     * successful refresh replaces it with the list from the response.
     */
    private ArrayList<BeanInfo> news;

    /**
     * Next page to request: refresh resets it to 1 and only a successful XxdtEvent advances it.
     * Example: a refresh fetches page 1 and success makes 2; a load-more then fetches 2 and
     * success makes 3.
     */
    private int page = 1;
    /**
     * True while a request is in flight; both callbacks clear it before looking at the body.
     */
    private boolean Flag = false;

    /**
     * The arguments bundle stays empty because the fragment takes no parameters.
     */
    public static NewsXxdtFragment newInstance() {

        Bundle args = new Bundle();

        NewsXxdtFragment fragment = new NewsXxdtFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xxdt, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        // Registration happens with each new view and is undone in onDestroyView, so events arrive
        // only while the view exists.
        EventBusActivityScope.getDefault(_mActivity).register(this);

        news = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity,LinearLayoutManager.VERTICAL,false);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setHasFixedSize(false);

        // 分割线
        mRecycler.addItemDecoration(new LineDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        //init adapter
        adapter = new XxdtAdapter(_mActivity);
        adapter.setData(news);


        // A click looks the item up in news by position and opens its detail page through the
        // grandparent fragment, which must be a MainFragment for the cast to hold.
        adapter.setOnItemClickListener(new XxdtAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                ((MainFragment)getParentFragment().getParentFragment()).startBrotherFragment(NewsDetailFragment.newInstance(news.get(position)));

            }
        });
        mRecycler.setAdapter(adapter);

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

        // Only the page number is sent with this request.
        ApiRequest.getInstance().getXxdt(page, new CallBackListener<Response<Result<ArrayList<BeanInfo>>>>() {
            @Override
            public void onSuccess(Response<Result<ArrayList<BeanInfo>>> result) {
                // The footer is closed and Flag cleared before the body is checked, so the layout
                // is always released.
                mRefreshLayout.finishLoadmore();
                Flag = false;
                Result<ArrayList<BeanInfo>> body = result.body();
                Utils.debugLogE("get collect success:"+ result.toString());
                // Success needs a non-null body with code "200"; any other code reports the body's
                // message, and a missing body reports a fixed text.
                if (body!=null && body.getCode().equals("200")) {
                    Utils.debugLogE("get collect success:" + body.toString());
                    news.addAll(body.getData());
                    EventBusActivityScope.getDefault(_mActivity).post(new XxdtEvent(true,body.getMsg(),news));
                } else if (body!=null) {
                    EventBusActivityScope.getDefault(_mActivity).post(new XxdtEvent(false,body.getMsg(),news));
                } else {
                    EventBusActivityScope.getDefault(_mActivity).post(new XxdtEvent(false,"请求失败，无返回值",news));
                }
            }

            @Override
            public void onFailure() {
                mRefreshLayout.finishLoadmore();
                Flag = false;
                EventBusActivityScope.getDefault(_mActivity).post(new XxdtEvent(false,"请求失败",news));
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
        // Resetting page and emptying the shown list before the request clears the view at once.
        page = 1;
        news.clear();
        adapter.setData(news);
        ApiRequest.getInstance().getXxdt(page, new CallBackListener<Response<Result<ArrayList<BeanInfo>>>>() {
            @Override
            public void onSuccess(Response<Result<ArrayList<BeanInfo>>> result) {
                mRefreshLayout.finishRefreshing();
                Flag = false;
                Result<ArrayList<BeanInfo>> body = result.body();
                Utils.debugLogE("get collect success:"+ result.toString());
                if (body!=null && body.getCode().equals("200")) {
                    Utils.debugLogE("get collect success:" + body.toString());
                    // This replaces the list object, and the adapter shows it only after
                    // onXxdtEvent calls setData with the field.
                    news = body.getData();
                    EventBusActivityScope.getDefault(_mActivity).post(new XxdtEvent(true,body.getMsg(),news));
                } else if (body!=null) {
                    EventBusActivityScope.getDefault(_mActivity).post(new XxdtEvent(false,body.getMsg(),news));
                } else {
                    EventBusActivityScope.getDefault(_mActivity).post(new XxdtEvent(false,"请求失败，无返回值",news));
                }
            }

            @Override
            public void onFailure() {
                mRefreshLayout.finishRefreshing();
                Flag = false;
                EventBusActivityScope.getDefault(_mActivity).post(new XxdtEvent(false,"请求失败",news));
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first time the fragment becomes visible, the header refresh starts, which runs
        // refresh() through the listener.
        mRefreshLayout.startRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);

    }

    /**
     * There is no position check here: every XxdtEvent posted in this activity's scope updates
     * this fragment.
     */
    @Subscribe
    public void onXxdtEvent(XxdtEvent event) {
        if (event.success) {
            adapter.setData(news);
            page ++;
        } else {
            Utils.toast(_mActivity,event.message);
            Utils.debugLogE("get info failed: "+event.message);
        }
    }

}
