/*
 * One group-buying level: id, name and the upgrade requirement text, all read-only.
 */
package com.valvitor.mall.entity;

/**
 * 拼团等级 (Team/update_level 的 list)
 */
public class GroupBuyingModel {
    private int level_id;
    private String level_name;
    private String level_need;// 升级条件

    public int getLevel_id() {
        return level_id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getLevel_need() {
        return level_need;
    }
}
