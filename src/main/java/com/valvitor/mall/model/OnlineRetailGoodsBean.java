/*
 * Maps a goods item in a zone listing: prices as strings, stock and sales as ints, flags for
 * points and virtual goods, and an optional spec tree. The tree pairs groups of selectable values
 * (goods_spec_list) with a price table (spec_goods_price). Each price entry's key joins the chosen
 * item_id of each group with underscores. To price a selection, take the chosen item_id from every
 * group, join them the same way and look up the matching key.
 */
package com.valvitor.mall.model;

import java.util.List;

/**
 * 专区商品 (Vip_area/vip_area, Retail_area/retail_area 等); goods_attr 为空表示无规格
 */
public class OnlineRetailGoodsBean {
    private int goods_id;// 商品ID
    private String goods_name;// 名称
    private String original_img;// 图片
    private String shop_price;// 售价
    private String market_price;// 市场价
    private String cost_price;// 成本价
    private int sales_sum;// 销量
    private int store_count;// 库存
    /**
     * A points-exchange item is one where this is above 0; 0 means a normal priced item.
     */
    private int exchange_integral;// 兑换积分, 大于0为积分商品
    private int is_virtual;// 大于0为虚拟商品
    /**
     * Null or empty means the goods has no specs, so no spec choice is needed.
     */
    private GoodsAttrBean goods_attr;// 规格

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getCost_price() {
        return cost_price;
    }

    public int getSales_sum() {
        return sales_sum;
    }

    public int getStore_count() {
        return store_count;
    }

    public int getExchange_integral() {
        return exchange_integral;
    }

    public int getIs_virtual() {
        return is_virtual;
    }

    public GoodsAttrBean getGoods_attr() {
        return goods_attr;
    }

    /**
     * 规格: 各规格组合的价格和规格组
     */
    public static class GoodsAttrBean {
        /**
         * Price table for every spec combination; choosing ids 12 and 35 joins to the key 12_35,
         * which selects one entry here.
         */
        private List<SpecGoodsPriceBean> spec_goods_price;
        /**
         * Spec groups whose values the user picks one of each.
         */
        private List<GoodsSpecListBean> goods_spec_list;

        public List<SpecGoodsPriceBean> getSpec_goods_price() {
            return spec_goods_price;
        }

        public List<GoodsSpecListBean> getGoods_spec_list() {
            return goods_spec_list;
        }

        /**
         * 一种规格组合: key 为各组所选 item_id 以 "_" 连接
         */
        public static class SpecGoodsPriceBean {
            private String key;
            /**
             * An item id on the price entry itself, separate from the ids joined in key.
             */
            private int item_id;
            private String price;
            /**
             * Stock for this combination, separate from the goods-level store_count.
             */
            private int store_count;
            /**
             * Image for this combination.
             */
            private String spec_img;

            public String getKey() {
                return key;
            }

            public int getItem_id() {
                return item_id;
            }

            public String getPrice() {
                return price;
            }

            public int getStore_count() {
                return store_count;
            }

            public String getSpec_img() {
                return spec_img;
            }
        }

        /**
         * 一个规格组
         */
        public static class GoodsSpecListBean {
            private String spec_name;
            private List<SpecListBean> spec_list;

            public String getSpec_name() {
                return spec_name;
            }

            public List<SpecListBean> getSpec_list() {
                return spec_list;
            }

            /**
             * 规格值
             */
            public static class SpecListBean {
                private String item;
                /**
                 * The id that goes into a price entry's key when this value is chosen.
                 */
                private int item_id;
                /**
                 * Optional image for this value, with the same fields as LabelBean's item, item_id
                 * and src.
                 */
                private String src;

                public String getItem() {
                    return item;
                }

                public int getItem_id() {
                    return item_id;
                }

                public String getSrc() {
                    return src;
                }
            }
        }
    }
}
