/*
 * Holds a user's avatar, level name, payment points and point rule text, with no logic beyond
 * getters and setters.
 */
package com.valvitor.mall.entity;

public class UsermessModel {
    private String head_pic;
    private String level_name;
    /**
     * The only int field, so it reads 0 when unset while the three String fields read null.
     */
    private int pay_points;
    private String point_rule;

    public String getPoint_rule() {
        return point_rule;
    }

    public void setPoint_rule(String point_rule) {
        this.point_rule=point_rule;
    }

    public int getPay_points() {
        return pay_points;
    }

    public void setPay_points(int pay_points) {
        this.pay_points=pay_points;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name=level_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic=head_pic;
    }
}
