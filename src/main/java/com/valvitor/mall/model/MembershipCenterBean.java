/*
 * Maps the membership center response: the user's name, points and level, the next level with the
 * experience still needed, member card images and the list of benefits. Every nested type is
 * read-only and holds strings, so values such as pay_points and ask_pv must be parsed before any
 * arithmetic.
 */
package com.valvitor.mall.model;

import java.util.List;

/**
 * 会员中心(user/user_info)
 */
public class MembershipCenterBean {
    private UserInfoBean user_info;
    private NextBean next; // 下一等级
    private List<BannersBean> banners; // 会员卡图
    private List<UserEquityBean> user_equity; // 会员权益

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public NextBean getNext() {
        return next;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public List<UserEquityBean> getUser_equity() {
        return user_equity;
    }

    /**
     * 用户信息
     */
    public static class UserInfoBean {
        private String nickname;
        /**
         * Points kept as a string as received.
         */
        private String pay_points;
        private String logo; // 等级图标
        private String level_name;

        public String getNickname() {
            return nickname;
        }

        public String getPay_points() {
            return pay_points;
        }

        public String getLogo() {
            return logo;
        }

        public String getLevel_name() {
            return level_name;
        }
    }

    /**
     * 下一等级
     */
    public static class NextBean {
        private String level_name;
        /**
         * A string, so parse it before comparing or computing progress.
         */
        private String ask_pv; // 还差的经验值

        public String getLevel_name() {
            return level_name;
        }

        public String getAsk_pv() {
            return ask_pv;
        }
    }

    /**
     * 图片
     */
    public static class BannersBean {
        /**
         * Image field for each card, read through getAd_code.
         */
        private String ad_code;

        public String getAd_code() {
            return ad_code;
        }
    }

    /**
     * 权益
     */
    public static class UserEquityBean {
        /**
         * Each benefit is an icon and a name, both strings.
         */
        private String logo;
        private String name;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }
    }
}
