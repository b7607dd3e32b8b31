package com.melnelix.xxhn.ui.fragment.child.shop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melnelix.xxhn.R;
import com.melnelix.xxhn.base.BaseBackFragment;

/**
 * A shop page with a content frame and the loading overlay; only its view binding names it.
 */
public class ShopHtmlFragment extends BaseBackFragment {
    /**
     * Bound fields stay non-private because the generated binding assigns them directly.
     */
    @BindView(R.id.fl_content_shop_html_fragment)
    FrameLayout mContent;
    @BindView(R.id.rl_loading)
    RelativeLayout mLoading;
    @BindView(R.id.pb_loading)
    ProgressBar mLoadingProgress;
    @BindView(R.id.tv_loading)
    TextView mLoadingText;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_html;
    }

    /**
     * Nothing to set up: the content frame and the loading overlay are only bound.
     */
    @Override
    protected void initView(View rootView) {
    }
}
