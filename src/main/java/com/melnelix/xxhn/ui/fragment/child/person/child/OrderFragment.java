/*
 * Lists the user's redemption orders page by page, with pull-to-refresh and load-more, and opens
 * OrderDetailFragment for a tapped row. The list and adapter are built when the enter animation
 * ends, which then starts an initial refresh. refresh reloads from page 1 and loadMore appends the
 * current page. Both share the Flag guard, so only one list request runs at a time. The fragment
 * registers on the activity-scoped event bus in initView and unregisters in onDestroyView. An
 * ExchangeEvent from the detail screen clears the list and starts a fresh refresh.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melnelix.xxhn.GlobalApplication;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.adapter.OrderAdapter;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.base.BaseBackFragment;
import com.melnelix.xxhn.bean.BeanOrder;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.event.ExchangeEvent;
import com.melnelix.xxhn.utils.Utils;

import java.util.ArrayList;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class OrderFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_order_fragment)
    RecyclerView mOrder;
    @BindView(R.id.trl_order_fragment)
    TwinklingRefreshLayout mRefresh;

    /**
     * The rows given to the adapter. The item click listener reads order ids from this field by
     * position.
     */
    private ArrayList<BeanOrder> orders;
    private OrderAdapter adapter;
    /**
     * True while a list request is running. Both request paths check it, set it, and clear it in
     * both callbacks.
     */
    private boolean Flag = false;
    /**
     * The next page number to request. refresh resets it to 1, and each successful response
     * advances it by one.
     */
    private int page = 1;

    public static OrderFragment newInstance() {

        Bundle args = new Bundle();

        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView(View rootView) {
        // Registration here is paired with unregister in onDestroyView, so events reach the
        // fragment only while its views exist.
        EventBusActivityScope.getDefault(_mActivity).register(this);
        mToolbar.setTitle("兑换记录");
        initToolbarNav(mToolbar);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        orders = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false);
        mOrder.setLayoutManager(linearLayoutManager);
        mOrder.setHasFixedSize(false);

        adapter = new OrderAdapter(_mActivity);
        adapter.setData(orders);
        adapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                // Only the order id is passed on; the detail screen fetches the rest itself.
                start(OrderDetailFragment.newInstance(orders.get(position).getId()));
            }
        });

        mOrder.setAdapter(adapter);

        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refresh();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadMore();
            }
        });

        // Starting through the layout shows its header animation and calls onRefresh, which runs
        // refresh().
        mRefresh.startRefresh();
    }

    /**
     * 刷新上拉 获取下一页数据
     *
     * @see #refresh() refresh
     */
    private void loadMore() {
        // If a request is already running, the load-more indicator closes at once instead of
        // sending a second request.
        if (!Flag) {
            Flag = true;
            ApiRequest.getInstance().getExchange(GlobalApplication.UID, GlobalApplication.TOKEN, page, new CallBackListener<Response<Result<ArrayList<BeanOrder>>>>() {
                @Override
                public void onSuccess(Response<Result<ArrayList<BeanOrder>>> result) {
                    mRefresh.finishLoadmore();
                    Flag = false;
                    Result<ArrayList<BeanOrder>> body = result.body();
                    Utils.debugLogE("get order success:" + result.toString());
                    if (body != null && body.getCode().equals("200")) {
                        Utils.debugLogE("get order success:" + body.toString());
                        ArrayList<BeanOrder> data = body.getData();
                        // The page's rows are appended to the existing list. For example, after a
                        // refresh page is 2, so the first load-more asks for page 2 and leaves
                        // page at 3.
                        orders.addAll(data);
                        adapter.setData(orders);
                        page += 1;
                    } else if (body != null) {
                        Utils.toast(_mActivity, body.getMsg());
                        Utils.debugLogE("get order success: " + body.getMsg());
                    } else {
                        Utils.debugLogE("get order success:other error");
                    }
                }

                @Override
                public void onFailure() {
                    mRefresh.finishLoadmore();
                    Flag = false;
                    Utils.debugLogE("get order failure");
                }
            });
        } else {
            mRefresh.finishLoadmore();
        }
    }

    /**
     * 刷新下拉 获取新数据
     */
    private void refresh() {
        if (!Flag) {
            Flag = true;
            // The list is emptied and pushed to the adapter before the request, so the old rows
            // disappear while loading.
            page = 1;
            orders.clear();
            adapter.setData(orders);
            ApiRequest.getInstance().getExchange(GlobalApplication.UID, GlobalApplication.TOKEN, page, new CallBackListener<Response<Result<ArrayList<BeanOrder>>>>() {
                @Override
                public void onSuccess(Response<Result<ArrayList<BeanOrder>>> result) {
                    mRefresh.finishRefreshing();
                    Flag = false;
                    Result<ArrayList<BeanOrder>> body = result.body();
                    Utils.debugLogE("get order success:" + result.toString());
                    if (body != null && body.getCode().equals("200")) {
                        Utils.debugLogE("get order success:" + body.toString());
                        // The returned list replaces the field, so later load-more calls append to
                        // it, starting from page 2.
                        orders = body.getData();
                        adapter.setData(orders);
                        page += 1;
                    } else if (body != null) {
                        Utils.toast(_mActivity, body.getMsg());
                        Utils.debugLogE("get order success: " + body.getMsg());
                    } else {
                        Utils.debugLogE("get order success:other error");
                    }
                }

                @Override
                public void onFailure() {
                    mRefresh.finishRefreshing();
                    Flag = false;
                    Utils.debugLogE("get order failure");
                }
            });
        } else {
            // A refresh requested during another request only closes the header.
            mRefresh.finishRefreshing();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering matches the registration in initView.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    /**
     * 兑换成功通知
     *
     * @param event 兑换事件
     */
    @Subscribe
    public void onExchangeEvent(ExchangeEvent event) {
        // startRefresh goes through the layout's callback into refresh. If a request is already
        // running, refresh only closes the header and leaves the list cleared.
        orders.clear();
        page = 1;
        mRefresh.startRefresh();
    }
}
