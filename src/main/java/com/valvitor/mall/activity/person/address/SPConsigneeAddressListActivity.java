/*
 * Address list built on SPBaseListActivity, with raw JSONObject items from user/getAddressList.
 * Each row shows name and phone, region and address, and a default badge. Tapping a row or the add
 * button opens SPConsigneeAddressEditActivity for a result. A RESULT_OK return, which the edit
 * form's successful submit sets, reloads the list from page 1.
 */
package com.valvitor.mall.activity.person.address;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseListActivity;
import com.valvitor.mall.http.base.SPMobileHttptRequest;

import org.json.JSONObject;

import butterknife.ButterKnife;

/**
 * 收货地址列表(user/getAddressList): 点击地址编辑, 底部按钮新增
 */
public class SPConsigneeAddressListActivity extends SPBaseListActivity<JSONObject> {

    private static final int REQUEST_EDIT = 1;

    @Override
    protected String getTitleText() {
        return "收货地址";
    }

    @Override
    protected String getRequestUrl() {
        return SPMobileHttptRequest.getRequestUrl("api", "user", "getAddressList");
    }

    @Override
    protected Class<JSONObject> getItemClass() {
        // Returning JSONObject makes the base parser keep the array elements as they are instead
        // of using Gson.
        return JSONObject.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consignee_address_list;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_consignee_address;
    }

    @Override
    public void initSubViews() {
        // Bound before the base class looks up the list views.
        ButterKnife.bind(this);
        super.initSubViews();
    }

    @Override
    protected void bindItem(View itemView, final JSONObject item, int position) {
        ((TextView) itemView.findViewById(R.id.tv_item_address_name)).setText(item.optString("consignee") + "  " + item.optString("mobile"));
        ((TextView) itemView.findViewById(R.id.tv_item_address_detail)).setText(item.optString("region") + " " + item.optString("address"));
        // The badge shows only when is_default is 1.
        itemView.findViewById(R.id.tv_item_address_default).setVisibility(item.optInt("is_default") == 1 ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SPConsigneeAddressListActivity.this, SPConsigneeAddressEditActivity.class);
                // The item is passed as its JSON text, which the edit form parses back to prefill
                // its fields.
                intent.putExtra(SPConsigneeAddressEditActivity.EXTRA_ADDRESS, item.toString());
                startActivityForResult(intent, REQUEST_EDIT);
            }
        });
    }

    public void onViewClick(View view) {
        if (view.getId() == R.id.add_address_btn) {
            // Uses the same request code as editing, since both cases only need a refresh on
            // success.
            startActivityForResult(new Intent(this, SPConsigneeAddressEditActivity.class), REQUEST_EDIT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            // onRefresh resets p to 1 and reloads, replacing the whole list.
            onRefresh();
        }
    }
}
