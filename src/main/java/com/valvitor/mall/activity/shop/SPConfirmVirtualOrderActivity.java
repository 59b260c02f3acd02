package com.valvitor.mall.activity.shop;

import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.PriceTextFormatUtil;

/**
 * 虚拟商品确认订单: 显示传入的商品名称 "goodName", 价格 "shopPrice" 和数量 "num"
 */
public class SPConfirmVirtualOrderActivity extends SPProductDetailActivity {

    @Override
    protected String getTitleText() {
        return "确认订单";
    }

    @Override
    public void initData() {
        tvName.setText(getIntent().getStringExtra("goodName"));
        tvPrice.setText(String.format("%s%s", SPMobileApplication.getInstance().getSysPubTextModel().getMoney_account(),
                PriceTextFormatUtil.subZeroAndDot(getIntent().getStringExtra("shopPrice"))));
        showNum(String.format("购买数量: %s", getIntent().getIntExtra("num", 1)));
    }
}
