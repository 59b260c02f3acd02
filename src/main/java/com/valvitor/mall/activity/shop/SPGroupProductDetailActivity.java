/*
 * Shows a group-buy product on top of SPProductDetailActivity. It changes the request to goods_id
 * plus team_id, adds a group price line and relabels the two buttons. Only the buy button is taken
 * over: it checks login, picks a spec and opens SPConfirmOrderActivity with team_id so that the
 * order starts a group.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.StringUtils;

import org.json.JSONObject;

/**
 * 拼团商品详情: 按 "goods_id" 显示商品和 "team_id" 拼团的拼团价; 单独购买同商品详情, "我要开团"以拼团价
 * 确认订单("item_id" 为规格, 没有时用第一个规格)
 */
public class SPGroupProductDetailActivity extends SPProductDetailActivity {

    @Override
    protected String getTitleText() {
        return "拼团商品";
    }

    @Override
    protected void putParams(RequestParams params) {
        // Reads the goods_id extra, not the base screen's goodsID, and sends no item_id.
        params.put("goods_id", getIntent().getStringExtra("goods_id"));
        params.put("team_id", getIntent().getStringExtra("team_id"));
    }

    @Override
    protected void showDetail(JSONObject data) {
        super.showDetail(data);
        // Replaces the base sales and stock line with the group price and the needer count.
        showNum(String.format("拼团价: %s%s    %s人团", SPMobileApplication.getInstance().getSysPubTextModel().getMoney_account(),
                PriceTextFormatUtil.subZeroAndDot(data.optString("team_price")), data.optString("needer")));
        tvAddCart.setText("单独购买");
        tvBuyNow.setText("我要开团");
    }

    @Override
    public void onClick(View v) {
        // Other views, and taps before the goods load, fall through to the base dialog.
        if (v != tvBuyNow || goods == null) {
            super.onClick(v);
            return;
        }
        if (!SPMobileApplication.getInstance().isLogined()) {
            startActivity(new Intent(this, WJLoginRegisterActivity.class));
            return;
        }
        String itemId = getIntent().getStringExtra("item_id");
        if (StringUtils.getInstance().isEmpty(itemId)) {
            // Without an item_id extra, the first entry of spec_goods_price is used. If the goods
            // has no attr or no spec prices, "0" is used.
            itemId = goods.getGoods_attr() == null || goods.getGoods_attr().getSpec_goods_price() == null ? "0"
                    : String.valueOf(goods.getGoods_attr().getSpec_goods_price().get(0).getItem_id());
        }
        Intent intent = new Intent(this, SPConfirmOrderActivity.class);
        intent.putExtra("isBuyNow", true);
        intent.putExtra("goodId", String.valueOf(goods.getGoods_id()));
        intent.putExtra("itemId", itemId);
        intent.putExtra("num", "1");
        intent.putExtra("team_id", getIntent().getStringExtra("team_id"));
        startActivity(intent);
    }
}
