/*
 * Shows the current user's browsing history as a paged list read from the local database. The
 * first page loads once the enter animation ends, and each pull-up loads the next one. Tapping a
 * row copies that stored record into a BeanInfo and opens the news detail screen. The toolbar menu
 * wipes every record for the user after a confirmation dialog. The histories list is shared by the
 * adapter, the row click handler and the clear action, and it grows by appending each non-empty
 * page in order.
 */
package com.melnelix.xxhn.ui.fragment.child.person.child;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melnelix.xxhn.GlobalApplication;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.adapter.HistoryAdapter;
import com.melnelix.xxhn.base.BaseBackFragment;
import com.melnelix.xxhn.bean.BeanHistory;
import com.melnelix.xxhn.bean.BeanInfo;
import com.melnelix.xxhn.db.DBManager;
import com.melnelix.xxhn.ui.fragment.child.home.child.NewsDetailFragment;
import com.melnelix.xxhn.ui.view.LineDecoration;
import com.melnelix.xxhn.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * HistoryFragment
 *
 * @Description 历史记录Fragment
 */
public class HistoryFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_history_fragment)
    RecyclerView mRecycler;
    @BindView(R.id.trl_history_fragment)
    TwinklingRefreshLayout mRefresh;

    /**
     * Re-entry guard for loadMore: it is set before the database read and reset afterwards, so a
     * load-more event that arrives while a load is running is ignored instead of fetching the same
     * page twice.
     */
    private boolean Flag = false;
    /**
     * Number of the next page to request, starting at 1. It only advances after a non-empty page,
     * so an empty result asks for the same page again next time.
     */
    private int page = 1;
    private HistoryAdapter adapter;
    /**
     * Holds every loaded page in order, so an adapter position is also an index into this list.
     */
    private ArrayList<BeanHistory> histories;

    public static HistoryFragment newInstance() {
        Bundle args = new Bundle();
        HistoryFragment fragment = new HistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_history;
    }

    @Override
    protected void initView(View rootView) {
        mToolbar.setTitle("浏览记录");
        initToolbarNav(mToolbar);
        mToolbar.inflateMenu(R.menu.menu_history);
        mToolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // The list and adapter are built here, after the enter animation, not in initView();
        // histories is null until then, and a menu click before this point finds no records.
        histories = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity,
                LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setHasFixedSize(false);
        mRecycler.addItemDecoration(new LineDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter = new HistoryAdapter(this);
        adapter.setData(histories);
        adapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                BeanInfo beanInfo = new BeanInfo();
                // The clicked position indexes histories directly. The detail screen takes a
                // BeanInfo, so the fields are copied one by one: the history's time becomes
                // addtime and wid becomes id.
                beanInfo.setTitle(histories.get(position).getTitle());
                beanInfo.setAuthor(histories.get(position).getAuthor());
                beanInfo.setAddtime(histories.get(position).getTime());
                beanInfo.setId(histories.get(position).getWid());
                beanInfo.setImg(histories.get(position).getImg());
                beanInfo.setContent(histories.get(position).getContent());
                start(NewsDetailFragment.newInstance(beanInfo));
            }
        });
        // Pull-down refresh is off; only load-more at the bottom is wired, and each load-more
        // fetches the next page.
        mRefresh.setEnableRefresh(false);
        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadMore();
            }
        });
        mRecycler.setAdapter(adapter);
        // Loads the first page right away. If it returns, say, 10 rows, page becomes 2 and the
        // list shows those 10 rows.
        loadMore();
    }

    private void loadMore() {
        if (!Flag) {
            Flag = true;
            try {
                List<BeanHistory> pageHistories = DBManager.getInstance(_mActivity).getHistories(page, GlobalApplication.UID);
                // An empty page means nothing more is stored, so the user gets a toast and page
                // stays put. Otherwise page advances, the rows are appended, and the list is
                // handed to the adapter again.
                if (pageHistories.size() == 0) {
                    Utils.toast(_mActivity, "没有更多数据");
                } else {
                    page++;
                    histories.addAll(pageHistories);
                    adapter.setData(histories);
                }
            } catch (Exception e) {
                // Any exception from the database read is printed and swallowed. Execution still
                // reaches the lines below, so Flag is cleared and the load-more indicator is
                // finished.
                e.printStackTrace();
            }
            Flag = false;
            // Runs on every path, including the first call from onEnterAnimationEnd when no
            // load-more gesture is in progress.
            mRefresh.finishLoadmore();
        }
    }

    @Override
    public void onDestroyView() {
        // Only delegates; this screen keeps no request or listener to release.
        super.onDestroyView();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case R.id.action_clear_history:
                ret = true;
                // A null list covers a menu click that comes before onEnterAnimationEnd has built
                // it.
                if (histories == null || histories.size() == 0) {
                    Snackbar.make(mRefresh, "暂无历史记录", Snackbar.LENGTH_SHORT).show();
                } else {
                    new SweetAlertDialog(_mActivity, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("确定清除历史记录？")
                            .setConfirmText("确定")
                            .setCancelText("取消")
                            .showCancelButton(true)
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    try {
                                        DBManager.getInstance(_mActivity).deleteHistories(GlobalApplication.UID);
                                    } catch (Exception e) {
                                        // A failed delete is only printed; the in-memory list is
                                        // still cleared below, so the screen shows no records
                                        // either way.
                                        e.printStackTrace();
                                    }
                                    histories.clear();
                                    adapter.setData(histories);
                                }
                            })
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();

                                }
                            })
                            .show();
                }

                break;
        }
        return ret;
    }
}
