package com.valvitor.mall.fragment;

import com.valvitor.mall.R;

/**
 * 购物车
 */
public class SPShoppingCartFragment extends SPTitleFragment {

    public SPShoppingCartFragment() {
        super(R.string.tab_item_shopcart);
    }

    public static SPShoppingCartFragment newInstance() {
        return new SPShoppingCartFragment();
    }
}
