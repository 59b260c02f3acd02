/*
 * A third-level category with an id, a display name and a selection flag.
 */
package com.valvitor.mall.entity;

/**
 * 三级分类 (Goods/goodsThirdCategoryList)。id 作为 "category_id" 传给商品列表；click 由客户端设置。
 */
public class GoodsThirdCategoryModel {
    private int id;// 分类ID
    private String mobile_name;// 分类名称
    /**
     * Defaults to false. Nothing here limits selection to one item.
     */
    private boolean click;// 是否选中

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile_name() {
        return mobile_name;
    }

    public void setMobile_name(String mobile_name) {
        this.mobile_name = mobile_name;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
