/*
 * Maps one follower entry with profile data, registration time, level names and a follow status
 * that callers can change.
 */
package com.valvitor.mall.model;

/**
 * 微粉(user/getAllmicrofans)
 */
public class MicrofansBean {
    private String user_id;
    private String head_pic;
    private String nickname;
    private String reg_time;
    private String levelname;
    private String distribut_name;
    private String user_agentname;
    private int follow_status; // 0未关注, 1已关注

    public String getUser_id() {
        return user_id;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReg_time() {
        return reg_time;
    }

    public String getLevelname() {
        return levelname;
    }

    public String getDistribut_name() {
        return distribut_name;
    }

    public String getUser_agentname() {
        return user_agentname;
    }

    public int getFollow_status() {
        return follow_status;
    }

    /**
     * Lets callers update the status locally, 0 or 1, without a new response.
     */
    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }
}
