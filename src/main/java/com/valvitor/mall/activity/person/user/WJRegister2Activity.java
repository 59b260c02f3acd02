/*
 * Second registration step. It takes the phone number and verification code from the incoming
 * intent and collects a password and an invite code. The round button validates them and posts
 * them to the user reg endpoint. A successful response is parsed into an SPUser and set as the
 * application's login user, the login_change broadcast is sent, and the register and login
 * screens, this one included, are closed. The eye icon toggles the password between masked and
 * plain text, and the header button jumps to the login screen.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPJsonUtil;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.AppActivityManager;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.utils.PwdCheckUtil;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.CircleFrameLayout;

import org.json.JSONObject;

public class WJRegister2Activity extends SPBaseActivity implements View.OnClickListener {


    FrameLayout flClose;
    /**
     * Supplied by the first registration screen under the "phone" and "code" extras and sent
     * unchanged with the registration request.
     */
    String phone;
    String code;
    ImageView ivLogo;
    EditText etpassword;
    EditText etTuiJianMa;
    ImageView ivYanJin;
    Button btToLogin;
    CircleFrameLayout circleFrameLayout;

    /**
     * True while the password is treated as visible, so the first tap on the eye icon masks the
     * password and shows the closed-eye icon, and the next tap unmasks it.
     */
    boolean isOpenEas = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjregister2);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        flClose = (FrameLayout) findViewById(R.id.fl_header_wjregister_close);
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        ivLogo = (ImageView) findViewById(R.id.iv_wjregister2_logo);
        etpassword = (EditText) findViewById(R.id.wj_register2_password);
        etTuiJianMa = (EditText) findViewById(R.id.wj_register2_tuijianma);
        ivYanJin = (ImageView) findViewById(R.id.iv_wjregister2_yanjin);
        btToLogin = (Button) findViewById(R.id.bt_header_wgregister);
        circleFrameLayout = (CircleFrameLayout) findViewById(R.id.wjregister2_cirframelayout);
        ivYanJin.setOnClickListener(this);
        btToLogin.setOnClickListener(this);
        flClose.setOnClickListener(this);
        circleFrameLayout.setOnClickListener(this);


        // The logo URL saved under "app_register_logo" is loaded as a bitmap into the header
        // image.
        String register_logo = SPSaveData.getString(SPMobileApplication.getInstance(), "app_register_logo");
        Glide.with(SPMobileApplication.getInstance()).load(register_logo).asBitmap().into(ivLogo);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_header_wjregister_close:
                finish();
                break;
            case R.id.iv_wjregister2_yanjin:
                if (isOpenEas) {
                    isOpenEas = false;
                    ivYanJin.setImageDrawable(getResources().getDrawable(R.drawable.icon_biyan));

                    // PasswordTransformationMethod masks the typed characters;
                    // HideReturnsTransformationMethod in the other branch shows them as plain
                    // text.
                    etpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isOpenEas = true;
                    ivYanJin.setImageDrawable(getResources().getDrawable(R.drawable.icon_zengyan));
                    etpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }


                break;
            case R.id.wjregister2_cirframelayout:
                // The checks run in order and stop at the first failure with a toast: empty
                // password, empty invite code, length under 6, then the character check in
                // PwdCheckUtil. For example, "abc12" passes both empty checks but is rejected by
                // the length check.
                if (StringUtils.getInstance().isEmpty(etpassword.getText().toString())) {
                    showFailedToast("请输入密码");
                    return;
                }
                if (StringUtils.getInstance().isEmpty(etTuiJianMa.getText().toString())) {
                    showFailedToast("请输入邀请码");
                    return;
                }

                //密码要求6位以上数字大小字母组合
                if (etpassword.getText().toString().length() < 6) {
                    showFailedToast("密码限制6位数以上");
                    return;
                }
                if (!PwdCheckUtil.getInstance().isCotainsZN(etpassword.getText().toString())) {
                    showFailedToast("密码由数字大小写字母组成");
                    return;
                }
                // The loading indicator is hidden again in both the success and the failure
                // callbacks.
                showLoadingSmallToast();
                String requestUrl = SPMobileHttptRequest.getRequestUrl("api", "user", "reg");
                RequestParams params = new RequestParams();
                params.put("mobile", phone);
                params.put("code", code);

                try {
                    // The password is sent only in hashed form. If hashing throws, the exception
                    // is printed and the request goes out without a password field.
                    params.put("password", SPUtils.md5WithAuthCode(etpassword.getText().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The invite code typed by the user is sent as "agent".
                params.put("agent", etTuiJianMa.getText().toString());


                SPBaseRequest.postRequest(requestUrl, params, new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object result) {
                        hideLoadingSmallToast();
                        // A null result leaves the user on this screen, with only the loading
                        // indicator removed.
                        if (result != null) {
                            showSuccessToast("登录成功");

                            SPUser acountMajorInfo = null;
                            try {
                                // If parsing fails, the exception is printed and null is passed to
                                // setLoginUser.
                                acountMajorInfo = SPJsonUtil.fromJsonToModel((JSONObject) result, SPUser.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SPMobileApplication.getInstance().setLoginUser(acountMajorInfo);
                            // Components that listen for this action can react to the new login
                            // state.
                            sendBroadcast(new Intent("com.valvitor.mall.login_change"));

                            // Closes every screen of the register and login flow, this one
                            // included, through AppActivityManager.
                            AppActivityManager.getInstance().finishActivity(WJRegisterActivity.class);
                            AppActivityManager.getInstance().finishActivity(WJRegister2Activity.class);
                            AppActivityManager.getInstance().finishActivity(WJLoginActivity.class);
                            AppActivityManager.getInstance().finishActivity(WJLoginRegisterActivity.class);
                        }
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String msg, int erroCode) {
                        hideLoadingSmallToast();
                        // The server message is shown only when it is present.
                        if (msg != null) {
                            showFailedToast(msg);
                        }

                    }
                });
                break;
            case R.id.bt_header_wgregister:
                startActivity(new Intent(this, WJLoginActivity.class));
                break;
        }


    }
}
