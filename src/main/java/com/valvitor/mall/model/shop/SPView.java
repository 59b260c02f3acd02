/*
 * Pairs a carousel page's View with its image URL. Both are set once in the constructor and only
 * read after that.
 */
package com.valvitor.mall.model.shop;

import android.view.View;

/**
 * 轮播的一页: 显示用的view和图片地址
 */
public class SPView {
    private View view;
    private String urlPath;

    public SPView(View view, String urlPath) {
        this.view = view;
        this.urlPath = urlPath;
    }

    public View getView() {
        return view;
    }

    public String getUrlPath() {
        return urlPath;
    }
}
