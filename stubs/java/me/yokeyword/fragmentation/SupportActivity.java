/*
 * Stand-in for the Fragmentation library (me.yokeyword.fragmentation): an AppCompatActivity that
 * loads the root fragment and hands the back press to the top fragment before popping its stack.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        try {
            getSupportFragmentManager().beginTransaction()
                    .add(containerId, toFragment, toFragment.getClass().getName())
                    .commit();
        } catch (RuntimeException e) {
            Fragmentation.handleException(e);
        }
    }

    /**
     * The deepest shown fragment asks first, then its parents; if none consumes the press,
     * onBackPressedSupport decides.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getActiveFragment(getSupportFragmentManager());
        for (; fragment != null; fragment = fragment.getParentFragment()) {
            if (fragment instanceof SupportFragment && ((SupportFragment) fragment).onBackPressedSupport()) {
                return;
            }
        }
        onBackPressedSupport();
    }

    /**
     * Pops the activity's back stack, or finishes the activity when it is empty.
     */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            try {
                fm.popBackStack();
            } catch (RuntimeException e) {
                Fragmentation.handleException(e);
            }
        } else {
            finish();
        }
    }

    private static SupportFragment getActiveFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isResumed()
                    && !fragment.isHidden() && fragment.getUserVisibleHint()) {
                SupportFragment child = getActiveFragment(fragment.getChildFragmentManager());
                return child != null ? child : (SupportFragment) fragment;
            }
        }
        return null;
    }
}
