/*
 * One card in the discovery feed: title, cover and its pixel size, author, like count and a
 * display height. Only banner, head_pic, like_num and showBannerH can change after parsing.
 */
package com.valvitor.mall.entity;

/**
 * 发现列表的一项(Finds/findsList)
 */
public class FindsMode {
    private int id;
    private String title;
    private String banner; // 封面
    /**
     * The cover's width and height both default to 0 when absent, so any ratio computed from them
     * must guard against division by zero.
     */
    private int banner_w;
    private int banner_h;
    private String head_pic;
    private String nickname;
    private int like_num;
    /**
     * Defaults to 0, so a layout that reads it before a caller sets it gets zero height.
     */
    private int showBannerH; // 显示高度, 由客户端计算

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getBanner_w() {
        return banner_w;
    }

    public int getBanner_h() {
        return banner_h;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getShowBannerH() {
        return showBannerH;
    }

    public void setShowBannerH(int showBannerH) {
        this.showBannerH = showBannerH;
    }
}
