/*
 * Maps the account conversion data: a fee string and a list of source accounts, each holding its
 * own list of target accounts with a conversion ratio. Both levels extend AccountBean, so a source
 * and a target can each be marked selected.
 */
package com.valvitor.mall.model;

import java.util.List;

/**
 * 账户转换信息(user/exchange): 手续费和可转出的账户, 每个账户带可转入的账户
 */
public class ExchangeBean {
    private String payment_fee;
    private List<AllaccountBean> allaccount;

    public String getPayment_fee() {
        return payment_fee;
    }

    public List<AllaccountBean> getAllaccount() {
        return allaccount;
    }

    /**
     * 转出账户
     */
    public static class AllaccountBean extends AccountBean {
        /**
         * Targets are nested per source, so the choice of source decides which targets are
         * offered.
         */
        private List<ListBean> list; // 可转入的账户

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 转入账户
         */
        public static class ListBean extends AccountBean {
            private String onselfratio; // 转换比例

            public String getOnselfratio() {
                return onselfratio;
            }
        }
    }
}
