package com.melnelix.xxhn.ui.fragment.child.activity.child;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.melnelix.xxhn.GlobalApplication;
import com.melnelix.xxhn.R;
import com.melnelix.xxhn.base.BaseBackFragment;
import com.melnelix.xxhn.bean.BeanActivity;
import com.melnelix.xxhn.utils.Utils;

/**
 * Shows one activity's page (its content url) in an AgentWeb with the activity title in the
 * toolbar, and the same "android" JS bridge as the news detail, so the page can sign the user up.
 */
public class ActivityDetailFragment extends BaseBackFragment {

    private static final String ARG_ACTIVITY_BEAN = "arg_activity_bean";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fl_content_activity_detail_fragment)
    FrameLayout mContent;

    private BeanActivity bean;
    private AgentWeb mAgentWeb;
    private volatile String mPageUrl;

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
                .setAgentWebParent(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(mWebViewClient)
                .addJavascriptInterface("android", new JsAndroidInterface())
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

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mPageUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mPageUrl = url;
            super.onPageFinished(view, url);
        }
    };

    /**
     * True only when the current page has the scheme and host of the activity's content url.
     */
    private boolean isContentPage() {
        return bean != null && Utils.isSameOrigin(mPageUrl, bean.getContent());
    }

    /**
     * Methods the activity page calls as window.android; uid and token go only to the
     * activity's own host.
     */
    public class JsAndroidInterface {
        @JavascriptInterface
        public void toast(String message) {
            Utils.toast(_mActivity, message);
        }

        @JavascriptInterface
        public String getUid() {
            if (!isContentPage()) {
                return null;
            }
            return GlobalApplication.UID;
        }

        @JavascriptInterface
        public String getToken() {
            if (!isContentPage()) {
                return null;
            }
            return GlobalApplication.TOKEN;
        }
    }
}
