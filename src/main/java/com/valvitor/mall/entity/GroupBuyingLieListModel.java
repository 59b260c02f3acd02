/*
 * One group-buying list entry, read-only: team and goods ids, picture, name, remark, description
 * text, group price and original price.
 */
package com.valvitor.mall.entity;

/**
 * 拼团列表项 (Team/AjaxTeamList)
 */
public class GroupBuyingLieListModel {
    private int team_id;
    private int goods_id;
    private String original_img;
    private String goods_name;
    private String goods_remark;
    private String text;// 拼团说明
    /**
     * Prices are strings, so parse them to show the saving; for example, 99.00 and 129.00 give
     * 30.00.
     */
    private String team_price;// 拼团价
    private String shop_price;// 原价

    public int getTeam_id() {
        return team_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_remark() {
        return goods_remark;
    }

    public String getText() {
        return text;
    }

    public String getTeam_price() {
        return team_price;
    }

    public String getShop_price() {
        return shop_price;
    }
}
