package com.valvitor.mall.activity.shop;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.http.base.SPMobileHttptRequest;

import org.json.JSONObject;

/**
 * 拼团订单详情: 按 "found_id" 读取(Team/teamOrderDetail), 显示商品和拼团状态
 */
public class SPGroupOrderDetailActivity extends SPProductDetailActivity {

    @Override
    protected String getTitleText() {
        return "拼团详情";
    }

    @Override
    public void initData() {
        RequestParams params = new RequestParams();
        params.put("found_id", getIntent().getStringExtra("found_id"));
        readDetail(SPMobileHttptRequest.getRequestUrl("api", "Team", "teamOrderDetail"), params);
    }

    @Override
    protected void showDetail(JSONObject order) {
        super.showDetail(order);
        showNum(order.optString("status_desc"));
    }
}
