/*
 * Maps one ad entry used for carousel, promotion and activity images. Four fields use
 * SerializedName, so snake_case JSON keys fill camelCase fields. pid, sign, bgcolor and titleName
 * must match their JSON keys exactly. Every field has a setter, so entries can also be built on
 * the client.
 */
package com.valvitor.mall.model;

import com.google.gson.annotations.SerializedName;

/**
 * 广告(轮播图, 种草图, 活动图)
 */
public class SPHomeBanners {
    private int pid;
    /**
     * Without this annotation Gson would look for a mediaType key and leave the field at 0.
     */
    @SerializedName("media_type")
    private int mediaType;
    @SerializedName("ad_code")
    private String adCode;
    @SerializedName("ad_link")
    private String adLink;
    @SerializedName("ad_name")
    private String adName;
    private String sign;
    private String bgcolor;
    /**
     * No annotation, so the JSON key must be titleName exactly.
     */
    private String titleName;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
