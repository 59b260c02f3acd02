/*
 * Maps one page of recommended goods together with the total page count, so the caller can tell
 * when paging ends.
 */
package com.valvitor.mall.model;

import java.util.List;

/**
 * 会员中心推荐商品的一页(user/get_goods)
 */
public class MembershipGoodsBean {
    /**
     * A page request beyond this count has no more goods to load.
     */
    private int amount_page; // 总页数
    private List<GoodsBean> goods;

    public int getAmount_page() {
        return amount_page;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * 商品
     */
    public static class GoodsBean {
        /**
         * Ids and prices are strings here, unlike the int goods_id in OnlineRetailGoodsBean.
         */
        private String goods_id;
        private String goods_name;
        private String shop_price;
        private String original_img;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getShop_price() {
            return shop_price;
        }

        public String getOriginal_img() {
            return original_img;
        }
    }
}
