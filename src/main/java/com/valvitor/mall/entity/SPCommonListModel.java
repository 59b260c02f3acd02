/*
 * Home data holder exposing the banner list as a public mutable field.
 */
package com.valvitor.mall.entity;

import com.valvitor.mall.model.SPHomeBanners;

import java.util.List;

/**
 * 首页数据
 */
public class SPCommonListModel {
    public List<SPHomeBanners> banners;
}
