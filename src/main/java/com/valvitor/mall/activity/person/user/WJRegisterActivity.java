/*
 * First registration step. The user enters a phone number, requests an SMS code, enters the code
 * and ticks the agreement, and the round button then passes the phone and code to
 * WJRegister2Activity. Requesting a code disables the code button and starts a once-per-second
 * countdown run by CownDownTimerHandler. The handler lowers limitTime and shows the remaining
 * seconds until the count reaches zero, then restores the button. The phone field's colour shows
 * whether 11 characters have been typed, and the agreement title saved under "doc_title" opens the
 * agreement page.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.person.SPUserRequest;
import com.valvitor.mall.utils.SPServerUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.CircleFrameLayout;

import java.lang.ref.WeakReference;

public class WJRegisterActivity extends SPBaseActivity implements View.OnClickListener {

    FrameLayout flClose;
    ImageView ivLogo;
    EditText etPhone;
    EditText etCode;
    TextView tvGetcode;
    CircleFrameLayout circleFrameLayout;
    Button btToLogin;
    ImageView ivCircler;
    TextView tvReaduserxieyi;
    //时间倒计数
    private CownDownTimerHandler cownDownTimerHandler;
    /**
     * Drives the SMS countdown through delayed messages. It holds the activity only weakly, so a
     * pending message does not keep a closed activity alive, and once the activity is gone the
     * chain stops because no new message is queued.
     */
    static class CownDownTimerHandler extends Handler {
        WeakReference<WJRegisterActivity> mWeakActivity;
        CownDownTimerHandler(WJRegisterActivity activity) {
            mWeakActivity = new WeakReference<WJRegisterActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WJRegisterActivity theActivity = mWeakActivity.get();
            if(theActivity != null){
                // Each message takes one second off. With a timeout of 60, the first message, sent
                // at once, shows "59S", and the message that brings limitTime to 0 resets it to 60
                // and re-enables the button.
                theActivity.limitTime--;
                if (theActivity.limitTime > 0) {
                    // The next tick is queued while limitTime is still above zero, so the
                    // countdown keeps running until it reaches zero.
                    theActivity.cownDownTimerHandler.sendEmptyMessageDelayed(0, 1000);
                    theActivity.tvGetcode.setText(String.format("%sS", theActivity.limitTime));
                } else {
                    theActivity.limitTime = SPServerUtils.getSmsTimeOut();
                    theActivity.tvGetcode.setEnabled(true);
                    theActivity.tvGetcode.setText("获取验证码");
                }
            }
        }
    }
    /**
     * Seconds left in the countdown. It starts at the server SMS timeout and is reset to it when a
     * countdown ends, so the next request counts down from the full value.
     */
    private int limitTime = SPServerUtils.getSmsTimeOut();


    private String TAG = WJRegisterActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjregister);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        flClose = (FrameLayout) findViewById(R.id.fl_header_wjregister_close);
        ivLogo = (ImageView) findViewById(R.id.iv_wjregister_logo);
        etPhone = (EditText) findViewById(R.id.wj_register_phone);
        etCode = (EditText) findViewById(R.id.wj_register_code);
        tvGetcode = (TextView) findViewById(R.id.tv_wjregister_getcode);
        circleFrameLayout = (CircleFrameLayout) findViewById(R.id.wjregister_cirfraleyout);
        btToLogin = (Button) findViewById(R.id.bt_header_wgregister);
        ivCircler = (ImageView) findViewById(R.id.iv_wjregister_circler);
        tvReaduserxieyi = (TextView) findViewById(R.id.tv_wjregister_readuserxieyi);

        findViewById(R.id.iv_wjregister_readandreced).setOnClickListener(this);
        findViewById(R.id.tv_wjregister_readuserxieyi).setOnClickListener(this);
        ivCircler.setOnClickListener(this);
        tvGetcode.setOnClickListener(this);
        flClose.setOnClickListener(this);
        circleFrameLayout.setOnClickListener(this);
        btToLogin.setOnClickListener(this);
        tvReaduserxieyi.setOnClickListener(this);
        String register_logo = SPSaveData.getString(SPMobileApplication.getInstance(), "app_register_logo");
        Glide.with(SPMobileApplication.getInstance()).load(register_logo).asBitmap().into(ivLogo);

        String doc_title = SPSaveData.getString(SPMobileApplication.getInstance(), "doc_title");
        // The agreement title from saved data is shown wrapped in << and >>.
        tvReaduserxieyi.setText(String.format("<<%s>>",doc_title));

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field keeps its current colour. From 1 to 10 characters the text shows
                // the theme colour, and from 11 on it shows the normal black, so "1234567" is
                // theme-coloured.
                if (!StringUtils.getInstance().isEmpty(charSequence.toString())) {
                    if (charSequence.toString().length() < 11) {
                        etPhone.setTextColor(ContextCompat.getColor(WJRegisterActivity.this,R.color.app_theme_color));
                    } else {
                        etPhone.setTextColor(ContextCompat.getColor(WJRegisterActivity.this,R.color.black_222222));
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

    //是否选中协议
    boolean isChosed = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_header_wjregister_close:
                finish();
                break;
            case R.id.bt_header_wgregister:
                startActivity(new Intent(this, WJLoginActivity.class));
                break;
            // Both the agreement icon and the circle image flip the same isChosed flag, and the
            // checked or unchecked icon is shown on ivCircler.
            case R.id.iv_wjregister_readandreced:
            case R.id.iv_wjregister_circler:
                if (isChosed) {
                    isChosed = false;
                    ivCircler.setImageDrawable(getResources().getDrawable(R.drawable.icon_unchosed));
                } else {
                    ivCircler.setImageDrawable(getResources().getDrawable(R.drawable.icon_chosed));
                    isChosed = true;
                }
                break;
            case R.id.tv_wjregister_readuserxieyi:
                startActivity(new Intent(this,WJXieYiWebViewActivity.class));
                break;
            case R.id.wjregister_cirfraleyout:
                // The checks stop at the first failure: empty code, empty phone, then an unticked
                // agreement. Only emptiness is checked here, not the length or content of either
                // field.
                if (StringUtils.getInstance().isEmpty(etCode.getText().toString())) {
                    showFailedToast("请输入验证码");
                    return;
                }
                if (StringUtils.getInstance().isEmpty(etPhone.getText().toString())) {
                    showFailedToast("请输入手机号");
                    return;
                }
                if (!isChosed) {
                    showFailedToast("需要勾选上协议");
                    return;
                }

                // The phone and code travel as extras and are sent with the registration request
                // in the second step.
                Intent intent = new Intent(this, WJRegister2Activity.class);
                intent.putExtra("phone", etPhone.getText().toString());
                intent.putExtra("code", etCode.getText().toString());
                startActivity(intent);

                break;
            case R.id.tv_wjregister_getcode:
                if (StringUtils.getInstance().isEmpty(etPhone.getText().toString())) {
                    showFailedToast("手机号不能为空");
                    return;
                }

                // The handler is created once and reused for later countdowns.
                if (cownDownTimerHandler == null)
                    cownDownTimerHandler = new CownDownTimerHandler(WJRegisterActivity.this);
                // The disabled button blocks a second request, and a second overlapping countdown,
                // until the handler re-enables it.
                tvGetcode.setEnabled(false);
                // The countdown starts at once, before the SMS request's outcome is known. A
                // failure shows the server message but does not stop or reset the countdown.
                cownDownTimerHandler.sendEmptyMessage(0);

                SPUserRequest.toSendCode("sms", "6", etPhone.getText().toString(), "", new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object result) {

                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String msg, int erroCode) {
                        if (msg != null) {
                            showFailedToast(msg);
                        }
                    }
                });


                break;
        }


    }
}
