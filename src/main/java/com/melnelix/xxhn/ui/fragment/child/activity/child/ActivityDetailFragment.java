package com.melnelix.xxhn.ui.fragment.child.activity.child;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.base.BaseBackFragment;
import com.melnelix.xxhn.bean.BeanActivity;

/**
 * Shows one activity's page (its content url) in an AgentWeb with the activity title in the
 * toolbar.
 */
public class ActivityDetailFragment extends BaseBackFragment {

    private static final String ARG_ACTIVITY_BEAN = "arg_activity_bean";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fl_content_activity_detail_fragment)
    FrameLayout mContent;

    private BeanActivity bean;
    private AgentWeb mAgentWeb;

    public static ActivityDetailFragment newInstance(BeanActivity bean) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ACTIVITY_BEAN, bean);
        ActivityDetailFragment fragment = new ActivityDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bean = bundle.getParcelable(ARG_ACTIVITY_BEAN);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_activity_detail;
    }

    @Override
    protected void initView(View rootView) {
        mToolbar.setTitle(bean.getTitle());
        initToolbarNav(mToolbar);

        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mContent, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(bean.getContent());
    }

    @Override
    public void onPause() {
        if (null != mAgentWeb) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (null != mAgentWeb) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        if (null != mAgentWeb) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    };
}
