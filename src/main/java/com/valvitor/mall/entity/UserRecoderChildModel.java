/*
 * One red-envelope record line: name, time and reward, each kept as read-only text.
 */
package com.valvitor.mall.entity;

/**
 * 一条红包记录
 */
public class UserRecoderChildModel {
    private String name;
    private String addtime;
    private String reward;

    public String getName() {
        return name;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getReward() {
        return reward;
    }
}
