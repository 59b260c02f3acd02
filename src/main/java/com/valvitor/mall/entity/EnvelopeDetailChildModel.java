/*
 * One person who took a red envelope: avatar, nickname, time taken and reward, all kept as
 * read-only strings.
 */
package com.valvitor.mall.entity;

/**
 * 红包领取人
 */
public class EnvelopeDetailChildModel {
    private String head_pic;
    private String nickname;
    private String addtime;
    private String reward;

    public String getHead_pic() {
        return head_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getReward() {
        return reward;
    }
}
