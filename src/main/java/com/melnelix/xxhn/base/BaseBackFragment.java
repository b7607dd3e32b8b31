/*
 * Gives each full-screen page a shared view lifecycle: the subclass names its layout, the base
 * inflates and binds it, then hands the root view to initView, and the binding is released when
 * the view is destroyed.
 */
package com.melnelix.xxhn.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melnelix.xxhn.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the full-screen pages started over the main screen: inflates getLayoutResId(), binds
 * the views, calls initView, and offers a toolbar back arrow that pops the page.
 */
public abstract class BaseBackFragment extends SupportFragment {
    /**
     * Kept so the bound views can be released in onDestroyView.
     */
    private Unbinder unbinder;

    protected abstract int getLayoutResId();

    protected abstract void initView(View rootView);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding, so a subclass may use its bound fields inside initView.
        initView(view);
        return view;
    }

    protected void initToolbarNav(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this page from the fragment stack, showing the one below it.
                pop();
            }
        });
    }

    protected void dismiss(View view) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared because unbinding a second time throws; the null check also covers a view
            // that was never created.
            unbinder = null;
        }
    }
}
