/*
 * Sets the payment password for the phone number passed in the "value" extra. The first field
 * takes an SMS code, requested through tv_form_getcode and SPUserRequest.toSendCode. The other two
 * take the six-digit password twice, and submit posts the mobile, the code and the transformed
 * password to user/paypwd.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.person.SPUserRequest;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;

/**
 * 设置支付密码: 用 extra "value" 的手机号收验证码, 设置6位数字密码(user/paypwd)
 */
public class SPPayPwdActivity extends WJSubmitActivity implements View.OnClickListener {

    /**
     * Read once in initSubViews and used both for the code request and for the final submit.
     */
    private String mobile;
    private EditText etCode, etPwd, etPwdAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, false, "支付密码");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_form);
        init();
    }

    @Override
    public void initSubViews() {
        mobile = getIntent().getStringExtra("value");
        ((TextView) findViewById(R.id.tv_form_tip)).setText("手机号: " + StringUtils.getInstance().isEmptyValue(mobile));
        etCode = (EditText) findViewById(R.id.et_form_1);
        etPwd = (EditText) findViewById(R.id.et_form_2);
        etPwdAgain = (EditText) findViewById(R.id.et_form_3);
        etCode.setHint("验证码");
        etPwd.setHint("6位数字支付密码");
        etPwdAgain.setHint("再次输入支付密码");
        // Both password inputs get a numeric password keyboard and a cap of 6 characters.
        for (EditText et : new EditText[]{etPwd, etPwdAgain}) {
            et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
        // Makes the code button visible; its clicks reach the same onClick as the submit button.
        findViewById(R.id.tv_form_getcode).setVisibility(View.VISIBLE);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.tv_form_getcode).setOnClickListener(this);
        findViewById(R.id.bt_form_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // One handler serves both buttons. The code tap returns here, so it never validates or
        // submits.
        if (v.getId() == R.id.tv_form_getcode) {
            SPUserRequest.toSendCode("sms", "6", mobile, "", new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object data) {
                    showSuccessToast("验证码已发送");
                }
            }, failuredListener);
            return;
        }
        String pwd = etPwd.getText().toString();
        if (StringUtils.getInstance().isEmpty(etCode.getText().toString())) {
            showToast("请输入验证码");
            return;
        }
        // The password is checked untrimmed. "123456" entered twice passes, while "12345" or a
        // mismatch such as "123456" and "123465" shows the toast.
        if (pwd.length() != 6 || !pwd.equals(etPwdAgain.getText().toString())) {
            showToast("请输入两次相同的6位数字密码");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("code", etCode.getText().toString().trim());
        try {
            // Only SPUtils.md5WithAuthCode's result goes into paypwd; the typed password itself is
            // never put in the request.
            params.put("paypwd", SPUtils.md5WithAuthCode(pwd));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The code is trimmed, but the mobile is sent exactly as the extra gave it.
        submit(SPMobileHttptRequest.getRequestUrl("api", "user", "paypwd"), params);
    }
}
