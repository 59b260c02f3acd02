/*
 * Maps a goods summary: id, name and price renamed from snake_case keys, plus a category id.
 */
package com.valvitor.mall.model;

import com.google.gson.annotations.SerializedName;

/**
 * 商品
 */
public class SPProduct {
    @SerializedName("goods_id")
    private String goodsID;
    /**
     * Not annotated, so it is read from the cat_id3 key directly.
     */
    private int cat_id3; // 三级分类
    @SerializedName("goods_name")
    private String goodsName;
    /**
     * Price stays a string as received.
     */
    @SerializedName("shop_price")
    private String shopPrice;

    public String getGoodsID() {
        return goodsID;
    }

    public int getCat_id3() {
        return cat_id3;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getShopPrice() {
        return shopPrice;
    }
}
