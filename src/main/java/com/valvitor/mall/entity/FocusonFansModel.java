/*
 * One row in a following or followers list: the user's id, avatar and nickname, whether the viewer
 * follows them, and their note and fan counts.
 */
package com.valvitor.mall.entity;

/**
 * 关注或粉丝
 */
public class FocusonFansModel {
    private UserBean user;
    private int isFollow; // 1已关注
    private int findsNum; // 笔记数
    private int fansNum; // 粉丝数

    public UserBean getUser() {
        return user;
    }

    public int getIsFollow() {
        return isFollow;
    }

    /**
     * The only mutable field, so the follow state of a row can change in place.
     */
    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getFindsNum() {
        return findsNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    /**
     * 用户
     */
    public static class UserBean {
        /**
         * The user id is a string here, unlike the int ids in other models.
         */
        private String user_id;
        private String head_pic;
        private String nickname;

        public String getUser_id() {
            return user_id;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
