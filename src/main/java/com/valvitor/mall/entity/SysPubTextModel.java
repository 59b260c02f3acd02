/*
 * Holds six String values named monthlySales, point, pv, sales, money_account and user, with plain
 * getters and setters and no logic.
 */
package com.valvitor.mall.entity;

public class SysPubTextModel {
    /**
     * Even the sales and point values are Strings, so any of them can hold non-numeric text and is
     * null until set. Field naming mixes camelCase and snake_case.
     */
    private String monthlySales;
    private String point;
    private String pv;
    private String sales;
    private String money_account;
    private String user;

    public String getMonthlySales() {
        return monthlySales;
    }

    public void setMonthlySales(String monthlySales) {
        this.monthlySales=monthlySales;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point=point;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv=pv;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales=sales;
    }

    public String getMoney_account() {
        return money_account;
    }

    public void setMoney_account(String money_account) {
        this.money_account=money_account;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user=user;
    }
}
