/*
 * Hosts the daily sign-in web page in an AgentWeb view and passes the logged-in user's id and
 * token both in the URL query and through a JavaScript bridge. The toolbar is set up when the view
 * is created. The web view is built only once the enter animation ends, and it is torn down in
 * onDestroyView. After each page load, the client calls the page's playBackgroundMusic function.
 * The page can call back into the bridge to detect the app, show toasts or read the credentials.
 */
package com.melnelix.xxhn.ui.fragment.child;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.melnelix.xxhn.utils.Constants;
import com.melnelix.xxhn.utils.Utils;

public class SignFragment extends BaseBackFragment {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.fl_content_sign_fragment)
    FrameLayout mContent;

    /**
     * Stays null until onEnterAnimationEnd builds it, so every use checks for null first.
     */
    private AgentWeb mAgentWeb;

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load instead of proceeding, so the page is not
            // shown at all.
            sslErrorHandler.cancel();
        }

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Guards against a page finishing before the builder chain's result has been stored in
            // mAgentWeb.
            if (mAgentWeb != null) {
                mAgentWeb.getJsAccessEntrace().quickCallJs("playBackgroundMusic");
            }
        }
    };

    public SignFragment() {
    }

    public static SignFragment newInstance() {
        Bundle args = new Bundle();
        SignFragment fragment = new SignFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sign;
    }

    @Override
    protected void initView(View rootView) {
        mToolbar.setTitle("每日签到");
        initToolbarNav(mToolbar);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // The bridge is registered before go() so that page scripts find the "android" object on
        // their first load. UID and TOKEN are concatenated as they are at this moment.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 。
                .useDefaultIndicator()// 使用默认进度条
                .setWebViewClient(mWebViewClient)
                //进行js回调注册
                .addJavascriptInterface("android", new JsAndroidInterface())
                .createAgentWeb()
                .ready()
                .go(Constants.BASE_URL + "Signin/index?uid=" + GlobalApplication.UID
                        + "&token=" + GlobalApplication.TOKEN);
    }

    public class JsAndroidInterface {
        @JavascriptInterface
        public String isAPP() {
            return "android";
        }

        @JavascriptInterface
        public void toast(String message) {
            Log.e("TAG", "JavascriptInterface toast");
            Utils.toast(_mActivity, message);
        }

        @JavascriptInterface
        public String getUid() {
            return GlobalApplication.UID;
        }

        @JavascriptInterface
        public String getToken() {
            return GlobalApplication.TOKEN;
        }
    }

    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            // Destroys the web view through AgentWeb before the fragment's own view teardown runs.
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }
}
