/*
 * Holds one classroom detail: title, time, text, either an image list or a video with its cover,
 * related goods and recommended videos. Only getters exist, so fields keep whatever values the
 * parser assigns.
 */
package com.valvitor.mall.entity;

import java.util.List;

/**
 * 课堂详情 (College/getCollegetcatdetail)
 */
public class CollegetcatdetailModel {
    private String catename;
    private String add_time;
    private String content;
    private int type;// 0: 图片, 2: 视频
    /**
     * The image list used when type is 0.
     */
    private List<String> imgsarr;
    private String video_url;
    private String tags;// 视频封面
    /**
     * Both lists stay null unless assigned, so check them before iterating.
     */
    private List<GoodsArr> goodsarr;
    private List<Recomvideo> recomvideoarr;

    public String getCatename() {
        return catename;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public List<String> getImgsarr() {
        return imgsarr;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getTags() {
        return tags;
    }

    public List<GoodsArr> getGoodsarr() {
        return goodsarr;
    }

    public List<Recomvideo> getRecomvideoarr() {
        return recomvideoarr;
    }
}
