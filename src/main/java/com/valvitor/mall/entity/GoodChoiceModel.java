/*
 * One good in a pick list. An unset goods_id stays 0, so it falls under the add-slot rule.
 */
package com.valvitor.mall.entity;

/**
 * 好物(商品): goods_id<=0 为"添加"格
 */
public class GoodChoiceModel {
    private int goods_id;
    private String goods_name;
    private String shop_price;
    private String original_img;

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getOriginal_img() {
        return original_img;
    }
}
