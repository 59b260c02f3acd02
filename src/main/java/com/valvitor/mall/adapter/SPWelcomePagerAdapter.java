/*
 * Pages a fixed list of caller-built views in a ViewPager, with each view doubling as its own page
 * key, so adding, removing and matching a page all use the same list entry by position.
 */
package com.valvitor.mall.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SPWelcomePagerAdapter extends PagerAdapter {
    private List<View> views;

    public SPWelcomePagerAdapter(List<View> views) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.views = views == null ? new ArrayList<View>() : views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(views.get(position));
        return views.get(position);
    }
}
