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
    public static class AllaccountBean {
        private String account_id;
        private String name;
        private String logo;
        private String money;
        private List<ListBean> list; // 可转入的账户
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

        public List<ListBean> getList() {
            return list;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * 转入账户
         */
        public static class ListBean {
            private String account_id;
            private String name;
            private String logo;
            private String onselfratio; // 转换比例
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

            public String getOnselfratio() {
                return onselfratio;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
