/*
 * A hot-sale product: id, name, picture, promotion price and two label texts from the server, all
 * read-only.
 */
package com.valvitor.mall.entity;

/**
 * 热销好货 (activity/promote_list)。
 */
public class PromoteModel {
    private int goods_id;// 商品ID
    private String goods_name;// 商品名称
    private String original_img;// 商品图片
    /**
     * The price is text and shown as sent, so parse it before any arithmetic.
     */
    private String prom_price;// 促销价
    private String sign;// 角标文字，如 "热卖"
    private String typemsg;// 价格说明，如 "促销价"

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getProm_price() {
        return prom_price;
    }

    public String getSign() {
        return sign;
    }

    public String getTypemsg() {
        return typemsg;
    }
}
