/*
 * Holds one whole-number withdrawal amount, read and written through its getter and setter.
 */
package com.valvitor.mall.model;

public class WithdrawalMoneyBean {

    /**
     * realmoney : 0
     */

    private int realmoney;

    public int getRealmoney() {
        return realmoney;
    }

    public void setRealmoney(int realmoney) {
        this.realmoney = realmoney;
    }
}
