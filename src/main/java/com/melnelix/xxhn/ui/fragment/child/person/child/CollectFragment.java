/*
 * Lists the collected news items for GlobalApplication.UID in a pull-to-refresh list that loads
 * further pages on demand. refresh() and loadMore() both call ApiRequest.getCollect and report the
 * result by posting a CollectEvent to the activity-scoped event bus. onCollectEvent, in this same
 * fragment, then hands the news list to the adapter and advances page. Flag keeps at most one
 * request in flight. Bus registration spans initView to onDestroyView, and the list is built only
 * after the enter animation ends.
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
import com.melnelix.xxhn.adapter.NewsAdapter;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.base.BaseBackFragment;
import com.melnelix.xxhn.bean.BeanInfo;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.event.CollectEvent;
import com.melnelix.xxhn.ui.fragment.child.home.child.NewsDetailFragment;
import com.melnelix.xxhn.ui.view.LineDecoration;
import com.melnelix.xxhn.utils.Utils;

import java.util.ArrayList;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class CollectFragment extends BaseBackFragment {
  @BindView(R.id.rv_collect_fragment)           RecyclerView      mRecycler;
  @BindView(R.id.trl_collect_fragment)          TwinklingRefreshLayout         mRefresh;
  @BindView(R.id.toolbar)         Toolbar           mToolbar;
  /**
   * news is the adapter's data and the source for item clicks. refresh replaces it with the
   * server's list, and loadMore appends to it.
   */
  private ArrayList<BeanInfo> news;
  private NewsAdapter adapter;
  /**
   * Flag is true while a getCollect call is pending, and a gesture made during that time just
   * closes its spinner without sending a request.
   */
  private boolean Flag = false;
  /**
   * page is the next page to request. refresh resets it to 1 and each successful reply increments
   * it in onCollectEvent, so after a refresh the first load-more asks for page 2. A successful
   * reply with no items still advances it.
   */
  private int page  = 1;
  public static CollectFragment newInstance(){
    Bundle args = new Bundle();
    CollectFragment fragment = new CollectFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_collect;
  }

  @Override
  protected void initView(View rootView) {
    // This registration is paired with the unregister in onDestroyView, and onCollectEvent is
    // reached only while it holds.
    EventBusActivityScope.getDefault(_mActivity).register(this);
    mToolbar.setTitle("我的收藏");
    initToolbarNav(mToolbar);
  }

  @Override
  public void onEnterAnimationEnd(Bundle savedInstanceState) {
    news = new ArrayList<>();
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity,LinearLayoutManager.VERTICAL,false);
    mRecycler.setLayoutManager(linearLayoutManager);
    mRecycler.setHasFixedSize(false);
    mRecycler.addItemDecoration(new LineDecoration(getActivity(), LinearLayoutManager.VERTICAL));
    adapter = new NewsAdapter(this);
    adapter.setData(news);
    adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
        // Reads the tapped item from the current news list by adapter position.
        start(NewsDetailFragment.newInstance(news.get(position)));
      }
    });
    mRecycler.setAdapter(adapter);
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
    // Starts the refresh gesture in code, which reaches refresh() through the listener above and
    // loads page 1.
    mRefresh.startRefresh();
  }

  private void loadMore() {
    if(!Flag){
      this.Flag = true;
      ApiRequest.getInstance().getCollect(GlobalApplication.UID, GlobalApplication.TOKEN, page, new CallBackListener<Response<Result<ArrayList<BeanInfo>>>>() {
        @Override
        public void onSuccess(Response<Result<ArrayList<BeanInfo>>> response) {
          mRefresh.finishLoadmore();
          Flag = false;
          Utils.debugLogE("get collect success:" + response.toString());
          Result<ArrayList<BeanInfo>> result = response.body();
          if(result != null && result.getCode().equals("200")){
            Utils.debugLogE("get collect success:" + result.toString());
            // Appends to the existing list, and the adapter is told only when onCollectEvent
            // handles the event.
            news.addAll(result.getData());
            EventBusActivityScope.getDefault(_mActivity).post(new CollectEvent(true,result.getMsg(),news));
          } else if(result != null){
            EventBusActivityScope.getDefault(_mActivity).post(new CollectEvent(false,result.getMsg(),news));
          } else {
            EventBusActivityScope.getDefault(_mActivity).post(new CollectEvent(false,"请求失败，无返回值",news));
          }
        }

        @Override
        public void onFailure() {
          mRefresh.finishLoadmore();
          Flag = false;
          EventBusActivityScope.getDefault(_mActivity).post(new CollectEvent(false,"请求失败",news));
        }
      });
    } else {
      mRefresh.finishLoadmore();
    }
  }

  private void refresh(){
    if(!Flag){
      this.Flag = true;
      page = 1;
      // Clearing before the request empties the visible list while page 1 loads, and a failed
      // request leaves it empty.
      news.clear();
      adapter.setData(news);
      ApiRequest.getInstance().getCollect(GlobalApplication.UID, GlobalApplication.TOKEN, page, new CallBackListener<Response<Result<ArrayList<BeanInfo>>>>() {
        @Override
        public void onSuccess(Response<Result<ArrayList<BeanInfo>>> response) {
          mRefresh.finishRefreshing();
          Flag = false;
          Utils.debugLogE("get collect success:" + response.toString());
          Result<ArrayList<BeanInfo>> result = response.body();
          if(result != null && result.getCode().equals("200")){
            Utils.debugLogE("get collect success:" + result.toString());
            // Replaces the field instead of filling the cleared list, and onCollectEvent then
            // gives the adapter this new list.
            news = result.getData();
            EventBusActivityScope.getDefault(_mActivity).post(new CollectEvent(true,result.getMsg(),news));
          } else if(result != null){
            EventBusActivityScope.getDefault(_mActivity).post(new CollectEvent(false,result.getMsg(),news));
          } else {
            EventBusActivityScope.getDefault(_mActivity).post(new CollectEvent(false,"请求失败，无返回值",news));
          }
        }

        @Override
        public void onFailure() {
          mRefresh.finishRefreshing();
          Flag = false;
          EventBusActivityScope.getDefault(_mActivity).post(new CollectEvent(false,"请求失败",news));
        }
      });
    } else {
      mRefresh.finishRefreshing();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBusActivityScope.getDefault(_mActivity).unregister(this);
  }

  @Subscribe
  public void onCollectEvent(CollectEvent event){
    // On success the handler uses the news field rather than the event's list. page++ runs here
    // for both refresh and load-more, which is what advances paging. Failures only toast and log
    // the message.
    if(event.success){
      adapter.setData(news);
      page++;
    } else {
      Utils.toast(_mActivity,event.message);
      Utils.debugLogE("get info failed: " + event.message);
    }
  }

}
