/*
 * Holds one carousel ad entry: a placement id, media type, ad content, link, name, title,
 * background colour and a sign string. Each field has a getter and setter, and there is no other
 * logic.
 */
package com.valvitor.mall.entity;

public class PlantModel {
    private int pid;// 轮播安排ID
    /**
     * A plain int with no constants defined here, so the meaning of each value lives wherever it
     * is read; an unset entry reports 0.
     */
    private int media_type;// 媒体类型
    private String ad_code;// 广告内容
    private String ad_link;// 广告链接
    private String ad_name;// 广告名称
    private String titleName;// 轮播标题
    /**
     * Kept as text, not as a parsed colour, so an invalid value passes through unchanged.
     */
    private String bgcolor;// 背景颜色值
    private String sign;// 标识

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign=sign;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor=bgcolor;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName=titleName;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link=ad_link;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name=ad_name;
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code=ad_code;
    }

    public int getMedia_type() {
        return media_type;
    }

    public void setMedia_type(int media_type) {
        this.media_type=media_type;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid=pid;
    }
}
