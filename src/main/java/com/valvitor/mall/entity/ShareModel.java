/*
 * Share content made of link, title, description and image, with every field settable. As a
 * Serializable it can be passed as an Intent extra and filled in step by step before sharing.
 */
package com.valvitor.mall.entity;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareModel implements Serializable {
    private String shareLink;
    private String shareTitle;
    private String shareDesc;
    /**
     * Held as a plain string, which may be a URL or a path; nothing here checks which.
     */
    private String shareImg;

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }
}
