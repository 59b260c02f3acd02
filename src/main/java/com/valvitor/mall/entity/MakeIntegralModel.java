/*
 * A task that earns points: claim status, points as text, name, icon and a task type string, all
 * read-only.
 */
package com.valvitor.mall.entity;

/**
 * 赚积分任务 (Integralarea/getPointslist 的 tasklist)
 */
public class MakeIntegralModel {
    private int status;// 1: 可领取
    /**
     * The points are text, so parse them before adding or comparing.
     */
    private String point;// 积分数
    private String name;
    private String logo;
    private String type;// 任务类型, 见 SPUtils.initIntentClass

    public int getStatus() {
        return status;
    }

    public String getPoint() {
        return point;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getType() {
        return type;
    }
}
