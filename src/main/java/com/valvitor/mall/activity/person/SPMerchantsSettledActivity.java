/*
 * Merchant application screen. initData fetches the application notes from user/merchantsSettled
 * and renders their "content" field as HTML in the web view. The save button posts an empty
 * request to user/applyMerchants through the base submit, which closes the screen with RESULT_OK
 * on success. Failures of either request go to the shared failuredListener.
 */
package com.valvitor.mall.activity.person;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.widget.ProgressWebView;

import org.json.JSONObject;

import butterknife.ButterKnife;

/**
 * 商家入驻: 显示入驻说明(user/merchantsSettled), 提交入驻申请(user/applyMerchants)
 */
public class SPMerchantsSettledActivity extends SPBaseActivity implements View.OnClickListener {

    ProgressWebView webView;
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, false, "商家入驻");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_settled);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initEvent() {
        btnSave.setOnClickListener(this);
    }

    @Override
    public void initData() {
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "merchantsSettled"), new RequestParams(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                // A reply that is not a JSON object leaves the web view empty; a missing "content"
                // field renders an empty string.
                if (data instanceof JSONObject) {
                    webView.loadDataWithBaseURL(null, ((JSONObject) data).optString("content"), "text/html", "utf-8", null);
                }
            }
        }, failuredListener);
    }

    @Override
    public void onClick(View v) {
        // This listener is set only on btnSave, so the clicked view is not checked.
        submit(SPMobileHttptRequest.getRequestUrl("api", "user", "applyMerchants"), new RequestParams());
    }
}
