/*
 * Maps the version check result: a new-version flag, release notes and the package download
 * address.
 */
package com.valvitor.mall.model;

/**
 * 版本更新信息
 */
public class SPAppData {
    /** 1: 有新版本 */
    private int isNew;
    /** 更新说明 */
    private String log;
    /** 安装包地址 */
    private String url;

    public int getIsNew() {
        return isNew;
    }

    public String getLog() {
        return log;
    }

    public String getUrl() {
        return url;
    }
}
