/*
 * Maps one recommended goods card with price, cost, attached coupon, points rebate and pv, all
 * kept as strings exactly as received.
 */
package com.valvitor.mall.model;

/**
 * 会员专区推荐商品 (Vip_area/recommend)
 */
public class RecommandGoodsBean {
    /**
     * The goods id is a string here, while OnlineRetailGoodsBean uses an int.
     */
    private String goods_id;
    private String goods_name;
    private String shop_price;
    private String cost_price;
    private String coupon_name;// 优惠券名称
    /**
     * Coupon amount as a string; parse it before doing any price arithmetic.
     */
    private String coupon_money;// 优惠券金额
    private String give_integral;// 返积分
    private String pv;
    private String original_img;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getCost_price() {
        return cost_price;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public String getGive_integral() {
        return give_integral;
    }

    public String getPv() {
        return pv;
    }

    public String getOriginal_img() {
        return original_img;
    }
}
