/*
 * Shows a paged list of activities in a RecyclerView inside a pull-to-refresh layout, fetching
 * pages through ApiRequest.getActivitys. Pulling down calls refresh(), which clears the list and
 * fetches page 1. Pulling up calls loadMore(), which appends the next page. Both share the Flag
 * and page fields, so only one of them requests at a time and page names the next page to fetch.
 * The first refresh starts when the fragment is lazily shown. Tapping an item, the sign icon or
 * the search icon opens a detail, sign-in or search fragment as a sibling through the parent
 * MainFragment.
 */
package com.melnelix.xxhn.ui.fragment.child.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melnelix.xxhn.GlobalApplication;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.adapter.ActivityAdapter;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.base.BaseMainFragment;
import com.melnelix.xxhn.bean.BeanActivity;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.ui.fragment.MainFragment;
import com.melnelix.xxhn.ui.fragment.child.SignFragment;
import com.melnelix.xxhn.ui.fragment.child.activity.child.ActivityDetailFragment;
import com.melnelix.xxhn.ui.fragment.child.search.SearchFragment;
import com.melnelix.xxhn.utils.Utils;

import java.util.ArrayList;

import retrofit2.Response;

public class ActivityFragment extends BaseMainFragment {
    @BindView(R.id.trl_activity_fragment)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_activity_fragment)
    RecyclerView mRecycler;
    private ActivityAdapter adapter;
    /**
     * Backing list handed to the adapter. Refresh clears it, both loaders append to it, and item
     * clicks index into it by position.
     */
    private ArrayList<BeanActivity> activities;
    /**
     * Next page to request: reset to 1 by refresh and incremented only on a "200" response. E.g.
     * refresh loads page 1 and leaves page at 2, so the next loadMore asks for page 2. A "404" or
     * an error leaves it unchanged, so the same page is asked for again.
     */
    private int page = 1;
    /**
     * True while a list request is in flight. It is shared by refresh and loadMore, so a pull in
     * either direction is ignored until the pending success or failure clears it.
     */
    private boolean Flag;
    private void loadMore() {
        // When busy, the else branch only closes the load-more footer and starts no second
        // request.
        if (!Flag) {
            Flag = true;
            ApiRequest.getInstance().getActivitys(page, new CallBackListener<Response<Result<ArrayList<BeanActivity>>>>() {
                @Override
                public void onSuccess(Response<Result<ArrayList<BeanActivity>>> result) {
                    // The footer and busy flag are reset before the body is examined, so every
                    // outcome below ends the load.
                    mRefreshLayout.finishLoadmore();
                    Flag = false;
                    Result<ArrayList<BeanActivity>> body = result.body();
                    Utils.debugLogE("get collect success:" + result.toString());
                    // Codes are compared as strings: "200" appends the page, "404" means there are
                    // no further pages, any other code shows the server message, and a missing
                    // body shows a generic error.
                    if (body != null && body.getCode().equals("200")) {
                        Utils.debugLogE("get collect success:" + body.toString());
                        ArrayList<BeanActivity> data = body.getData();
                        activities.addAll(data);
                        adapter.setData(activities);
                        ++page;
                    } else if (body != null && body.getCode().equals("404")) {
                        Utils.toast(_mActivity, "没有更多信息了");
                    } else if (body != null) {
                        Utils.toast(_mActivity, "请求错误," + body.getMsg());
                    } else {
                        Utils.toast(_mActivity, "请求错误");
                        Utils.debugLogE("get collect success:other error");
                    }
                }

                @Override
                public void onFailure() {
                    mRefreshLayout.finishLoadmore();
                    Flag = false;
                    Utils.debugLogE("get collect failure");
                    Utils.toast(_mActivity, "请求失败");
                }
            });
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }
    private void refresh() {
        if (!Flag) {
            Flag = true;
            // The list is emptied and the adapter updated before the request, so after a failure
            // or a non-200 code the list stays empty rather than showing old items.
            page = 1;
            activities.clear();
            adapter.setData(activities);
            ApiRequest.getInstance().getActivitys(page, new CallBackListener<Response<Result<ArrayList<BeanActivity>>>>() {
                @Override
                public void onSuccess(Response<Result<ArrayList<BeanActivity>>> result) {
                    mRefreshLayout.finishRefreshing();
                    Flag = false;
                    Result<ArrayList<BeanActivity>> body = result.body();
                    Utils.debugLogE("get collect success:" + result.toString());
                    if (body != null && body.getCode().equals("200")) {
                        Utils.debugLogE("get collect success:" + body.toString());
                        ArrayList<BeanActivity> data = body.getData();
                        activities.addAll(data);
                        adapter.setData(activities);
                        ++page;
                    } else if (body != null && body.getCode().equals("404")) {
                        Utils.toast(_mActivity, "没有更多信息了");
                    } else if (body != null) {
                        Utils.toast(_mActivity, "请求错误," + body.getMsg());
                    } else {
                        Utils.toast(_mActivity, "请求错误");
                        Utils.debugLogE("get collect success:other error");
                    }
                }

                @Override
                public void onFailure() {
                    mRefreshLayout.finishRefreshing();
                    Flag = false;
                    Utils.debugLogE("get collect failure");
                    Utils.toast(_mActivity, "请求失败");
                }
            });
        } else {
            // Another request is running, so the refresh header is closed at once.
            mRefreshLayout.finishRefreshing();
        }
    }
    public static ActivityFragment newInstance() {
        Bundle args = new Bundle();
        ActivityFragment fragment = new ActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity,container,false);
        ButterKnife.bind(this,view);
        // Must follow ButterKnife.bind, because initView uses the bound recycler and refresh
        // layout.
        initView();
        return view;
    }
    private void initView(){
        // Created before the adapter so that setData and the click listener refer to the same list
        // object.
        activities = new ArrayList<>();
        /*活动列表初始化*/
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity,LinearLayoutManager.VERTICAL,false);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setHasFixedSize(false);

        adapter = new ActivityAdapter(_mActivity);
        adapter.setData(activities);
        // Opens the detail for the tapped item through the parent fragment. This fragment must
        // therefore be a child of MainFragment, or the cast throws.
        adapter.setOnItemClickListener(new ActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                ((MainFragment)getParentFragment()).startBrotherFragment(ActivityDetailFragment.newInstance(activities.get(position)));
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


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Triggers the first load: starting the refresh programmatically runs the onRefresh
        // listener set in initView, which calls refresh().
        mRefreshLayout.startRefresh();
    }
    @OnClick(R.id.iv_sign_toolbar_layout)
    void sign(){
        // Only logged-in users reach the sign-in page, since it is requested with the global UID
        // and TOKEN. Others see a prompt to log in.
        if (GlobalApplication.isLogin){
            ((MainFragment)getParentFragment()).startBrotherFragment(SignFragment.newInstance());
        }else{
            Utils.toast(_mActivity,"请先登录");
        }
    }
    @OnClick(R.id.iv_search_toolbar_layout)
    void search(){
        ((MainFragment)getParentFragment()).startBrotherFragment(SearchFragment.newInstance());
    }

}
