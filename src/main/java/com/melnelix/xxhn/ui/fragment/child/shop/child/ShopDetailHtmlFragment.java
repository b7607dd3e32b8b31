package com.melnelix.xxhn.ui.fragment.child.shop.child;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.base.BaseBackFragment;

/**
 * Shows a goods detail page from a url in a web view.
 */
public class ShopDetailHtmlFragment extends BaseBackFragment {
    private static final String ARG_URL = "arg_url";

    @BindView(R.id.fl_content_shop_html_detail_fragment)
    FrameLayout mContent;

    private AgentWeb mAgentWeb;

    public static ShopDetailHtmlFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        ShopDetailHtmlFragment fragment = new ShopDetailHtmlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_detail_html;
    }

    @Override
    protected void initView(View rootView) {
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mContent, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(getArguments().getString(ARG_URL));
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }
}
