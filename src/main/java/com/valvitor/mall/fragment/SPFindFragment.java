/*
 * Hosts three child list pages under a tab strip. A ViewPager with a title adapter holds the
 * pages, and the TabLayout is bound to it so that tabs and swipes stay in step. Everything is
 * built in initSubView; the other lifecycle hooks do nothing here.
 */
package com.valvitor.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvitor.mall.R;
import com.valvitor.mall.adapter.ItemTitlePagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 发现: 发现, 朋友圈和素材三个列表, 顶部标签切换
 */
public class SPFindFragment extends SPBaseFragment {

    /**
     * Tab titles, matched by index to the pages list built in initSubView, so reordering one
     * requires reordering the other.
     */
    private static final String[] TITLES = {"发现", "朋友圈", "素材"};

    public static SPFindFragment newInstance() {
        return new SPFindFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        // The nested pages are handled by the child fragment manager passed below, so they follow
        // this fragment's lifecycle.
        List<Fragment> pages = Arrays.<Fragment>asList(new ChildFindFragment(), new CircleofFriendsFragment(), new SourceMaterialFragment());
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_fragment_find);
        // 三个列表都保留, 切换时不重新加载
        viewPager.setOffscreenPageLimit(pages.size() - 1);
        // The tab strip is bound only after the adapter is set, so its tabs are created from this
        // adapter's pages.
        viewPager.setAdapter(new ItemTitlePagerAdapter(getChildFragmentManager(), pages, TITLES));
        ((TabLayout) view.findViewById(R.id.tl_fragment_find)).setupWithViewPager(viewPager);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }
}
