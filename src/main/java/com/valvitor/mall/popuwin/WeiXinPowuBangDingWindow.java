/*
 * Bottom popup that binds a phone number after a WeChat login. Get-code sends an SMS code for the
 * typed phone. Submit posts the phone, the code, the agent code and every entry of the bundle from
 * setBundle to bindAccount. A parsed SPUser becomes the logged-in user, a login-change broadcast
 * goes out, and both the window and the login screen close. The two requests share one failure
 * listener that toasts the server message.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPJsonUtil;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.AppActivityManager;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.person.SPUserRequest;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.utils.StringUtils;

import org.json.JSONObject;

/**
 * 微信登录后绑定手机号: 手机号, 验证码, 邀请码和微信资料(bundle)一起提交, 成功即登录
 */
public class WeiXinPowuBangDingWindow implements View.OnClickListener {

    private PopupWindow popupWindow;
    private Activity mActivity;
    private View drowView;
    /**
     * Set by setBundle before submit. Its keys are sent as form fields, so a null bundle sends
     * only the three form values.
     */
    private Bundle bundle;
    private EditText etPhone, etCode, etAgent;

    public WeiXinPowuBangDingWindow(Activity activity, View drowView) {
        this.mActivity = activity;
        this.drowView = drowView;
        View view = activity.getLayoutInflater().inflate(R.layout.popuwindow_weixin_bangding, null, false);
        etPhone = (EditText) view.findViewById(R.id.et_weixin_bangding_phone);
        etCode = (EditText) view.findViewById(R.id.et_weixin_bangding_code);
        etAgent = (EditText) view.findViewById(R.id.et_weixin_bangding_agent);
        view.findViewById(R.id.tv_weixin_bangding_getcode).setOnClickListener(this);
        view.findViewById(R.id.tv_weixin_bangding_submit).setOnClickListener(this);
        view.findViewById(R.id.iv_weixin_bangding_close).setOnClickListener(this);
        popupWindow = BottomPowuWindowHelper.create(activity, view);
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Exposes the window so callers can reach it directly, for example to dismiss it.
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void showPowuWindow() {
        BottomPowuWindowHelper.toggle(popupWindow, mActivity, drowView);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, including close, because both request buttons need it.
        String phone = etPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.iv_weixin_bangding_close:
                popupWindow.dismiss();
                break;
            case R.id.tv_weixin_bangding_getcode:
                // No request is sent without a phone number; the user gets a prompt instead.
                if (StringUtils.getInstance().isEmpty(phone)) {
                    toast("请输入手机号");
                    return;
                }
                // Passes fixed "sms" and "6" arguments and an empty string. Success only confirms
                // with a toast.
                SPUserRequest.toSendCode("sms", "6", phone, "", new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object data) {
                        toast("验证码已发送");
                    }
                }, failured);
                break;
            case R.id.tv_weixin_bangding_submit:
                // Both fields must be non-empty. The agent field is optional and is sent even when
                // empty.
                if (StringUtils.getInstance().isEmpty(phone) || StringUtils.getInstance().isEmpty(etCode.getText().toString())) {
                    toast("请输入手机号和验证码");
                    return;
                }
                bind(phone);
                break;
        }
    }

    private void bind(String phone) {
        RequestParams params = new RequestParams();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Each bundle value is read with getString, so the bundle entries are expected to
                // be strings.
                params.put(key, bundle.getString(key));
            }
        }
        params.put("mobile", phone);
        params.put("code", etCode.getText().toString().trim());
        params.put("agent", etAgent.getText().toString().trim());
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "bindAccount"), params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object result) {
                SPUser user = null;
                try {
                    // A parse exception is logged and leaves user null, which is handled below the
                    // same way as an empty result.
                    user = SPJsonUtil.fromJsonToModel((JSONObject) result, SPUser.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Without a user, the server message is shown and the window stays open for
                // another try.
                if (user == null) {
                    toast(msg);
                    return;
                }
                toast("登录成功");
                // The user is stored before the broadcast, so receivers that read the
                // application's login user see the new one.
                SPMobileApplication.getInstance().setLoginUser(user);
                SPMobileApplication.getInstance().sendBroadcast(new Intent("com.valvitor.mall.login_change"));
                popupWindow.dismiss();
                // Closing the login activity through the activity manager takes the user past the
                // login screen.
                AppActivityManager.getInstance().finishActivity(WJLoginRegisterActivity.class);
            }
        }, failured);
    }

    private final SPFailuredListener failured = new SPFailuredListener() {
        @Override
        public void onRespone(String msg, int errorCode) {
            toast(msg);
        }
    };

    private void toast(String msg) {
        // Null messages are skipped, so callbacks can pass msg through unchecked.
        if (msg != null) {
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
