/*
 * A points-mall product: goods and spec ids, picture, name, points needed, extra cash as a string
 * and exchange status, all read-only.
 */
package com.valvitor.mall.entity;

/**
 * 积分商城商品 (Integralarea/integralMall)
 */
public class IntergralModel {
    private int goods_id;
    private int item_id;
    private String original_img;
    private String goods_name;
    private int exchange_integral;// 所需积分
    /**
     * Parse the value before testing it for zero, since "0" and "0.00" differ as text.
     */
    private String shop_price;// 另需金额, 可为 "0"
    private int status;// 1: 可兑换

    public int getGoods_id() {
        return goods_id;
    }

    public int getItem_id() {
        return item_id;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getExchange_integral() {
        return exchange_integral;
    }

    public String getShop_price() {
        return shop_price;
    }

    public int getStatus() {
        return status;
    }
}
