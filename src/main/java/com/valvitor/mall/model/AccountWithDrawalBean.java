/*
 * Maps the withdrawal setup data: the accounts money can be withdrawn from, the destination cards
 * and the fee text. Source accounts reuse AccountBean, including its selection flag. Destination
 * cards carry their own flag, so each list can track its own choice.
 */
package com.valvitor.mall.model;

import java.util.List;

/**
 * 提现信息: 可提现的账户, 到账账户(银行卡等)和手续费说明
 */
public class AccountWithDrawalBean {
    private List<AccountallBean> accountall;
    private List<PayInfoBean> pay_info;
    /**
     * Fee description kept as a string for display.
     */
    private String payment_fee;

    public List<AccountallBean> getAccountall() {
        return accountall;
    }

    public List<PayInfoBean> getPay_info() {
        return pay_info;
    }

    public String getPayment_fee() {
        return payment_fee;
    }

    /**
     * 可提现的账户
     */
    public static class AccountallBean extends AccountBean {
    }

    /**
     * 到账账户
     */
    public static class PayInfoBean {
        private String id;
        private String bank_name;
        private String bank_card;
        private String logo;
        /**
         * Marks the chosen destination card; it is separate from the source account flag.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getBank_card() {
            return bank_card;
        }

        public String getLogo() {
            return logo;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
