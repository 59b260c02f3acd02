package com.valvitor.mall.model;

/**
 * 城市(也用作收货地址的省, 市, 区)
 */
public class SPCity {
    private int id; // 地区id(user/getRegion), 下一级地区的parent_id
    private String name;
    private String initial; // 拼音首字母, "@"排最前, "#"排最后

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getInitial() {
        return initial;
    }
}
