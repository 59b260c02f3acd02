/*
 * Maps one page of the income and expense log: the entries, the months, accounts and categories
 * offered as filters, and the two totals. Money values are strings exactly as the server sends
 * them. The filter accounts reuse AccountBean through an empty subclass, which also gives them its
 * selection flag.
 */
package com.valvitor.mall.model;

import java.util.List;

/**
 * 收支明细(user/getaccountLog): 一页明细, 可选的月份, 账户和分类, 收支合计
 */
public class AccountLogBean {
    private List<String> monarr; // 可选的月份, 如"2019年05月"
    private List<AccountallBean> accountall; // 可选的账户
    private List<TypeBean> type; // 可选的分类
    private List<ListBean> list; // 明细
    /**
     * Both totals are strings, so any arithmetic on them requires parsing first.
     */
    private String outcome; // 支出合计
    private String income; // 收入合计

    public List<String> getMonarr() {
        return monarr;
    }

    public List<AccountallBean> getAccountall() {
        return accountall;
    }

    public List<TypeBean> getType() {
        return type;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getOutcome() {
        return outcome;
    }

    public String getIncome() {
        return income;
    }

    /**
     * 一条明细
     */
    public static class ListBean {
        private String desc;
        /**
         * Amount kept as a string; any formatting is left to the caller.
         */
        private String money;
        /**
         * Time value kept as a string as received; no conversion happens here.
         */
        private String timestamp;

        public String getDesc() {
            return desc;
        }

        public String getMoney() {
            return money;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }

    /**
     * 账户
     */
    public static class AccountallBean extends AccountBean {
    }

    /**
     * 分类
     */
    public static class TypeBean {
        /**
         * Each category is a sign and name pair, both strings, with no setters.
         */
        private String type_sign;
        private String type_name;

        public String getType_sign() {
            return type_sign;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
