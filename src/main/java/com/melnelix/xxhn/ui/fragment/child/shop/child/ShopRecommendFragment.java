/*
 * Shows a vertical list of recommended goods fetched from the server, behind a loading overlay
 * that either disappears or shows a failure message. The list, adapter and request are set up only
 * once the enter animation ends. The response callback then swaps the goods list into the adapter.
 * The goods field is shared with the row click listener, which opens the detail screen for the
 * tapped item's id.
 */
package com.melnelix.xxhn.ui.fragment.child.shop.child;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melnelix.xxhn.R;
import com.melnelix.xxhn.adapter.GoodsAdapter;
import com.melnelix.xxhn.api.ApiRequest;
import com.melnelix.xxhn.api.CallBackListener;
import com.melnelix.xxhn.base.BaseBackFragment;
import com.melnelix.xxhn.bean.BeanGoods;
import com.melnelix.xxhn.bean.Result;
import com.melnelix.xxhn.utils.Utils;

import java.util.ArrayList;

import retrofit2.Response;

public class ShopRecommendFragment extends BaseBackFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.rv_shop_recommend_fragment)
    RecyclerView mRecommend;

    @BindView(R.id.rl_loading)
    RelativeLayout mLoading;

    @BindView(R.id.pb_loading)
    ProgressBar mLoadingProgress;

    @BindView(R.id.tv_loading)
    TextView mLoadingText;

    /**
     * Read by the click listener, so it must stay the same list the adapter displays; on success
     * it is replaced by reference.
     */
    private ArrayList<BeanGoods> goods;
    private GoodsAdapter adapter;

    public static ShopRecommendFragment newInstance() {

        Bundle args = new Bundle();

        ShopRecommendFragment fragment = new ShopRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_recommend;
    }

    @Override
    protected void initView(View rootView) {
        // Only the toolbar is set up here; the list is deferred to onEnterAnimationEnd.
        mToolbar.setTitle("推荐商品");
        initToolbarNav(mToolbar);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // The adapter and list exist only from this point, so the request cannot start or update
        // views before the transition finishes.
        goods = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL,false);
        mRecommend.setLayoutManager(linearLayoutManager);
        mRecommend.setHasFixedSize(false);
        adapter = new GoodsAdapter(this);
        adapter.setData(goods);
        adapter.setOnItemClickListener(new GoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                // The position indexes goods directly; for example, tapping row 2 opens the detail
                // screen for goods.get(2).getId().
                start(ShopDetailFragment.newInstance(goods.get(position).getId()));
            }
        });
        mRecommend.setAdapter(adapter);
        getRecommend();
    }

    private void getRecommend() {
        ApiRequest.getInstance()
                .getShopRecommend(new CallBackListener<Response<Result<ArrayList<BeanGoods>>>>() {
                    @Override
                    public void onSuccess(Response<Result<ArrayList<BeanGoods>>> result) {

                        Result<ArrayList<BeanGoods>> body = result.body();

                        Utils.debugLogE("get recommend success:" + result.toString());

                        // Success needs a parsed body whose business code is the string "200"; the
                        // HTTP status alone is not checked.
                        if (body != null && body.getCode().equals("200")) {
                            Utils.debugLogE("get recommend success:"+ body.toString());

                            // The list is replaced rather than appended to, then handed to the
                            // adapter again so the adapter and the click listener agree.
                            goods = body.getData();
                            adapter.setData(goods);

                            // Hides the whole overlay, not just the spinner, and then reveals the
                            // list.
                            dismiss(mLoading);
                            mRecommend.setVisibility(View.VISIBLE);
                        } else if (body != null) {
                            // Only the spinner is hidden, so the overlay stays visible with the
                            // server's message in its text.
                            dismiss(mLoadingProgress);
                            mLoadingText.setText("请求失败," + body.getMsg());
                            Utils.debugLogE("get recommend success:other error" + body.getMsg());

                        } else {
                            // No parsed body, so there is no server message to show.
                            dismiss(mLoadingProgress);
                            mLoadingText.setText("请求失败");
                            Utils.debugLogE("get recommend success:other error");
                        }

                    }

                    @Override
                    public void onFailure() {
                        // Transport-level failure gets the same UI as a missing body.
                        dismiss(mLoadingProgress);
                        mLoadingText.setText("请求失败");
                        Utils.debugLogE("get recommend failure");
                    }
                });
    }
}
