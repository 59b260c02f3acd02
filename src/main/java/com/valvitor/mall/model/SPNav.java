package com.valvitor.mall.model;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;

/**
 * 商城栏目实体
 */
public class SPNav implements SPModel, Serializable {
	private String pic;//栏目图片
	private int urlType;//商城内部商品
	private String appUrl;//商城内部商品参数
	private String titleName;//栏目名称
	private String tabTitle;//子标题
	private String noticeTitle;//需在移动端左上角显示的公告标题
	private String noticeInfo;//需在移动端左上角显示的公告信息
	/**
	 * Raw goods entries as they arrive. products is a separate typed list that nothing in this
	 * class fills. JSONArray is not Serializable, so goodsList is left out when a nav is
	 * serialized.
	 */
	private transient JSONArray goodsList;
	private List<SPProduct> products;
		
	/**
	 * Flat list of pairs: each property name is followed by the JSON key it maps to. products has
	 * no pair here, and goodsList stays a raw JSONArray.
	 */
	@Override
	public String[] replaceKeyFromPropertyName() {
		return new String[]{"pic", "pic",
							"urlType", "url_type",
							"appUrl", "app_url",
							"titleName", "title_name",
							"tabTitle", "tab_title",
							"noticeTitle", "notice_title",
							"noticeInfo", "notice_info",
							"goodsList", "goods_list"};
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
	public String getAppUrl() {
		return appUrl;
	}
	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
	public String getTabTitle() {
		return tabTitle;
	}
	public void setTabTitle(String tabTitle) {
		this.tabTitle = tabTitle;
	}
	public String getTitleName() {
		return titleName;
	}
	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
	public String getNoticeTitle() {
		return noticeTitle;
	}
	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}
	public String getNoticeInfo() {
		return noticeInfo;
	}
	public void setNoticeInfo(String noticeInfo) {
		this.noticeInfo = noticeInfo;
	}

	public JSONArray getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(JSONArray goodsList) {
		this.goodsList = goodsList;
	}

	public List<SPProduct> getProducts() {
		return products;
	}

	public void setProducts(List<SPProduct> products) {
		this.products = products;
	}
}
