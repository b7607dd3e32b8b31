/*
 * Builds the main screen as four tab fragments stacked in one container, only one visible at a
 * time. onActivityCreated either creates the four tabs or picks up the ones the fragment manager
 * restored, then colours the bar. selectTab swaps visibility between the old and new tab, and the
 * index of the shown tab is kept in current and saved across recreation. The constants HOME to
 * PERSON index both mFragments and the tab views in showTabs, so the two orders must agree.
 */
package com.melnelix.xxhn.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnelix.xxhn.R;
import com.melnelix.xxhn.ui.fragment.child.activity.ActivityFragment;
import com.melnelix.xxhn.ui.fragment.child.home.HomeFragment;
import com.melnelix.xxhn.ui.fragment.child.person.PersonFragment;
import com.melnelix.xxhn.ui.fragment.child.shop.ShopFragment;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The main screen: four tabs (home, activities, shop, own page) in one container, switched by the
 * bottom bar; pages opened from a tab cover the whole screen.
 */
public class MainFragment extends SupportFragment {
    public static final int HOME = 0;
    public static final int ACTIVITY = 1;
    public static final int SHOP = 2;
    public static final int PERSON = 3;

    /**
     * Bundle key under which current survives recreation.
     */
    private static final String STATE_CURRENT = "state_current";

    @BindView(R.id.tv_home_main_fragment)
    TextView mHome;
    @BindView(R.id.tv_activity_main_fragment)
    TextView mActivityTab;
    @BindView(R.id.tv_shop_main_fragment)
    TextView mShop;
    @BindView(R.id.tv_person_main_fragment)
    TextView mPerson;

    /**
     * Refilled in every instance, because a recreated fragment starts with an empty array even
     * when its child fragments are restored.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];
    private int current = HOME;

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The home tab's presence shows whether the child fragment manager already holds the tabs
        // from an earlier instance.
        HomeFragment home = findTab(HomeFragment.class);
        if (home == null) {
            mFragments[HOME] = HomeFragment.newInstance();
            mFragments[ACTIVITY] = ActivityFragment.newInstance();
            mFragments[SHOP] = ShopFragment.newInstance();
            mFragments[PERSON] = PersonFragment.newInstance();
            // Adds all four tabs at once with HOME shown and the others hidden, so later switches
            // only toggle visibility and each tab keeps its state.
            loadMultipleRootFragment(R.id.fl_container_main_fragment, HOME,
                    mFragments[HOME], mFragments[ACTIVITY], mFragments[SHOP], mFragments[PERSON]);
        } else {
            // restored by the fragment manager together with their shown/hidden state
            mFragments[HOME] = home;
            mFragments[ACTIVITY] = findTab(ActivityFragment.class);
            mFragments[SHOP] = findTab(ShopFragment.class);
            mFragments[PERSON] = findTab(PersonFragment.class);
            // Falls back to HOME when there is no bundle or no saved value.
            current = savedInstanceState != null ? savedInstanceState.getInt(STATE_CURRENT, HOME) : HOME;
        }
        showTabs();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CURRENT, current);
    }

    @SuppressWarnings("unchecked")
    private <T extends SupportFragment> T findTab(Class<T> cls) {
        // Returns the first child of the class or a subclass, or null when none matches;
        // isInstance is false for null entries, so gaps in the list are skipped.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    @OnClick({R.id.tv_home_main_fragment, R.id.tv_activity_main_fragment, R.id.tv_shop_main_fragment, R.id.tv_person_main_fragment})
    void selectTab(View view) {
        int position;
        switch (view.getId()) {
            case R.id.tv_activity_main_fragment:
                position = ACTIVITY;
                break;
            case R.id.tv_shop_main_fragment:
                position = SHOP;
                break;
            case R.id.tv_person_main_fragment:
                position = PERSON;
                break;
            // Any other id, here the home tab, selects HOME.
            default:
                position = HOME;
                break;
        }
        // Tapping the tab already shown does nothing. Example: on HOME, tapping shop gives
        // position 2, shows mFragments[2], hides mFragments[0], sets current to 2 and recolours
        // the bar.
        if (position != current) {
            showHideFragment(mFragments[position], mFragments[current]);
            current = position;
            showTabs();
        }
    }

    private void showTabs() {
        TextView[] tabs = {mHome, mActivityTab, mShop, mPerson};
        for (int i = 0; i < tabs.length; i++) {
            // Selected state and text colour come from the same comparison, so exactly one tab
            // looks active.
            tabs[i].setSelected(i == current);
            tabs[i].setTextColor(ContextCompat.getColor(_mActivity,
                    i == current ? R.color.tab_selected_nav : R.color.tab_normal_nav));
        }
    }

    /**
     * Opens a page over the whole screen, above the main screen.
     */
    public void startBrotherFragment(SupportFragment targetFragment) {
        // Calling start on this fragment rather than on a tab puts the page in the same stack as
        // the main screen, not inside the tab container.
        start(targetFragment);
    }
}
