/*
 * Maps one released post, either image and text (type 0) or video, with author data and like
 * state. The like flag and count have setters, so a list can update a post in place once the like
 * request returns the new count. positon holds the item's index in the current page.
 */
package com.valvitor.mall.model;

import java.util.List;

/**
 * 发布的素材(Release/getRelease, Release/getUserRelease): type 0为图文, 其它为视频
 */
public class FindBean {
    private int id;
    /**
     * 0 means imgs and contents apply; any other value means video_url and tags apply.
     */
    private int type;
    private List<String> imgs;
    private String contents;
    private String video_url;
    private String tags; // 视频封面
    private String author;
    private String head_img;
    private String publish_time;
    /**
     * Like flag from the server; setIs_like lets callers change it locally after a toggle.
     */
    private int is_like;
    private int like; // 点赞数
    private int positon; // 在本页的位置

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getContents() {
        return contents;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getTags() {
        return tags;
    }

    public String getAuthor() {
        return author;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }
}
