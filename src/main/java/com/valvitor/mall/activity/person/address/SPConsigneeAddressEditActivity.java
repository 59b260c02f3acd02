/*
 * Address form used for both new and existing addresses. initData fills the fields from the
 * "address" extra when present, and onViewClick routes the region field to pickRegion and the
 * submit button to submit. pickRegion walks down the region levels with one request per level,
 * each choice fetching the children of the chosen id, until a level comes back empty. submit
 * checks the four text fields and posts to user/addAddress through the base submit, so a
 * successful save returns RESULT_OK and closes the form.
 */
package com.valvitor.mall.activity.person.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.HotCityAdapter;
import com.valvitor.mall.common.PinyinComparator;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.SPCity;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.SwitchButton;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 新增或编辑收货地址(user/addAddress). extra "address" 为要编辑的地址(JSON), 没有时新增
 */
public class SPConsigneeAddressEditActivity extends SPBaseActivity {

    public static final String EXTRA_ADDRESS = "address";

    EditText consigneeEdtv;
    EditText mobileEdtv;
    TextView regionTxtv;
    EditText addressEdtv;
    SwitchButton setDefaultSwitch;
    Button submitBtn;
    /**
     * Null for a new address and empty when the supplied JSON lacks address_id; in both cases
     * submit sends no address_id.
     */
    private String addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, false, "编辑收货地址");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignee_address_edit);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        String json = getIntent().getStringExtra(EXTRA_ADDRESS);
        // Without the extra the form starts blank, which is the new-address case.
        if (json == null) {
            return;
        }
        try {
            JSONObject address = new JSONObject(json);
            addressId = address.optString("address_id");
            consigneeEdtv.setText(address.optString("consignee"));
            mobileEdtv.setText(address.optString("mobile"));
            regionTxtv.setText(address.optString("region"));
            addressEdtv.setText(address.optString("address"));
            // Only an is_default value of 1 turns the switch on; a missing field reads as 0.
            setDefaultSwitch.setChecked(address.optInt("is_default") == 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onViewClick(View view) {
        if (view.getId() == R.id.consignee_region_txtv) {
            // The walk starts from parent id 0 with an empty path.
            pickRegion(0, "");
        } else if (view.getId() == R.id.submit_btn) {
            submit();
        }
    }

    /**
     * 选择所在地区: 省, 市, 区依次从列表中选(user/getRegion, 按拼音首字母排序), 没有下一级时选完
     */
    private void pickRegion(int parentId, final String region) {
        RequestParams params = new RequestParams();
        params.put("parent_id", parentId);
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "getRegion"), params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                // String.valueOf turns a null reply into "null", which Gson parses to null; the
                // next check then treats it as the last level.
                final List<SPCity> regions = new Gson().fromJson(String.valueOf(data), new TypeToken<List<SPCity>>() {
                }.getType());
                // No children means the previous choice was the last level, and the built path
                // minus its trailing space goes into the region field. Example: choosing A, then
                // B, then C, whose children are empty, builds "A B C " and shows "A B C".
                if (regions == null || regions.isEmpty()) {
                    regionTxtv.setText(region.trim());
                    return;
                }
                // Sorted before being handed to the dialog adapter, so the index in the click
                // callback refers to the sorted order.
                Collections.sort(regions, new PinyinComparator());
                new AlertDialog.Builder(SPConsigneeAddressEditActivity.this).setTitle("所在地区")
                        .setAdapter(new HotCityAdapter(SPConsigneeAddressEditActivity.this, regions), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Each choice appends its name and a space, then repeats the
                                // lookup with that region's id as parent.
                                pickRegion(regions.get(which).getId(), region + regions.get(which).getName() + " ");
                            }
                        }).show();
            }
        }, failuredListener);
    }

    private void submit() {
        String consignee = consigneeEdtv.getText().toString().trim();
        String mobile = mobileEdtv.getText().toString().trim();
        String region = regionTxtv.getText().toString().trim();
        String address = addressEdtv.getText().toString().trim();
        StringUtils su = StringUtils.getInstance();
        // All four fields are required after trimming; the default switch is optional.
        if (su.isEmpty(consignee) || su.isEmpty(mobile) || su.isEmpty(region) || su.isEmpty(address)) {
            showToast("请填写完整的收货信息");
            return;
        }
        RequestParams params = new RequestParams();
        if (!su.isEmpty(addressId)) {
            params.put("address_id", addressId);
        }
        params.put("consignee", consignee);
        params.put("mobile", mobile);
        params.put("region", region);
        params.put("address", address);
        params.put("is_default", setDefaultSwitch.isChecked() ? 1 : 0);
        // This calls the base class submit(url, params), not this no-argument method.
        submit(SPMobileHttptRequest.getRequestUrl("api", "user", "addAddress"), params);
    }
}
