/*
 * Adds a transfer fee rate, kept as a string, to an account.
 */
package com.valvitor.mall.model;

/**
 * 可转账的账户和它的转账手续费率
 */
public class TransferAccountsBean extends AccountBean {
    private String fee_rate;

    public String getFee_rate() {
        return fee_rate;
    }
}
