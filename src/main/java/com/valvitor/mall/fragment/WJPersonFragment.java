package com.valvitor.mall.fragment;

import com.valvitor.mall.R;

/**
 * 我的
 */
public class WJPersonFragment extends SPTitleFragment {

    public WJPersonFragment() {
        super(R.string.tab_item_mine);
    }

    public static WJPersonFragment newInstance() {
        return new WJPersonFragment();
    }
}
