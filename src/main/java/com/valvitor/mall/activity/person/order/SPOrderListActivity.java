/*
 * Shows the user's orders from Order/order_list, filtered by the "orderStatus" int extra, which is
 * sent as the "type" parameter. Rows show the order number, status text, goods name, total amount
 * and order time. SPVirtualOrderActivity extends this class and reuses the same URL, layout and
 * binding.
 */
package com.valvitor.mall.activity.person.order;

import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseListActivity;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.utils.SPOrderUtils;
import com.valvitor.mall.utils.SPUtils;

import org.json.JSONObject;

/**
 * 我的订单(Order/order_list), 按 extra "orderStatus" 筛选
 */
public class SPOrderListActivity extends SPBaseListActivity<JSONObject> {

    @Override
    protected String getTitleText() {
        return "我的订单";
    }

    @Override
    protected String getRequestUrl() {
        return SPMobileHttptRequest.getRequestUrl("api", "Order", "order_list");
    }

    @Override
    protected void putParams(RequestParams params) {
        // Without the extra, the filter falls back to SPOrderUtils.OrderStatus.all.value(), so
        // opening the screen with no extra lists every order.
        params.put("type", getIntent().getIntExtra("orderStatus", SPOrderUtils.OrderStatus.all.value()));
    }

    @Override
    protected Class<JSONObject> getItemClass() {
        return JSONObject.class;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_order;
    }

    /**
     * The order number gets a text label and the amount a ¥ prefix. add_time is read with optLong,
     * which gives 0 when the field is absent or not numeric, before SPUtils.getFullTimeFormPhpTime
     * formats it.
     */
    @Override
    protected void bindItem(View itemView, JSONObject item, int position) {
        ((TextView) itemView.findViewById(R.id.tv_item_order_sn)).setText("订单编号:" + item.optString("order_sn"));
        ((TextView) itemView.findViewById(R.id.tv_item_order_status)).setText(item.optString("order_status_desc"));
        ((TextView) itemView.findViewById(R.id.tv_item_order_goods)).setText(item.optString("goods_name"));
        ((TextView) itemView.findViewById(R.id.tv_item_order_amount)).setText("¥" + item.optString("total_amount"));
        ((TextView) itemView.findViewById(R.id.tv_item_order_time)).setText(SPUtils.getFullTimeFormPhpTime(item.optLong("add_time")));
    }
}
