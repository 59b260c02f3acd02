/*
 * Pairs an account name with a reward amount, both stored as Strings.
 */
package com.valvitor.mall.entity;

public class UserAccountRewardModel {
    /**
     * The amount stays text, so summing rewards means parsing each one first.
     */
    private String reward_amount;
    private String account_name;

    public String getReward_amount() {
        return reward_amount;
    }

    public void setReward_amount(String reward_amount) {
        this.reward_amount=reward_amount;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name=account_name;
    }
}
