package com.valvitor.mall.fragment;

import com.valvitor.mall.R;

/**
 * 分类
 */
public class SPCategoryFragment extends SPTitleFragment {

    public SPCategoryFragment() {
        super(R.string.tab_item_category);
    }

    public static SPCategoryFragment newInstance() {
        return new SPCategoryFragment();
    }
}
