/*
 * Pairs a bottom-sheet row label with the position value returned when that row is chosen; both
 * are set only in the constructor.
 */
package com.valvitor.mall.entity;

/**
 * 底部弹窗的一行: 文字和回调的位置
 */
public class CommonBottomBean {
    private String name;
    private int postion;

    public CommonBottomBean(String name, int postion) {
        this.name = name;
        this.postion = postion;
    }

    public String getName() {
        return name;
    }

    public int getPostion() {
        return postion;
    }
}
