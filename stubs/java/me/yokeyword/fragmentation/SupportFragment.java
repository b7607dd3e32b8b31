/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): a support Fragment that
 * starts and pops pages over the activity's container, loads and switches tabs, calls
 * onLazyInitView the first time it is shown to the user and onEnterAnimationEnd once its view is in.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class SupportFragment extends Fragment {
    protected SupportActivity _mActivity;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(getActivity() instanceof SupportActivity)) {
            throw new RuntimeException(getActivity() + " must extend SupportActivity");
        }
        _mActivity = (SupportActivity) getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        dispatchVisible();
        // Posted straight away, as this stub runs no transition; the real SupportFragment calls
        // onEnterAnimationEnd after its enter animation ends.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && getView() != null) {
                    onEnterAnimationEnd(savedInstanceState);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dispatchVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLazyInitDone = false;
    }

    /**
     * Called once per view, the first time this fragment and all its parents are shown (not hidden,
     * and the current page of a ViewPager).
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Called once the view is created and in place, posted after onActivityCreated.
     */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /**
     * Returns true when the fragment consumed the back press.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Adds the fragment over the top-level page that hosts this one, in the activity's container,
     * hiding that page, on the back stack.
     */
    public void start(SupportFragment toFragment) {
        try {
            Fragment host = this;
            while (host.getParentFragment() != null) {
                host = host.getParentFragment();
            }
            String tag = toFragment.getClass().getName();
            host.getFragmentManager().beginTransaction()
                    .add(host.getId(), toFragment, tag)
                    .hide(host)
                    .addToBackStack(tag)
                    .commit();
        } catch (RuntimeException e) {
            Fragmentation.handleException(e);
        }
    }

    public void pop() {
        try {
            getFragmentManager().popBackStack();
        } catch (RuntimeException e) {
            Fragmentation.handleException(e);
        }
    }

    /**
     * Adds all fragments to the container and hides all but the one at showPosition.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        try {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            for (int i = 0; i < toFragments.length; i++) {
                SupportFragment toFragment = toFragments[i];
                ft.add(containerId, toFragment, toFragment.getClass().getName());
                if (i != showPosition) {
                    ft.hide(toFragment);
                }
            }
            ft.commit();
        } catch (RuntimeException e) {
            Fragmentation.handleException(e);
        }
    }

    /**
     * Shows one child and hides the other.
     */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        try {
            getChildFragmentManager().beginTransaction().show(showFragment).hide(hideFragment).commit();
        } catch (RuntimeException e) {
            Fragmentation.handleException(e);
        }
    }

    private boolean isShownToUser() {
        if (!isAdded() || getView() == null) {
            return false;
        }
        for (Fragment fragment = this; fragment != null; fragment = fragment.getParentFragment()) {
            if (fragment.isHidden() || !fragment.getUserVisibleHint()) {
                return false;
            }
        }
        return true;
    }

    private void dispatchVisible() {
        if (!isShownToUser()) {
            return;
        }
        if (!mLazyInitDone) {
            mLazyInitDone = true;
            onLazyInitView(mSavedInstanceState);
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                ((SupportFragment) child).dispatchVisible();
            }
        }
    }
}
