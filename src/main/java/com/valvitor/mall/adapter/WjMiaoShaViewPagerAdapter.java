/*
 * Pages a ViewPager through a caller-owned list of WJMiaoShaFragment instances, one page per
 * flash-sale time slot.
 */
package com.valvitor.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valvitor.mall.fragment.WJMiaoShaFragment;

import java.util.List;

/**
 * 首页秒杀 ViewPager：每个秒杀时间段一页 WJMiaoShaFragment
 */
public class WjMiaoShaViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The adapter holds the caller's list itself. Because getCount reads its size each time, the
     * caller must call notifyDataSetChanged after changing the list.
     */
    private List<WJMiaoShaFragment> fragmentList;

    public WjMiaoShaViewPagerAdapter(FragmentManager fm, List<WJMiaoShaFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged treat every page as removed, so the pager rebuilds
     * all pages instead of keeping their old positions.
     */
    @Override
    public int getItemPosition(Object object) {
        // 数据变化后重新取页面
        return POSITION_NONE;
    }
}
