/*
 * A recommended classroom video: category id, title, cover and video URL. The cover and URL are
 * the only settable fields, so both can be replaced after parsing.
 */
package com.valvitor.mall.entity;

/**
 * 课堂推荐视频
 */
public class Recomvideo {
    private int cat_id;
    private String title;
    private String tags;// 封面
    private String video_url;

    public int getCat_id() {
        return cat_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
