package com.melnelix.xxhn.ui.fragment.child.shop;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.base.BaseBackFragment;

/**
 * Shows a shop page from a url in a web view; the loading overlay stays until the page finishes.
 */
public class ShopHtmlFragment extends BaseBackFragment {
    private static final String ARG_URL = "arg_url";

    @BindView(R.id.fl_content_shop_html_fragment)
    FrameLayout mContent;
    @BindView(R.id.rl_loading)
    RelativeLayout mLoading;
    @BindView(R.id.pb_loading)
    ProgressBar mLoadingProgress;
    @BindView(R.id.tv_loading)
    TextView mLoadingText;

    private AgentWeb mAgentWeb;

    public static ShopHtmlFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        ShopHtmlFragment fragment = new ShopHtmlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_html;
    }

    @Override
    protected void initView(View rootView) {
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mContent, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (mLoading != null) {
                            dismiss(mLoading);
                        }
                    }
                })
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
