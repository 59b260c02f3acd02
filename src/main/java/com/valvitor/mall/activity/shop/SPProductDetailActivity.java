package com.valvitor.mall.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;

import org.json.JSONObject;

/**
 * 商品详情: 按 "goodsID" 读取商品(Goods/goodsInfo), 显示图片, 名称和价格
 */
public class SPProductDetailActivity extends SPBaseActivity {

    protected ImageView ivPic;
    protected TextView tvName;
    protected TextView tvPrice;
    protected TextView tvNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, false, getTitleText());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        setBaseHeader();
    }

    protected String getTitleText() {
        return "商品详情";
    }

    /**
     * 商品ID
     */
    protected String getGoodsId() {
        return getIntent().getStringExtra("goodsID");
    }

    @Override
    public void initSubViews() {
        ivPic = (ImageView) findViewById(R.id.iv_product_detail_pic);
        tvName = (TextView) findViewById(R.id.tv_product_detail_name);
        tvPrice = (TextView) findViewById(R.id.tv_product_detail_price);
        tvNum = (TextView) findViewById(R.id.tv_product_detail_num);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        RequestParams params = new RequestParams();
        params.put("goods_id", getGoodsId());
        readDetail(SPMobileHttptRequest.getRequestUrl("api", "Goods", "goodsInfo"), params);
    }

    protected void readDetail(String url, RequestParams params) {
        showLoadingSmallToast();
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                hideLoadingSmallToast();
                if (data instanceof JSONObject) {
                    showDetail((JSONObject) data);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int code) {
                hideLoadingSmallToast();
                showFailedToast(msg);
            }
        });
    }

    protected void showDetail(JSONObject goods) {
        tvName.setText(goods.optString("goods_name"));
        tvPrice.setText(String.format("%s%s", SPMobileApplication.getInstance().getSysPubTextModel().getMoney_account(),
                PriceTextFormatUtil.subZeroAndDot(goods.optString("shop_price"))));
        Glide.with(this).load(SPUtils.getImageUrl(goods.optString("original_img"))).placeholder(R.drawable.icon_nopic).into(ivPic);
    }

    /**
     * 在价格下面显示一行文字(数量, 状态等)
     */
    protected void showNum(String text) {
        tvNum.setVisibility(View.VISIBLE);
        tvNum.setText(text);
    }
}
