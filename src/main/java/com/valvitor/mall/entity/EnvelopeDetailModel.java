/*
 * Detail of one red-envelope activity: name, status text, whether the user has taken one, the
 * total amount with its currency name, and the list of takers.
 */
package com.valvitor.mall.entity;

import java.util.List;

/**
 * 红包活动详情 (Envelope/envelope_detail)
 */
public class EnvelopeDetailModel {
    private String name;
    private String status;// 状态文字
    private int has_envelope;// 0: 未领取
    private String money_amount;
    private String account_name;// 币种名称
    /**
     * Stays null unless assigned, so check it before iterating over the takers.
     */
    private List<EnvelopeDetailChildModel> list;// 领取人

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public int getHas_envelope() {
        return has_envelope;
    }

    public String getMoney_amount() {
        return money_amount;
    }

    public String getAccount_name() {
        return account_name;
    }

    public List<EnvelopeDetailChildModel> getList() {
        return list;
    }
}
