/*
 * Read-only holder for the shop area's user profile. The fields carry no Gson annotations, so the
 * JSON keys must match the snake_case field names exactly.
 */
package com.valvitor.mall.model;

/**
 * 超市专区的用户信息 (Shop_area/user_info)
 */
public class ShopPersonalmsgBean {
    private String head_pic;// 头像
    private String nickname;// 昵称
    /**
     * Kept as a string like the other values, so callers parse or compare it themselves.
     */
    private String distribut_level;// 分销等级
    private String level_name;// 等级名称
    private String identity_name;// 身份名称

    public String getHead_pic() {
        return head_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDistribut_level() {
        return distribut_level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getIdentity_name() {
        return identity_name;
    }
}
