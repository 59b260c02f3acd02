/*
 * Wraps the list of red-envelope activities, which stays null unless assigned.
 */
package com.valvitor.mall.entity;

import java.util.List;

/**
 * 红包活动列表 (Envelope/envelope_list)
 */
public class EnvelopeModel {
    private List<EnvelopeModelChild> list;

    public List<EnvelopeModelChild> getList() {
        return list;
    }
}
