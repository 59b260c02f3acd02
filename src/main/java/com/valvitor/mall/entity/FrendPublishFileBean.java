/*
 * One file picked for publishing: a local path and a video cover path, both fixed at construction.
 */
package com.valvitor.mall.entity;

/**
 * 发布时选择的文件: 空url为"添加"格
 */
public class FrendPublishFileBean {
    private String url; // 本地路径
    private String videoImgPath; // 视频封面

    public FrendPublishFileBean(String url, String videoImgPath) {
        this.url = url;
        this.videoImgPath = videoImgPath;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoImgPath() {
        return videoImgPath;
    }
}
