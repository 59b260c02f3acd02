/*
 * Holds one account's id, name, logo and balance as read-only strings, plus a selection flag used
 * by the account picker dialogs.
 */
package com.valvitor.mall.model;

/**
 * 账户: 编号, 名称, 图标, 余额和在选择弹窗中的选中状态(提现, 转账, 转换和明细的账户共用)
 */
public class AccountBean {
    private String account_id;
    private String name;
    private String logo;
    private String money;
    /**
     * The only field with a setter, so callers can mark which account in a list is chosen.
     */
    private boolean select;

    public String getAccount_id() {
        return account_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getMoney() {
        return money;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
