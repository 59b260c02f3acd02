/*
 * Supplies a fixed number of flash-sale pages to a ViewPager, creating a new SecondkillFragment
 * for each position.
 */
package com.valvitor.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valvitor.mall.fragment.SecondkillFragment;

/**
 * 限时秒杀: 每个时间段一页 SecondkillFragment
 */
public class SecondkllPageAdapter extends FragmentPagerAdapter {

    private int count;

    public SecondkllPageAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // No position or arguments are passed, so every page starts out identical;
        // FragmentPagerAdapter calls this only when it has no fragment cached for that position.
        return new SecondkillFragment();
    }

    @Override
    public int getCount() {
        return count;
    }
}
