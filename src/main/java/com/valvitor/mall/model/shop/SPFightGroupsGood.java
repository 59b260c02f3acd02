/*
 * Group-buy product parsed from JSON. The SerializedName annotations map the snake_case keys onto
 * camelCase fields, and all prices stay as strings.
 */
package com.valvitor.mall.model.shop;

import com.google.gson.annotations.SerializedName;

/**
 * 拼团商品
 */
public class SPFightGroupsGood {
    @SerializedName("team_id")
    private String teamId;
    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("item_id")
    private String itemId;
    @SerializedName("act_name")
    private String actName; // 活动名称
    @SerializedName("team_price")
    private String teamPrice;
    @SerializedName("shop_price")
    private String shopPrice;
    /**
     * Has no annotation, so Gson reads the key "needer" as it is. Being an int, it is 0 when the
     * key is absent.
     */
    private int needer; // 成团人数

    public String getTeamId() {
        return teamId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getActName() {
        return actName;
    }

    public String getTeamPrice() {
        return teamPrice;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public int getNeeder() {
        return needer;
    }
}
