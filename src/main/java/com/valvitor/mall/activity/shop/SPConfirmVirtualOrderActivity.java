/*
 * Orders a virtual item. putGoodsParams always sends goods_id, item_id and goods_num, reading the
 * last two as int extras with defaults 0 and 1. isVirtual returns true, so no address is asked for
 * or sent.
 */
package com.valvitor.mall.activity.shop;

import com.loopj.android.http.RequestParams;

/**
 * 虚拟商品确认订单: 商品 "goodId", 规格 "itemId" 和数量 "num"(int), 不要收货地址
 */
public class SPConfirmVirtualOrderActivity extends SPConfirmOrderActivity {

    @Override
    protected void putGoodsParams(RequestParams params) {
        params.put("goods_id", getIntent().getStringExtra("goodId"));
        params.put("item_id", getIntent().getIntExtra("itemId", 0));
        params.put("goods_num", getIntent().getIntExtra("num", 1));
    }

    @Override
    protected boolean isVirtual() {
        return true;
    }
}
