/*
 * Maps one account row and implements MultiItemEntity, so a multi-type list adapter can pick the
 * row's layout from itemType.
 */
package com.valvitor.mall.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 我的账户(user/get_account)
 */
public class MyAccountListBean implements MultiItemEntity {
    /**
     * Assigned by callers through setItemType; the adapter reads it through getItemType.
     */
    private int itemType;
    private String account_id;
    private String name;
    /**
     * Balance kept as a string as received.
     */
    private String balance; // 余额
    private String logo;

    public String getAccount_id() {
        return account_id;
    }

    public String getName() {
        return name;
    }

    public String getBalance() {
        return balance;
    }

    public String getLogo() {
        return logo;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
