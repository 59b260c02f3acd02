/*
 * Lists the logged-in user's messages from user/message_list through the SPBaseListActivity hooks,
 * showing each message's title, content and send time in an item_message row.
 */
package com.valvitor.mall.activity.person.user;

import android.view.View;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseListActivity;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.utils.SPUtils;

import org.json.JSONObject;

/**
 * 消息中心: 登录用户的消息列表(user/message_list)
 */
public class SPMessageCenterActivity extends SPBaseListActivity<JSONObject> {

    @Override
    protected String getTitleText() {
        return "消息中心";
    }

    @Override
    protected String getRequestUrl() {
        return SPMobileHttptRequest.getRequestUrl("api", "user", "message_list");
    }

    @Override
    protected Class<JSONObject> getItemClass() {
        return JSONObject.class;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_message;
    }

    /**
     * send_time is read with optLong, so a missing or non-numeric value becomes 0 before
     * SPUtils.getFullTimeFormPhpTime formats it. A missing title or content shows as empty text.
     */
    @Override
    protected void bindItem(View itemView, JSONObject item, int position) {
        ((TextView) itemView.findViewById(R.id.tv_item_message_title)).setText(item.optString("title"));
        ((TextView) itemView.findViewById(R.id.tv_item_message_content)).setText(item.optString("content"));
        ((TextView) itemView.findViewById(R.id.tv_item_message_time)).setText(SPUtils.getFullTimeFormPhpTime(item.optLong("send_time")));
    }
}
