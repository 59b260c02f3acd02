/*
 * Holds one group-buying team offer as a plain mutable bean. Each private field has a matching
 * getter and setter, and no method computes, checks or converts anything. Prices are kept as
 * Strings and several counts and limits as doubles, so any arithmetic or formatting happens
 * wherever the values are read. The sales ratio is paired with a flag that records whether that
 * ratio has been loaded.
 */
package com.valvitor.mall.entity;

// 团购拼团列表
public class GroupBuyingTeamModel {
    private int team_id;
    private int goods_id;
    private int item_id;
    /**
     * team_price and the other price fields (team_activity_price, shop_price, price,
     * spec_goods_price, market_price) are Strings. Comparing or summing them needs parsing first,
     * and an unset one is null rather than zero.
     */
    private String team_price;
    /**
     * Held as a double while sales below is an int, so a value of 12 concatenated into text reads
     * as 12.0.
     */
    private double sales_sum;
    private double deleted;
    private String act_name;
    /**
     * team_type, is_recommend, status and is_lottery are plain ints with no constants defined
     * here. An unset object reports 0 for each, so 0 cannot be told apart from a missing value.
     */
    private int team_type;
    /**
     * time_limit, stock_limit, buy_limit, sort and add_time are doubles as well. Every int value
     * converts to a double exactly, so comparing one of these with == against a whole number gives
     * the expected result.
     */
    private double time_limit;
    private int needer;
    private String goods_name;
    private String bonus;
    private double stock_limit;
    private double buy_limit;
    private int virtual_num;
    private String share_title;
    private String share_desc;
    private String share_img;
    private int store_id;//商家id
    private double sort;
    private int is_recommend;
    private int status;
    private int is_lottery;
    private double add_time;
    private String team_activity_price;
    private String shop_price;
    private String price;
    /**
     * An int count kept alongside the double sales_sum; nothing in this class keeps the two in
     * step.
     */
    private int sales;
    /**
     * Defaults to 0.0f, which looks the same as a loaded ratio of zero; haveLoadSalesRatilo is
     * what tells the two apart.
     */
    private float sales_ratio;
    private boolean haveLoadSalesRatilo;// 是否已经加载过销售比了没有
    private String original_img;
    private String goods_remark;
    private int store_count;
    private String spec_goods_price;
    private String market_price;// 市场价

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    /**
     * Reads false until setHaveLoadSalesRatilo(true) is called. setSales_ratio does not touch this
     * flag, so both setters must be called when a ratio arrives.
     */
    public boolean isHaveLoadSalesRatilo() {
        return haveLoadSalesRatilo;
    }

    public void setHaveLoadSalesRatilo(boolean haveLoadSalesRatilo) {
        this.haveLoadSalesRatilo = haveLoadSalesRatilo;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getTeam_price() {
        return team_price;
    }

    public void setTeam_price(String team_price) {
        this.team_price = team_price;
    }

    public double getSales_sum() {
        return sales_sum;
    }

    public void setSales_sum(double sales_sum) {
        this.sales_sum = sales_sum;
    }

    public double getDeleted() {
        return deleted;
    }

    public void setDeleted(double deleted) {
        this.deleted = deleted;
    }

    public String getAct_name() {
        return act_name;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public int getTeam_type() {
        return team_type;
    }

    public void setTeam_type(int team_type) {
        this.team_type = team_type;
    }

    public double getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(double time_limit) {
        this.time_limit = time_limit;
    }

    public int getNeeder() {
        return needer;
    }

    public void setNeeder(int needer) {
        this.needer = needer;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public double getStock_limit() {
        return stock_limit;
    }

    public void setStock_limit(double stock_limit) {
        this.stock_limit = stock_limit;
    }

    public double getBuy_limit() {
        return buy_limit;
    }

    public void setBuy_limit(double buy_limit) {
        this.buy_limit = buy_limit;
    }

    public int getVirtual_num() {
        return virtual_num;
    }

    public void setVirtual_num(int virtual_num) {
        this.virtual_num = virtual_num;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public double getSort() {
        return sort;
    }

    public void setSort(double sort) {
        this.sort = sort;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_lottery() {
        return is_lottery;
    }

    public void setIs_lottery(int is_lottery) {
        this.is_lottery = is_lottery;
    }

    public double getAdd_time() {
        return add_time;
    }

    public void setAdd_time(double add_time) {
        this.add_time = add_time;
    }

    public String getTeam_activity_price() {
        return team_activity_price;
    }

    public void setTeam_activity_price(String team_activity_price) {
        this.team_activity_price = team_activity_price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public float getSales_ratio() {
        return sales_ratio;
    }

    public void setSales_ratio(float sales_ratio) {
        this.sales_ratio = sales_ratio;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public void setOriginal_img(String original_img) {
        this.original_img = original_img;
    }

    public String getGoods_remark() {
        return goods_remark;
    }

    public void setGoods_remark(String goods_remark) {
        this.goods_remark = goods_remark;
    }

    public int getStore_count() {
        return store_count;
    }

    public void setStore_count(int store_count) {
        this.store_count = store_count;
    }

    public String getSpec_goods_price() {
        return spec_goods_price;
    }

    /**
     * Stores the string exactly as given with no parsing or validation, so malformed text only
     * surfaces where the value is read.
     */
    public void setSpec_goods_price(String spec_goods_price) {
        this.spec_goods_price = spec_goods_price;
    }
}
