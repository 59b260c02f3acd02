/*
 * One red-envelope activity with id, status and name. As a Serializable it can be put into an
 * Intent or Bundle extra, and the id is its only settable field.
 */
package com.valvitor.mall.entity;

import java.io.Serializable;

/**
 * 红包活动
 */
public class EnvelopeModelChild implements Serializable {
    private int envelope_activity_id;// 红包活动ID
    private int status;// 1: 还可以领取
    private String name;// 活动名称

    public int getEnvelope_activity_id() {
        return envelope_activity_id;
    }

    public void setEnvelope_activity_id(int envelope_activity_id) {
        this.envelope_activity_id = envelope_activity_id;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }
}
