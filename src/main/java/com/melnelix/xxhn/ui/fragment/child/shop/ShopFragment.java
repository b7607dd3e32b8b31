/*
 * Shows a vertically scrolling, paged goods list inside a TwinklingRefreshLayout, with a header
 * built from the shop data of each refresh. A pull-to-refresh runs refresh(), which resets to page
 * 1, empties the list, then sets the header and appends the first page. A load-more runs
 * loadMore(), which appends the current page. Both share the Flag guard, the page counter and the
 * one goods list handed to the adapter, so only one request runs at a time. Item, recommendation,
 * "more" and toolbar clicks open other fragments through startBrotherFragment, which requires the
 * parent fragment to be a MainFragment.
 */
package com.melnelix.xxhn.ui.fragment.child.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melnelix.xxhn.GlideApp;
import com.melnelix.xxhn.GlobalApplication;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.adapter.GoodsAdapter;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.base.BaseMainFragment;
import com.melnelix.xxhn.bean.BeanGoods;
import com.melnelix.xxhn.bean.BeanShop;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.ui.fragment.MainFragment;
import com.melnelix.xxhn.ui.fragment.child.SignFragment;
import com.melnelix.xxhn.ui.fragment.child.search.SearchFragment;
import com.melnelix.xxhn.ui.fragment.child.shop.child.ShopDetailFragment;
import com.melnelix.xxhn.ui.fragment.child.shop.child.ShopRecommendFragment;
import com.melnelix.xxhn.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ShopFragment extends BaseMainFragment {
    // true while a goods request is in progress
    private boolean Flag = false;
    /**
     * Next page to request. refresh() resets it to 1, and it only grows after a "200" reply, so a
     * failed or "404" load-more asks for the same page again.
     */
    private int page = 1;

    /**
     * The same list instance is given to the adapter on every setData call, so changes made here
     * are what the adapter shows.
     */
    private ArrayList<BeanGoods> goods;

    @BindView(R.id.trl_shop_fragment)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_shop_fragment)
    RecyclerView mRecycler;

    private GoodsAdapter adapter;

    /**
     * Arguments are an empty bundle; the fragment needs no input.
     */
    public static ShopFragment newInstance() {
        Bundle args = new Bundle();
        ShopFragment fragment = new ShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        // Binding must come before initView, because initView uses mRecycler and mRefreshLayout.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Created before adapter.setData so the adapter never receives null.
        goods = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager);
        mRecycler.setHasFixedSize(false);
        adapter = new GoodsAdapter(this);
        adapter.setData(goods);
        adapter.setOnItemClickListener(new GoodsAdapter.OnItemClickListener() {
            // Uses the click position as an index into goods to open that item's detail page; the
            // cast fails unless the parent is a MainFragment.
            @Override
            public void onItemClick(int position, View v, RecyclerView.ViewHolder holder) {
                ((MainFragment) getParentFragment()).startBrotherFragment(ShopDetailFragment.newInstance(goods.get(position).getId()));

            }
        });

        mRecycler.setAdapter(adapter);

        // Pull-down and pull-up gestures are routed to refresh() and loadMore(), which share the
        // Flag guard.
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

    /**
     * Appends the next page of goods to the end of the list; it does not touch the header.
     */
    private void loadMore() {
        // If a request is already running, no second one starts; the else branch only stops the
        // load-more animation.
        if (!Flag) {
            Flag = true;

            ApiRequest.getInstance().getGoods(page, new CallBackListener<Response<Result<BeanShop>>>() {
                @Override
                public void onSuccess(Response<Result<BeanShop>> result) {
                    // The animation is stopped and the guard cleared before the body is checked,
                    // so every reply, good or bad, unlocks the next request.
                    mRefreshLayout.finishLoadmore();
                    Flag = false;

                    Result<BeanShop> body = result.body();

                    Utils.debugLogE("get collect success:" + result.toString());

                    // The code is compared as a string. "200" appends the goods, "404" means there
                    // are no more pages, any other code shows the server message, and a null body
                    // gives a generic error.
                    if (body != null && body.getCode().equals("200")) {
                        Utils.debugLogE("get collect success:" + body.toString());

                        BeanShop data = body.getData();
                        // Adds to the shared list, then setData with the same list makes the
                        // adapter redraw.
                        goods.addAll(data.getGoods());
                        adapter.setData(goods);

                        // The page advances only on success; for example, after page 2 loads, the
                        // next load-more asks for page 3.
                        page += 1;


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
                    // The failure path also clears the guard, so the user can retry.
                    mRefreshLayout.finishLoadmore();
                    Flag = false;

                    Utils.debugLogE("get collect failure");
                    Utils.toast(_mActivity, "请求失败");
                }
            });
        } else {
            // When a request is already running, the load-more indicator is ended right away so it
            // does not keep spinning.
            mRefreshLayout.finishLoadmore();
        }
    }

    /**
     * Reloads from page 1 and rebuilds the header from the reply.
     */
    private void refresh() {
        if (!Flag) {
            Flag = true;
            // Page, list and adapter are reset before the request, so the old items disappear at
            // once, even if the request then fails.
            page = 1;
            goods.clear();
            adapter.setData(goods);

            ApiRequest.getInstance().getGoods(page, new CallBackListener<Response<Result<BeanShop>>>() {
                @Override
                public void onSuccess(Response<Result<BeanShop>> result) {
                    mRefreshLayout.finishRefreshing();
                    Flag = false;

                    Result<BeanShop> body = result.body();

                    Utils.debugLogE("get shop success:" + result.toString());

                    if (body != null && body.getCode().equals("200")) {
                        Utils.debugLogE("get shop success:" + body.toString());

                        BeanShop data = body.getData();
                        // The header is replaced with one built from this reply's data on every
                        // successful refresh.
                        adapter.setHeader(getHeadView(data));
                        goods.addAll(data.getGoods());
                        adapter.setData(goods);

                        // After page 1 loads, page becomes 2, so the next loadMore continues from
                        // there.
                        page += 1;


                    } else if (body != null && body.getCode().equals("404")) {
                        Utils.toast(_mActivity, "没有更多信息了");
                    } else if (body != null) {
                        Utils.toast(_mActivity, "请求错误," + body.getMsg());
                    } else {
                        Utils.toast(_mActivity, "请求错误");
                        Utils.debugLogE("get shop success:other error");
                    }
                }

                @Override
                public void onFailure() {
                    mRefreshLayout.finishRefreshing();
                    Flag = false;

                    Utils.debugLogE("get shop failure");
                    Utils.toast(_mActivity, "请求失败");
                }
            });
        } else {
            // When busy, the refresh indicator is ended so the gesture does not hang.
            mRefreshLayout.finishRefreshing();
        }
    }

    /**
     * Builds the list header: a cover banner, an optional block of two recommended goods, and a
     * "more" link.
     */
    private View getHeadView(BeanShop data) {
        // Inflates with mRecycler as the parent but not attached, so the header gets RecyclerView
        // layout params and the adapter decides where it goes.
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.shop_head_fragment, mRecycler, false);
        ImageView banner = view.findViewById(R.id.iv_cover_shop_head);
        TextView more = view.findViewById(R.id.tv_more_recommend_shop_head);
        ImageView imgOne = view.findViewById(R.id.iv_recommend_one_shop_recommend_item);
        TextView titleOne = view.findViewById(R.id.tv_name_one_shop_recommend_item);
        TextView xxOne = view.findViewById(R.id.tv_xx_one_shop_recommend_item);
        TextView xjOne = view.findViewById(R.id.tv_xj_point_one_shop_head);

        ImageView imgTwo = view.findViewById(R.id.iv_img_two_shop_recommend_item);
        TextView titleTwo = view.findViewById(R.id.tv_name_two_shop_recommend_item);
        TextView xxTwo = view.findViewById(R.id.tv_xx_two_shop_recommend_item);
        TextView xjTwo = view.findViewById(R.id.tv_xj_point_two_shop_head);

        LinearLayout recommend = view.findViewById(R.id.ll_recommend_shop_head);
        LinearLayout one = view.findViewById(R.id.ll_recommend_one_shop_head);
        LinearLayout two = view.findViewById(R.id.ll_recommend_two_shop_head);
        // Loads the cover at 0.8 of the view size, with a placeholder and a cross-fade.
        GlideApp.with(this).load(data.getCover()).sizeMultiplier(0.8f).placeholder(R.mipmap.default_background).transition(DrawableTransitionOptions.withCrossFade()).into(banner);

        List<BeanGoods> recommends = data.getRecommends();

        // The recommendation block needs at least two entries and shows only the first two. With 3
        // entries, items 0 and 1 show; with 0 or 1, the block is hidden.
        if (recommends.size() > 1) {
            recommend.setVisibility(View.VISIBLE);
            GlideApp.with(this).load(recommends.get(0).getImg()).sizeMultiplier(0.8f).transition(DrawableTransitionOptions.withCrossFade()).into(imgOne);
            titleOne.setText(recommends.get(0).getName());
            xxOne.setText(recommends.get(0).getXxpoint());
            xjOne.setText(recommends.get(0).getXjpoint());

            // Opens the detail page for the first recommendation's id; the lambda captures the
            // list from this reply.
            one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainFragment) getParentFragment()).startBrotherFragment(ShopDetailFragment.newInstance(recommends.get(0).getId()));
                }
            });

            GlideApp.with(this).load(recommends.get(1).getImg()).sizeMultiplier(0.8f).transition(DrawableTransitionOptions.withCrossFade()).into(imgTwo);
            titleTwo.setText(recommends.get(1).getName());
            xxTwo.setText(recommends.get(1).getXxpoint());
            xjTwo.setText(recommends.get(1).getXjpoint());
            two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainFragment) getParentFragment()).startBrotherFragment(ShopDetailFragment.newInstance(recommends.get(1).getId()));
                }
            });

        } else {
            recommend.setVisibility(View.GONE);
        }

        // The "more" link is wired whatever the recommendation count, and opens the full
        // recommendation list.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainFragment) getParentFragment()).startBrotherFragment(ShopRecommendFragment.newInstance());
            }
        });
        return view;
    }

    /**
     * Starts the refresh state; the onRefresh listener set in initView then runs refresh() to load
     * page 1 the first time the fragment is shown.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mRefreshLayout.startRefresh();
    }

    /**
     * Opens the sign page only when GlobalApplication.isLogin is true; otherwise it asks the user
     * to log in first.
     */
    @OnClick(R.id.iv_sign_toolbar_layout)
    void sign() {
        if (GlobalApplication.isLogin) {
            ((MainFragment) getParentFragment()).startBrotherFragment(SignFragment.newInstance());
        } else {
            Utils.toast(_mActivity, "请先登录");
        }
    }

    /**
     * Opens the search page over the main fragment through the parent.
     */
    @OnClick(R.id.iv_search_toolbar_layout)
    void search() {
        ((MainFragment) getParentFragment()).startBrotherFragment(SearchFragment.newInstance());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
