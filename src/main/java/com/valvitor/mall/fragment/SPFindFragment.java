package com.valvitor.mall.fragment;

import com.valvitor.mall.R;

/**
 * 发现
 */
public class SPFindFragment extends SPTitleFragment {

    public SPFindFragment() {
        super(R.string.tab_item_find);
    }

    public static SPFindFragment newInstance() {
        return new SPFindFragment();
    }
}
