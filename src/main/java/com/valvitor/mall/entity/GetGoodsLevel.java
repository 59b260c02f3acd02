/*
 * One row in a package list that mixes group headers and goods. A header row uses title, and a
 * goods row uses the goods fields.
 */
package com.valvitor.mall.entity;

/**
 * 套餐列表的一项: type 0为分组标题, 其它为商品
 */
public class GetGoodsLevel {
    private int type;
    private String title; // 分组标题
    private String goods_id;
    private String original_img;
    private String desc;
    /**
     * Prices and money are strings, so parse them before comparing.
     */
    private String market_price;
    private String shop_price;
    private String money; // 可赚
    /**
     * Both margins default to 0 until a caller sets them; they are the only settable fields.
     */
    private int marginLeft; // 客户端计算
    private int marginRight;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getDesc() {
        return desc;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getMoney() {
        return money;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }
}
