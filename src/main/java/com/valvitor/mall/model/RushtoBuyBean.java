/*
 * Maps the zero-price rush purchase page: a list of goods and a list of banner images. Each goods
 * entry carries stock, a sent count and a status label from the server, so the label can be shown
 * without computing it from stock.
 */
package com.valvitor.mall.model;

import java.util.List;

/**
 * 0元抢购 (Zero_area/planting): 商品和轮播图
 */
public class RushtoBuyBean {
    private List<GoodsBean> goods;
    private List<BannersBean> banners;

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    /**
     * One goods entry; the id is an int here, but the prices are strings.
     */
    public static class GoodsBean {
        private int goods_id;
        private String goods_name;
        private String shop_price;
        private int store_count;// 库存
        /**
         * A string, so parse it before doing arithmetic.
         */
        private String send_num;// 已送出(万件)
        private String original_img;
        /**
         * Shown as received; store_count gives the numeric stock if a check is needed.
         */
        private String status;// "马上快购" 或 "已抢完"

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getShop_price() {
            return shop_price;
        }

        public int getStore_count() {
            return store_count;
        }

        public String getSend_num() {
            return send_num;
        }

        public String getOriginal_img() {
            return original_img;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * Separate from MembershipCenterBean.BannersBean, though it holds the same single ad_code
     * field.
     */
    public static class BannersBean {
        private String ad_code;// 图片

        public String getAd_code() {
            return ad_code;
        }
    }
}
