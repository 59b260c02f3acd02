/*
 * Runs the login screen with two forms, account plus password and phone plus SMS code, which share
 * one submit button. The title tabs switch which form is visible, and onClick reads that
 * visibility to choose SPUserRequest.toLoginFromUser or toLoginFromPhone. Both paths store the
 * returned SPUser in SPMobileApplication, send a login_change broadcast and then close the login
 * flow. Requesting a code disables the get-code text and starts CownDownTimerHandler, which lowers
 * limitTime once a second and re-enables the text when it runs out.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.AppActivityManager;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.person.SPUserRequest;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.utils.SPServerUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.CircleFrameLayout;

import java.lang.ref.WeakReference;

/**
 * Implements View.OnClickListener itself, so every clickable view wired in initSubViews goes
 * through the single onClick switch on view id.
 */
public class WJLoginActivity extends SPBaseActivity implements View.OnClickListener{

    private LinearLayout llMimadengluLayout;
    private LinearLayout llYanzhengdengluLayout;
    private LinearLayout titlePasswordLogin;
    private LinearLayout titleYanzhengdenglu;
    private TextView tvtitlePass;
    private TextView tvtitleCode;
    private View viewMima;
    private View viewYanzhengdenglu;
    private EditText etLoginCode;
    private EditText etwLoginPhone;
    private TextView tvGetcode;
    private CircleFrameLayout circleFrameLayout;
    private Button btWgregister;
    FrameLayout flClose;

    private EditText etwjAccount;
    private EditText etwjPassword;
    private ImageView ivLogoImageView;
    private String TAG = WJLoginActivity.class.getSimpleName();

    /**
     * Created on the first code request and reused afterwards, so one handler drives every
     * countdown for this activity.
     */
    private CownDownTimerHandler cownDownTimerHandler;
    /**
     * Read once when the activity is built; the countdown lowers it and puts it back to
     * the full timeout for the next request.
     */
    private int limitTime = SPServerUtils.getSmsTimeOut();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjlogin);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        flClose = (FrameLayout) findViewById(R.id.fl_header_wjregister_close);
        ivLogoImageView = (ImageView) findViewById(R.id.iv_wjlogin_logo);
        // The header button is restyled in code as a register button; its click opens
        // WJRegisterActivity.
        btWgregister = (Button) findViewById(R.id.bt_header_wgregister);
        btWgregister.setText("注册");
        btWgregister.setTextColor(Color.WHITE);
        btWgregister.setBackgroundResource(R.drawable.shape_rectangle_solid_fb7659_corner50);
        tvtitlePass = (TextView) findViewById(R.id.tv_wjlogin_pass);
        tvGetcode = (TextView) findViewById(R.id.tv_wjlogin_getcode);
        tvtitleCode = (TextView) findViewById(R.id.tv_wjlogin_code);
        titlePasswordLogin = (LinearLayout)findViewById(R.id.ll_title_wjlogin_passwordlogin);
        titleYanzhengdenglu = (LinearLayout)findViewById(R.id.ll_title_wjlogin_yanzhengdenglu);
        llMimadengluLayout = (LinearLayout)findViewById(R.id.ll_wjlogin_mimadenglu);
        llYanzhengdengluLayout = (LinearLayout)findViewById(R.id.ll_wjlogin_yanzhengdenglu);
        circleFrameLayout = (CircleFrameLayout)findViewById(R.id.cfl_wjlogin_xiayibu);
        viewMima = findViewById(R.id.view_wjlogin_mima);
        etwjAccount = (EditText) findViewById(R.id.wj_register_account);
        etwjPassword = (EditText) findViewById(R.id.et_wjlogin_password);
        viewYanzhengdenglu = findViewById(R.id.view_wjlogin_yanzhengdenglu);

        etwLoginPhone = (EditText) findViewById(R.id.wj_wjlogin_phone);
        etLoginCode = (EditText) findViewById(R.id.wj_wjlogin_code);

        flClose.setOnClickListener(this);
        btWgregister.setOnClickListener(this);
        tvGetcode.setOnClickListener(this);
        titlePasswordLogin.setOnClickListener(this);
        titleYanzhengdenglu.setOnClickListener(this);
        circleFrameLayout.setOnClickListener(this);

        // The logo URL is the value saved under app_login_logo; Glide decodes it as a bitmap
        // straight into the logo image.
        String logo = SPSaveData.getString(SPMobileApplication.getInstance(), "app_login_logo");
        Glide.with(SPMobileApplication.getInstance()).load(logo).asBitmap().into(ivLogoImageView);

        etwLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field keeps its last colour. Otherwise fewer than 11 characters show
                // the theme colour and 11 or more show dark text, so 7 digits are theme coloured
                // and 11 digits turn black_222222.
                if (!StringUtils.getInstance().isEmpty(s.toString())) {
                    if (s.toString().length() < 11) {
                        etwLoginPhone.setTextColor(ContextCompat.getColor(WJLoginActivity.this, R.color.app_theme_color));
                    } else {
                        etwLoginPhone.setTextColor(ContextCompat.getColor(WJLoginActivity.this, R.color.black_222222));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_header_wgregister:
                startActivity(new Intent(WJLoginActivity.this, WJRegisterActivity.class));
                break;
            case R.id.cfl_wjlogin_xiayibu:
                // The visible form decides which login runs. The tab handlers below
                // always show one form and hide the other.
                if (llMimadengluLayout.getVisibility() == View.VISIBLE) {
                    // Fields are checked in order, and the first empty one shows its toast and
                    // returns before any loading toast or request.
                    if (StringUtils.getInstance().isEmpty(etwjAccount.getText().toString())){
                        showFailedToast("用户名/手机号不能为空");
                        return;
                    }

                    if (StringUtils.getInstance().isEmpty(etwjPassword.getText().toString())){
                        showFailedToast("密码不能为空");
                        return;
                    }
                    // Both callbacks hide this loading toast as their first step, whatever the
                    // result.
                    showLoadingSmallToast();
                    // Sends account, password, an empty third argument and the device's JPush
                    // registration ID. The user is stored only when the returned object is
                    // non-null; a null object just clears the loading toast.
                    SPUserRequest.toLoginFromUser(etwjAccount.getText().toString(), etwjPassword.getText().toString(), "", JPushInterface.getRegistrationID(getApplicationContext()), new SPSuccessListener() {
                        @Override
                        public void onRespone(String jsonResult, Object object) {
                            hideLoadingSmallToast();
                            if (object != null) {
                                showSuccessToast("登录成功");
                                SPUser user = (SPUser) object;
                                // The user is set on the application before the broadcast, so a
                                // receiver that reads the application's login user finds the new
                                // one.
                                SPMobileApplication.getInstance().setLoginUser(user);
                                sendBroadcast(new Intent("com.valvitor.mall.login_change"));
                                loginSuccess();
                            }
                        }
                    }, new SPFailuredListener() {
                        @Override
                        public void onRespone(String jsonFailured, int code) {
                            hideLoadingSmallToast();
                            // A null failure message shows no toast and only hides the loading
                            // indicator.
                            if (jsonFailured != null) {
                                showFailedToast(jsonFailured);
                            }
                        }
                    });
                }else {
                    if (StringUtils.getInstance().isEmpty(etwLoginPhone.getText().toString())){
                        showFailedToast("手机号不能为空");
                        return;
                    }

                    if (StringUtils.getInstance().isEmpty(etLoginCode.getText().toString())){
                        showFailedToast("验证码不能为空");
                        return;
                    }
                    showLoadingSmallToast();
                    // Same flow as the password login, with the phone number and SMS code in place
                    // of account and password.
                    SPUserRequest.toLoginFromPhone(etwLoginPhone.getText().toString(), etLoginCode.getText().toString(), "", JPushInterface.getRegistrationID(getApplicationContext()), new SPSuccessListener() {
                        @Override
                        public void onRespone(String jsonResult, Object object) {
                            hideLoadingSmallToast();
                            if (object != null) {
                                showSuccessToast("登录成功");
                                SPUser user = (SPUser) object;
                                SPMobileApplication.getInstance().setLoginUser(user);
                                sendBroadcast(new Intent("com.valvitor.mall.login_change"));
                                loginSuccess();
                            }
                        }
                    }, new SPFailuredListener() {
                        @Override
                        public void onRespone(String jsonFailured, int code) {
                            hideLoadingSmallToast();
                            if (jsonFailured != null) {
                                showFailedToast(jsonFailured);
                            }
                        }
                    });
                }
                break;
            case R.id.fl_header_wjregister_close:
                finish();
                break;
            case R.id.ll_title_wjlogin_passwordlogin:
                // A tap on the tab that is already active does nothing. Otherwise this shows the
                // password form and its underline, hides the code form and its underline, and
                // darkens this tab's title while greying the other.
                if (llMimadengluLayout.getVisibility() != View.VISIBLE) {
                    llMimadengluLayout.setVisibility(View.VISIBLE);
                    llYanzhengdengluLayout.setVisibility(View.GONE);
                    viewMima.setVisibility(View.VISIBLE);
                    viewYanzhengdenglu.setVisibility(View.GONE);
                    tvtitlePass.setTextColor(ContextCompat.getColor(WJLoginActivity.this, R.color.black_333333));
                    tvtitleCode.setTextColor(ContextCompat.getColor(WJLoginActivity.this, R.color.gray_999999));
                }
                break;
            case R.id.ll_title_wjlogin_yanzhengdenglu:
                // Mirror of the password tab: shows the code form and its underline and swaps the
                // two title colours.
                if (llYanzhengdengluLayout.getVisibility() != View.VISIBLE) {
                    llYanzhengdengluLayout.setVisibility(View.VISIBLE);
                    llMimadengluLayout.setVisibility(View.GONE);
                    viewMima.setVisibility(View.GONE);
                    viewYanzhengdenglu.setVisibility(View.VISIBLE);
                    tvtitlePass.setTextColor(ContextCompat.getColor(WJLoginActivity.this, R.color.gray_999999));
                    tvtitleCode.setTextColor(ContextCompat.getColor(WJLoginActivity.this, R.color.black_333333));
                }
                break;
            case R.id.tv_wjlogin_getcode:
                //获取手机号验证
                if (StringUtils.getInstance().isEmpty(etwLoginPhone.getText().toString())){
                    showFailedToast("手机号不能为空");
                    return;
                }
                if (cownDownTimerHandler == null) {
                    cownDownTimerHandler = new CownDownTimerHandler(this);
                }
                // A disabled view passes no clicks to onClick, so no second countdown starts while
                // one runs; the handler turns the text back on when the count reaches zero.
                tvGetcode.setEnabled(false);
                // The first message has no delay, so the label changes at once rather than after a
                // second.
                cownDownTimerHandler.sendEmptyMessage(0);
                // The countdown is already running and does not depend on this request, so a
                // failed send still runs the full countdown; "sms" and "6" are passed as they
                // stand.
                SPUserRequest.toSendCode("sms", "6", etwLoginPhone.getText().toString(), "", new SPSuccessListener() {
                    @Override
                    public void onRespone(String jsonResult, Object object) {
                        Log.i(TAG, object.toString());
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String jsonFailured, int code) {
                        if (jsonFailured != null) {
                            showFailedToast(jsonFailured);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Passes the two register screens, this screen and the login/register entry screen to
     * AppActivityManager.finishActivity. Nothing on this path calls finish() directly, so closing
     * the screens depends on that manager.
     */
    private void loginSuccess(){
        AppActivityManager.getInstance().finishActivity(WJRegisterActivity.class);
        AppActivityManager.getInstance().finishActivity(WJRegister2Activity.class);
        AppActivityManager.getInstance().finishActivity(WJLoginActivity.class);
        AppActivityManager.getInstance().finishActivity(WJLoginRegisterActivity.class);
    }


    /**
     * Static, and holds the activity only through a WeakReference, so a queued delayed message
     * does not keep a destroyed activity in memory. Once the reference is cleared, the next
     * message does nothing and no further message is queued.
     */
    static class CownDownTimerHandler extends Handler {
        WeakReference<WJLoginActivity> mWeakActivity;

        CownDownTimerHandler(WJLoginActivity activity) {
            mWeakActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WJLoginActivity activity = mWeakActivity.get();
            if (activity != null) {
                // Decrements before displaying. With a timeout of 60, the first tick shows 59S and
                // the last label shown is 1S; the tick that brings the count to 0 takes the else
                // branch.
                activity.limitTime--;
                if (activity.limitTime > 0) {
                    // Each tick queues the next one a second later on the same handler, so the
                    // count keeps going until it reaches zero.
                    activity.cownDownTimerHandler.sendEmptyMessageDelayed(0, 1000);
                    activity.tvGetcode.setText(String.format("%sS", activity.limitTime));
                } else {
                    // Restores the full timeout and re-enables the button disabled in onClick.
                    activity.limitTime = SPServerUtils.getSmsTimeOut();
                    activity.tvGetcode.setEnabled(true);
                    activity.tvGetcode.setText("获取验证码");
                }
            }
        }
    }
}
