/*
 * Feeds a ViewPager from a given fragment list: getCount gives the page count, and getItem gives
 * the list's own fragment for each position, which FragmentPagerAdapter attaches through the
 * FragmentManager.
 */
package com.qf.insect.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one per fragment of the list, in list order.
 */
public class MyFragmentPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public MyFragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
