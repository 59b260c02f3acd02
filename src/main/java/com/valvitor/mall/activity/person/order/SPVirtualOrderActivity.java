/*
 * Shows the same order list as SPOrderListActivity under its own title, narrowed to virtual-goods
 * orders by one extra request parameter.
 */
package com.valvitor.mall.activity.person.order;

import com.loopj.android.http.RequestParams;

/**
 * 虚拟订单: 只列出虚拟商品的订单
 */
public class SPVirtualOrderActivity extends SPOrderListActivity {

    @Override
    protected String getTitleText() {
        return "虚拟订单";
    }

    @Override
    protected void putParams(RequestParams params) {
        // Calling super first keeps the orderStatus "type" filter in the request alongside
        // is_virtual.
        super.putParams(params);
        params.put("is_virtual", 1);
    }
}
