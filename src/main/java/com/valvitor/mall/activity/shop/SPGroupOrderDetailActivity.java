/*
 * Shows one group purchase. initData posts the found_id extra to Team/teamOrderDetail and fills in
 * the name, group price, status text, member list and picture from the reply. onNewIntent swaps in
 * the new intent and reloads, so the same screen can show another group.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.PriceTextFormatUtil;
import com.valvitor.mall.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 拼团详情: 按 "found_id" 读取拼团(Team/teamOrderDetail), 显示商品, 拼团价, 拼团状态和参团成员
 */
public class SPGroupOrderDetailActivity extends SPBaseActivity {

    private ImageView ivPic;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvStatus;
    private TextView tvMembers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, false, "拼团详情");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_order_detail);
        setBaseHeader();
    }

    /**
     * 链接以 SINGLE_TOP 打开已在最上面的本界面时, 读取新的拼团
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because initData reads found_id from getIntent, which would
        // otherwise still return the first intent.
        setIntent(intent);
        initData();
    }

    @Override
    public void initSubViews() {
        ivPic = (ImageView) findViewById(R.id.iv_group_order_detail_pic);
        tvName = (TextView) findViewById(R.id.tv_group_order_detail_name);
        tvPrice = (TextView) findViewById(R.id.tv_group_order_detail_price);
        tvStatus = (TextView) findViewById(R.id.tv_group_order_detail_status);
        tvMembers = (TextView) findViewById(R.id.tv_group_order_detail_members);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // The loader is hidden only in the success callback. Failures go to the base
        // failuredListener.
        showLoadingSmallToast();
        RequestParams params = new RequestParams();
        params.put("found_id", getIntent().getStringExtra("found_id"));
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Team", "teamOrderDetail"), params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                hideLoadingSmallToast();
                JSONObject order = (JSONObject) data;
                tvName.setText(order.optString("goods_name"));
                // The price is the app's money label followed by team_price passed through
                // PriceTextFormatUtil.subZeroAndDot.
                tvPrice.setText(String.format("%s%s", SPMobileApplication.getInstance().getSysPubTextModel().getMoney_account(),
                        PriceTextFormatUtil.subZeroAndDot(order.optString("team_price"))));
                tvStatus.setText(order.optString("status_desc"));
                StringBuilder members = new StringBuilder();
                JSONArray list = order.optJSONArray("members");
                // A missing members array leaves the list empty, so the row reads "参团成员: " with
                // nothing after it.
                for (int i = 0; list != null && i < list.length(); i++) {
                    // The separator goes before every name except the first: nicknames A, B and C
                    // give "A、B、C".
                    members.append(i == 0 ? "" : "、").append(list.optJSONObject(i).optString("nickname"));
                }
                tvMembers.setText(String.format("参团成员: %s", members));
                // The picture loads last through Glide, with icon_nopic shown until it arrives.
                Glide.with(SPGroupOrderDetailActivity.this).load(SPUtils.getImageUrl(order.optString("original_img")))
                        .placeholder(R.drawable.icon_nopic).into(ivPic);
            }
        }, failuredListener);
    }
}
