/*
 * A good linked to a classroom item: id, name and picture. Only the picture path can be replaced
 * after parsing.
 */
package com.valvitor.mall.entity;

/**
 * 课堂关联商品
 */
public class GoodsArr {
    private int goods_id;
    private String goods_name;
    private String original_img;

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }
}
