/*
 * Holds two ints, a permission value and a login-required value, each defaulting to 0 until set.
 */
package com.valvitor.mall.entity;

public class PowerModel {
    private int power; // 用于判断权限
    private int needlogin;// 是否需要登录

    public int getNeedlogin() {
        return needlogin;
    }

    public void setNeedlogin(int needlogin) {
        this.needlogin=needlogin;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power=power;
    }
}
