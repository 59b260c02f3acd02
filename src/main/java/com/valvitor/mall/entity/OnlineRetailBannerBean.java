/*
 * A zone carousel slide: image, jump type code, link, name and an extra type field.
 */
package com.valvitor.mall.entity;

/**
 * 专区轮播图 (各专区的 planting 接口)
 */
public class OnlineRetailBannerBean {
    private String ad_code;// 图片
    private int media_type;// 跳转类型, 见 SPUtils.MEDIA_TYPE_*
    private String ad_link;
    private String ad_name;
    /**
     * The only settable field, so a caller can tag a slide after parsing.
     */
    private int type;

    public String getAd_code() {
        return ad_code;
    }

    public int getMedia_type() {
        return media_type;
    }

    public String getAd_link() {
        return ad_link;
    }

    public String getAd_name() {
        return ad_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
