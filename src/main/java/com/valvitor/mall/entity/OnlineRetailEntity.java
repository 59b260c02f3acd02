/*
 * Serves as one row of a multi-type list for the online store home page. It implements
 * MultiItemEntity so that a multi-item adapter can ask getItemType which layout each row uses. The
 * constructor chosen decides the row's content: a banner list, a category list, or nothing beyond
 * the type. The goods fields below are filled through setters for product rows.
 */
package com.valvitor.mall.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 网创商城首页
 */
public class OnlineRetailEntity implements MultiItemEntity {
    /**
     * getItemType returns one of these four codes, 1 to 4. The type field holds whatever int was
     * passed in, so a value outside these codes is not rejected.
     */
    public static final int FIRST_TYPE = 1;
    public static final int SECOND_TYPE = 2;
    public static final int THIRD_TYPE = 3;
    public static final int NORMAL_TYPE = 4;
    public String name;
    public int type;

    public List<OnlineRetailBannerBean> list;
    public List<GoodsThirdCategoryModel> secondlist;

    /**
     * Leaves both list and secondlist null, so such a row depends on setters or on the goods
     * fields for its content.
     */
    public OnlineRetailEntity(int type) {
        this.type=type;
    }

    /**
     * Fills only list; secondlist stays null.
     */
    public OnlineRetailEntity(int type,List<OnlineRetailBannerBean> list) {
        this.list=list;
        this.type=type;
    }

    /**
     * Both List parameters erase to plain List, so this overload needs the extra int to differ
     * from the banner constructor. The value of pos is not stored anywhere.
     */
    public OnlineRetailEntity(int type,List<GoodsThirdCategoryModel> list,int pos) {
        this.secondlist=list;
        this.type=type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the type field directly, so a later setType changes the answer given on any later
     * query.
     */
    @Override
    public int getItemType() {
        return type;
    }


    // 商品
    private int goods_id;//商品id
    private String goods_name;//商品名称
    private String shop_price;//会员价
    private String cost_price;//原价
    private String market_price;//市场价
    private int cat_id3;//三级分类id
    private int pv;//PV
    private String original_img;//产品图片
    /**
     * Starts as an empty ArrayList, so getData returns a usable list even before setDatas is
     * called. setDatas replaces the reference rather than copying into the existing list.
     */
    private ArrayList<GoodsThirdCategoryModel> datas=new ArrayList<>();
    private int sales_sum;
    private int ispv_diplay;

    public ArrayList<GoodsThirdCategoryModel> getData() {
        return datas;
    }
    public void setDatas(ArrayList<GoodsThirdCategoryModel> datas) {
        this.datas=datas;
    }
    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id=goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name=goods_name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price=shop_price;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price=cost_price;
    }

    public int getCat_id3() {
        return cat_id3;
    }

    public void setCat_id3(int cat_id3) {
        this.cat_id3=cat_id3;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv=pv;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public void setOriginal_img(String original_img) {
        this.original_img=original_img;
    }

    public List<OnlineRetailBannerBean> getList() {
        return list;
    }

    public void setList(List<OnlineRetailBannerBean> list) {
        this.list=list;
    }

    public List<GoodsThirdCategoryModel> getSecondlist() {
        return secondlist;
    }

    public void setSecondlist(List<GoodsThirdCategoryModel> secondlist) {
        this.secondlist=secondlist;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price=market_price;
    }

    public int getSales_sum() {
        return sales_sum;
    }

    public void setSales_sum(int sales_sum) {
        this.sales_sum=sales_sum;
    }

    public int getIspv_diplay() {
        return ispv_diplay;
    }

    public void setIspv_diplay(int ispv_diplay) {
        this.ispv_diplay=ispv_diplay;
    }
}
