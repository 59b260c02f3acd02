/*
 * One good in a theme floor: id, name, picture and price text, read-only. An unset goods_id also
 * reads as 0 and so counts as a blank entry.
 */
package com.valvitor.mall.entity;

/**
 * 主题活动楼层中的商品。goods_id 为 0 表示楼层末尾的空白条目。
 */
public class HomeactiveGoodsModel {
    private int goods_id;// 商品ID
    private String goods_name;// 商品名称
    private String original_img;// 商品图片
    private String shop_price;// 价格

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getShop_price() {
        return shop_price;
    }
}
