/*
 * Supplies the home tab's pager with one page per title; the title array fixes both the page count
 * and each tab's label.
 */
package com.melnelix.xxhn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melnelix.xxhn.ui.fragment.child.home.child.NewsListFragment;
import com.melnelix.xxhn.ui.fragment.child.home.child.NewsXxdtFragment;

/**
 * Pages of the home tab: page 3 is the study-news feed, the others are news lists of their
 * position's channel.
 */
public class HomePagerFragmentAdapter extends FragmentPagerAdapter {
    private String[] mTitles;

    public HomePagerFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 3 gets the study-news page instead of a channel list; with fewer than four
        // titles that page is never reached.
        if (position == 3) {
            return NewsXxdtFragment.newInstance();
        }
        // The position itself is passed as the channel index, e.g. page 2 shows channel 2.
        return NewsListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
