package com.valvitor.mall.activity.shop;

/**
 * 拼团商品详情: 按 "goods_id" 显示商品("team_id" 为拼团活动)
 */
public class SPGroupProductDetailActivity extends SPProductDetailActivity {

    @Override
    protected String getTitleText() {
        return "拼团商品";
    }

    @Override
    protected String getGoodsId() {
        return getIntent().getStringExtra("goods_id");
    }

    @Override
    public void initSubViews() {
        super.initSubViews();
        showNum(String.format("拼团编号: %s", getIntent().getStringExtra("team_id")));
    }
}
