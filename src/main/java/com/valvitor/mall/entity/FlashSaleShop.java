/*
 * One flash-sale product: ids for the goods and its spec, name and summary, sale and original
 * price, units left, percentage sold and slot status.
 */
package com.valvitor.mall.entity;

/**
 * 秒杀商品 (activity/flash_sale_list 的数组元素)。
 * type 同秒杀时间段：只有 2 (抢购中) 可以查看和购买；percent 为已抢百分比 0-100。
 */
public class FlashSaleShop {
    private int goods_id;// 商品ID
    private int item_id;// 规格ID
    private String goods_name;// 商品名称
    private String goods_remark;// 商品简介
    private String original_img;// 商品图片
    /**
     * Both prices are strings, so parse them before comparing or doing arithmetic.
     */
    private String price;// 秒杀价
    private String shop_price;// 原价
    private int remainder;// 剩余件数
    /**
     * Divide by 100 to get a progress fraction; for example, 37.5 gives 0.375.
     */
    private float percent;// 已抢百分比
    private int type;// 状态

    public int getGoods_id() {
        return goods_id;
    }

    public int getItem_id() {
        return item_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_remark() {
        return goods_remark;
    }

    public String getOriginal_img() {
        return original_img;
    }

    /**
     * original_img is the only field with a setter.
     */
    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    public String getPrice() {
        return price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public int getRemainder() {
        return remainder;
    }

    public float getPercent() {
        return percent;
    }

    public int getType() {
        return type;
    }
}
