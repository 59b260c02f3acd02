package com.valvitor.mall.model;

/**
 * 城市
 */
public class SPCity {
    private String name;
    private String initial; // 拼音首字母, "@"排最前, "#"排最后

    public String getName() {
        return name;
    }

    public String getInitial() {
        return initial;
    }
}
