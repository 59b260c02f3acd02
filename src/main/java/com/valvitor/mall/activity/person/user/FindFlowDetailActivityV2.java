/*
 * Shows one discovery article, whose id comes from the "id" int extra, loaded from
 * Finds/findsDetail. initData posts the request under a loading toast, and the success callback
 * fills in the title, author nickname, content, banner and head picture.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.SPUtils;

import org.json.JSONObject;

/**
 * 发现详情: extra "id" 的文章(Finds/findsDetail), 封面, 标题, 作者和内容
 */
public class FindFlowDetailActivityV2 extends SPBaseActivity {

    /**
     * These are filled only in the success callback, so they stay empty if the request fails or
     * returns non-object data.
     */
    private ImageView ivBanner, ivHead;
    private TextView tvTitle, tvName, tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, false, "详情");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_flow_detail);
        init();
    }

    @Override
    public void initSubViews() {
        ivBanner = (ImageView) findViewById(R.id.iv_find_detail_banner);
        ivHead = (ImageView) findViewById(R.id.iv_find_detail_head);
        tvTitle = (TextView) findViewById(R.id.tv_find_detail_title);
        tvName = (TextView) findViewById(R.id.tv_find_detail_name);
        tvContent = (TextView) findViewById(R.id.tv_find_detail_content);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        RequestParams params = new RequestParams();
        // A missing extra sends id 0.
        params.put("id", getIntent().getIntExtra("id", 0));
        showLoadingSmallToast();
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Finds", "findsDetail"), params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                hideLoadingSmallToast();
                // The loading toast is hidden before this check, so it is cleared even when the
                // payload is not a JSONObject.
                if (!(data instanceof JSONObject)) {
                    return;
                }
                JSONObject find = (JSONObject) data;
                tvTitle.setText(find.optString("title"));
                tvName.setText(find.optString("nickname"));
                tvContent.setText(find.optString("content"));
                // Both image paths go through SPUtils.getImageUrl. icon_product_null and
                // icon_defalult_head show while each image loads.
                Glide.with(FindFlowDetailActivityV2.this).load(SPUtils.getImageUrl(find.optString("banner"))).placeholder(R.drawable.icon_product_null).into(ivBanner);
                // The activity is passed as the Glide context, so both loads are tied to this
                // screen's lifecycle.
                Glide.with(FindFlowDetailActivityV2.this).load(SPUtils.getImageUrl(find.optString("head_pic"))).placeholder(R.drawable.icon_defalult_head).into(ivHead);
            }
        }, failuredListener);
    }
}
