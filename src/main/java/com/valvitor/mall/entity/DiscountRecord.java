/*
 * Read-only record of one withdrawal: amount as text, status code, creation time in seconds and
 * bank name.
 */
package com.valvitor.mall.entity;

/**
 * 提现记录
 */
public class DiscountRecord {
    private String money;
    private int status; // -2删除作废, -1审核失败, 0申请中, 1审核通过, 2付款成功, 3付款失败
    /**
     * Multiply by 1000L before passing this to millisecond APIs such as Date.
     */
    private int create_time; // 秒
    private String bank_name;

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public int getCreate_time() {
        return create_time;
    }

    public String getBank_name() {
        return bank_name;
    }
}
