package com.melnelix.xxhn.ui.fragment.child.shop.child;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.melnelix.xxhn.R;
import com.melnelix.xxhn.base.BaseBackFragment;

/**
 * A goods detail page with a content frame; only its view binding names it.
 */
public class ShopDetailHtmlFragment extends BaseBackFragment {
    /**
     * Non-private so the generated binding can assign it.
     */
    @BindView(R.id.fl_content_shop_html_detail_fragment)
    FrameLayout mContent;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_shop_detail_html;
    }

    /**
     * Nothing beyond binding the content frame.
     */
    @Override
    protected void initView(View rootView) {
    }
}
