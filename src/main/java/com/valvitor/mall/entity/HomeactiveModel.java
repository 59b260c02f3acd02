/*
 * A theme floor on the home page: one image plus its goods list. setList is the only setter, so a
 * caller can replace the list after parsing.
 */
package com.valvitor.mall.entity;

import java.util.List;

/**
 * 首页主题活动楼层 (index/homeactive)：一张活动图和一行商品。list 可能为 null。
 */
public class HomeactiveModel {
    private String prom_img;// 活动图片
    private List<HomeactiveGoodsModel> list;// 活动商品

    public String getProm_img() {
        return prom_img;
    }

    public List<HomeactiveGoodsModel> getList() {
        return list;
    }

    public void setList(List<HomeactiveGoodsModel> list) {
        this.list = list;
    }
}
