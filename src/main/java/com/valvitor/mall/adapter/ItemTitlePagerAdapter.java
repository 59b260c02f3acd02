/*
 * Backs a tabbed ViewPager with a fixed set of fragments, taking the page count and titles from
 * the title array.
 */
package com.valvitor.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ItemTitlePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private String[] titleArray;

    public ItemTitlePagerAdapter(FragmentManager fm, List<Fragment> fragments, String[]
            mTitles) {
        super(fm);
        this.fragmentList = fragments;
        this.titleArray = mTitles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleArray[position];
    }

    @Override
    public int getCount() {
        // The count comes from the titles, so the fragment list must hold at least as many entries
        // or getItem fails.
        return titleArray.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }
}
