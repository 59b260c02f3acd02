/*
 * Lists the user's group-buy orders from Team/teamOrderList by filling the SPBaseListActivity
 * hooks with a title, a URL, the JSONObject item type and a row layout. Each row shows the goods
 * name, status text and picture, and a tap opens SPGroupOrderDetailActivity for that row's
 * found_id.
 */
package com.valvitor.mall.activity.person.order;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseListActivity;
import com.valvitor.mall.activity.shop.SPGroupOrderDetailActivity;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.utils.SPUtils;

import org.json.JSONObject;

/**
 * 我的拼团: 拼团订单列表(Team/teamOrderList), 点击进入拼团详情
 */
public class SPGroupOrderActivity extends SPBaseListActivity<JSONObject> {

    @Override
    protected String getTitleText() {
        return "我的拼团";
    }

    @Override
    protected String getRequestUrl() {
        return SPMobileHttptRequest.getRequestUrl("api", "Team", "teamOrderList");
    }

    @Override
    protected Class<JSONObject> getItemClass() {
        return JSONObject.class;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_group_order;
    }

    @Override
    protected void bindItem(View itemView, final JSONObject item, int position) {
        ((TextView) itemView.findViewById(R.id.tv_item_group_order_name)).setText(item.optString("goods_name"));
        ((TextView) itemView.findViewById(R.id.tv_item_group_order_status)).setText(item.optString("status_desc"));
        // The image path goes through SPUtils.getImageUrl, and icon_nopic shows while the image
        // loads.
        Glide.with(this).load(SPUtils.getImageUrl(item.optString("original_img"))).placeholder(R.drawable.icon_nopic)
                .into((ImageView) itemView.findViewById(R.id.iv_item_group_order_pic));
        // A new listener is set on every bind, so a recycled row always opens the item it
        // currently shows rather than an earlier one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SPGroupOrderActivity.this, SPGroupOrderDetailActivity.class);
                // This is passed as a String through optString, so a missing found_id arrives as
                // an empty string rather than null.
                intent.putExtra("found_id", item.optString("found_id"));
                startActivity(intent);
            }
        });
    }
}
