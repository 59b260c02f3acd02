package com.valvitor.mall.activity.shop;

/**
 * 确认订单: 显示要购买("isBuyNow")或兑换("isIntegralGood")的商品 "goodId" 和数量 "num"
 */
public class SPConfirmOrderActivity extends SPProductDetailActivity {

    @Override
    protected String getTitleText() {
        return "确认订单";
    }

    @Override
    protected String getGoodsId() {
        return getIntent().getStringExtra("goodId");
    }

    @Override
    public void initSubViews() {
        super.initSubViews();
        String type = getIntent().getBooleanExtra("isIntegralGood", false) ? "兑换" : "购买";
        showNum(String.format("%s数量: %s", type, getIntent().getStringExtra("num")));
    }
}
