package com.valvitor.mall.model;

/**
 * 可转账的账户
 */
public class TransferAccountsBean {
    private String account_id;
    private String name;
    private String logo;
    private String money;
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
