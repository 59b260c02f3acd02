/*
 * Holds the settings of one page block: spacing, shape, images, link type, colors, texts,
 * countdown times in seconds, and three raw JSON arrays with typed lists beside them.
 * replaceKeyFromPropertyName, required by SPModel, pairs each property with its JSON key. Blocks
 * sort by their boxed order value through compareTo. Blocks can be serialized, but the raw arrays
 * are transient and come back null after deserialization.
 */
package com.valvitor.mall.model;

import android.support.annotation.NonNull;

import com.valvitor.mall.model.shop.SPFightGroupsGood;
import com.valvitor.mall.model.shop.SPFlashSale;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;

public class SPBlock implements SPModel, Serializable, Comparable<SPBlock> {
    private int spacing;                        // 上下间距样式
    private String blockType;                   // 模块名称，固定
    private int shapeType;                      // 快捷入口形状
    private String pic;                         // 背景图/快捷入口/悬浮图标
    private int urlType;                        // 跳转类型 0:h5,1:app内,2:app外
    /**
     * Sort key for compareTo; boxed, so it can be null, but compareTo needs it non-null on both
     * blocks or it throws NullPointerException.
     */
    private Integer order;                      // 模块
    private String noticePic;                   // 通栏公告图标
    private String appUrl;                      // 跳转的Url
    private String rollTime;                    // 滚动时间:s
    private String color;                       // 背景颜色/推荐有礼文字颜色
    private String txtTitle;                    // 通栏自定义文字内容/轮动提示文字
    private long serverTime;                    // 模块数据返回服务器时间,单位：秒，
    private long startTime;                     // 拼团有礼倒计时开始时间，单位：秒
    private long endTime;                       // 拼团有礼倒计时结束时间，单位：秒
    private int windowStyle;                    // 拼团样式,1:第一横窗,2:第二横窗,3:第三横窗,4:探索新品 (1-4每种样式均不同)
    private int showType;                       // 文章推荐/商品推荐选择,0:文章,1:商品(操作是否显示

    /**
     * Raw arrays from the response. The typed lists below are kept in separate fields. JSONArray
     * is not Serializable, so these are left out when a block is serialized.
     */
    private transient JSONArray navArray;                      // 快捷入口

    private transient JSONArray teamArray;                  // 拼团有礼

    private transient JSONArray flashArray;                  // 限时秒杀

    private int tabType;                        // 限时秒杀显示类型 1:正在抢购,其它:即将开抢
    private int nameShow;                       // 模块名称显示:0:不显示,1:显示
    private int activityType;                   // 活动类型
    private String tabTitle;                    // 显示文字

    /**
     * These typed lists have no entry in replaceKeyFromPropertyName and are not transient, so
     * serializing a block writes them, which needs the lists and their elements to be Serializable
     * or writeObject throws NotSerializableException.
     */
    private List<SPNav> spNavs;
    private List<SPFlashSale> flashSales;
    private List<SPFightGroupsGood> spGoods;


    /**
     * Returns 23 pairs in one flat array: each even index is a property name and the next odd
     * index its JSON key, e.g. "blockType" then "block_type". Same-name pairs such as "spacing",
     * "spacing" still get an entry, and swapping the two halves of a pair would break the pairing.
     * The three arrays map to "nav", "flash_sale_list" and "team_list"; the typed lists have no
     * entry.
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "spacing", "spacing",
                "blockType", "block_type",
                "shapeType", "shape_type",
                "windowStyle", "window_style",
                "showType", "show_type",
                "tabType", "tab_type",
                "nameShow", "name_show",
                "activityType", "activity_type",
                "tabTitle", "tab_title",
                "pic", "pic",
                "urlType", "url_type",
                "order", "order",
                "noticePic", "notice_pic",
                "appUrl", "app_url",
                "rollTime", "roll_time",
                "color", "color",
                "txtTitle", "txt_title",
                "navArray", "nav",
                "flashArray", "flash_sale_list",
                "teamArray", "team_list",
                "serverTime", "server_time",
                "startTime", "start_time",
                "endTime", "end_time",
        };
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    /**
     * May return null when no order was set, which compareTo does not allow.
     */
    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getNoticePic() {
        return noticePic;
    }

    public void setNoticePic(String noticePic) {
        this.noticePic = noticePic;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(String txtTitle) {
        this.txtTitle = txtTitle;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getRollTime() {
        return rollTime;
    }

    public void setRollTime(String rollTime) {
        this.rollTime = rollTime;
    }

    public int getWindowStyle() {
        return windowStyle;
    }

    public void setWindowStyle(int windowStyle) {
        this.windowStyle = windowStyle;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public int getNameShow() {
        return nameShow;
    }

    public void setNameShow(int nameShow) {
        this.nameShow = nameShow;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    /**
     * Returns null on a block restored by deserialization, since navArray is transient; teamArray
     * and flashArray behave the same.
     */
    public JSONArray getNavArray() {
        return navArray;
    }

    public void setNavArray(JSONArray navArray) {
        this.navArray = navArray;
    }

    /**
     * Holds the typed form next to navArray; setting one does not change the other.
     */
    public List<SPNav> getSpNavs() {
        return spNavs;
    }

    public void setSpNavs(List<SPNav> spNavs) {
        this.spNavs = spNavs;
    }

    public JSONArray getTeamArray() {
        return teamArray;
    }

    public void setTeamArray(JSONArray teamArray) {
        this.teamArray = teamArray;
    }

    public JSONArray getFlashArray() {
        return flashArray;
    }

    public void setFlashArray(JSONArray flashArray) {
        this.flashArray = flashArray;
    }

    public List<SPFlashSale> getFlashSales() {
        return flashSales;
    }

    public void setFlashSales(List<SPFlashSale> flashSales) {
        this.flashSales = flashSales;
    }

    public List<SPFightGroupsGood> getSpGoods() {
        return spGoods;
    }

    public void setSpGoods(List<SPFightGroupsGood> spGoods) {
        this.spGoods = spGoods;
    }

    /**
     * Seconds, per the field comment; compare it with startTime and endTime in the same unit.
     */
    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Orders blocks by ascending order: blocks with order 3 and 1 sort as 1 then 3. Equal orders
     * compare as 0, so a stable sort keeps their input order.
     */
    @Override
    public int compareTo(@NonNull SPBlock spBlock) {
        return order.compareTo(spBlock.order);
    }
}
