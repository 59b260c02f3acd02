/*
 * A home menu entry with name, icon, zone sign and title-bar color. Every field has a getter and a
 * setter, so entries can be built by hand as well as parsed.
 */
package com.valvitor.mall.entity;

/**
 * 首页图片菜单项 (index/goods_position)。sign 决定打开哪个专区，bgcolor 和 name 传给该专区做标题栏。
 */
public class GoodsItemModel {
    private String name;// 菜单名称
    private String logo;// 图标
    private String sign;// 专区标识
    /**
     * Kept as the raw string, so the caller must turn it into a color, for example with
     * Color.parseColor.
     */
    private String bgcolor;// 标题栏背景颜色值

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }
}
