/*
 * Carries the home page configuration: a search-box keyword, plus a logo URL and background colour
 * for each of three promotion entries. Two of those entries also have a jump type, jump id and
 * display name. Every field is a String except the two jump-type ints, and the class only stores
 * and returns them.
 */
package com.valvitor.mall.entity;

// 首页基本配置
public class HomeIndexModel {
    private String index_keywords;// 首页搜索框关键词
    private String limited_kill_logo;// 限时秒杀图标地址
    private String team_activity_logo;// 拼团活动图标地址
    private String reduct_activity_logo;// 超优惠活动图标地址
    /**
     * Colours are raw Strings with no format check. The kill promotion has a logo and a colour
     * but, unlike the other two entries, no link type, id or name.
     */
    private String limited_kill_bgcolor;// 限时秒杀背景色
    private String team_activity_bgcolor;// 拼团活动背景色，
    /**
     * An int that defaults to 0, while the paired team_link_id is a String, so the id is passed
     * along as text and never parsed here.
     */
    private int team_link_type;// 拼团跳转类型
    private String team_link_id;// 跳转id
    private String team_link_name;// 跳转id的名称
    private String reduct_activity_bgcolor;// 超优惠背景色，
    /**
     * Mirrors the team_link_* trio field for field. The two groups are independent, and setting
     * one leaves the other untouched.
     */
    private int reduct_link_type;// 超优惠跳转类型
    private String reduct_link_id;// 跳转id
    private String reduct_link_name;// 跳转id的名称

    public String getTeam_link_name() {
        return team_link_name;
    }

    public void setTeam_link_name(String team_link_name) {
        this.team_link_name = team_link_name;
    }

    public String getReduct_link_name() {
        return reduct_link_name;
    }

    public void setReduct_link_name(String reduct_link_name) {
        this.reduct_link_name = reduct_link_name;
    }

    public String getLimited_kill_bgcolor() {
        return limited_kill_bgcolor;
    }

    public void setLimited_kill_bgcolor(String limited_kill_bgcolor) {
        this.limited_kill_bgcolor = limited_kill_bgcolor;
    }

    public String getTeam_activity_bgcolor() {
        return team_activity_bgcolor;
    }

    public void setTeam_activity_bgcolor(String team_activity_bgcolor) {
        this.team_activity_bgcolor = team_activity_bgcolor;
    }

    public int getTeam_link_type() {
        return team_link_type;
    }

    public void setTeam_link_type(int team_link_type) {
        this.team_link_type = team_link_type;
    }

    public String getTeam_link_id() {
        return team_link_id;
    }

    public void setTeam_link_id(String team_link_id) {
        this.team_link_id = team_link_id;
    }

    public String getReduct_activity_bgcolor() {
        return reduct_activity_bgcolor;
    }

    public void setReduct_activity_bgcolor(String reduct_activity_bgcolor) {
        this.reduct_activity_bgcolor = reduct_activity_bgcolor;
    }

    public int getReduct_link_type() {
        return reduct_link_type;
    }

    public void setReduct_link_type(int reduct_link_type) {
        this.reduct_link_type = reduct_link_type;
    }

    public String getReduct_link_id() {
        return reduct_link_id;
    }

    public void setReduct_link_id(String reduct_link_id) {
        this.reduct_link_id = reduct_link_id;
    }

    /**
     * Returns null until set, since no field in this class is initialised.
     */
    public String getIndex_keywords() {
        return index_keywords;
    }

    public void setIndex_keywords(String index_keywords) {
        this.index_keywords = index_keywords;
    }

    public String getLimited_kill_logo() {
        return limited_kill_logo;
    }

    public void setLimited_kill_logo(String limited_kill_logo) {
        this.limited_kill_logo = limited_kill_logo;
    }

    public String getTeam_activity_logo() {
        return team_activity_logo;
    }

    public void setTeam_activity_logo(String team_activity_logo) {
        this.team_activity_logo = team_activity_logo;
    }

    public String getReduct_activity_logo() {
        return reduct_activity_logo;
    }

    public void setReduct_activity_logo(String reduct_activity_logo) {
        this.reduct_activity_logo = reduct_activity_logo;
    }
}
