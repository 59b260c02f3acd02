/*
 * Form for the withdrawal bank card. The three inputs of the shared simple-form layout become bank
 * name, card number and holder name, and the submit button posts them to user/addBankCard. The
 * request goes out through WJSubmitActivity.submit only after all three fields are non-empty.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.utils.StringUtils;

/**
 * 设置提现用的银行卡: 银行名称, 卡号, 持卡人(user/addBankCard)
 */
public class BankCardSettingActivity extends WJSubmitActivity implements View.OnClickListener {

    /**
     * These are bound to et_form_1, et_form_2 and et_form_3 in initSubViews. onClick reads them,
     * so they must be set before the button can be tapped.
     */
    private EditText etBankName, etCard, etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, false, "银行卡设置");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_form);
        init();
    }

    @Override
    public void initSubViews() {
        ((TextView) findViewById(R.id.tv_form_tip)).setText("请填写本人的银行卡");
        etBankName = (EditText) findViewById(R.id.et_form_1);
        etCard = (EditText) findViewById(R.id.et_form_2);
        etName = (EditText) findViewById(R.id.et_form_3);
        etBankName.setHint("银行名称");
        etCard.setHint("银行卡号");
        // Only the card number gets a numeric keyboard; the bank and holder names take free text.
        etCard.setInputType(InputType.TYPE_CLASS_NUMBER);
        etName.setHint("持卡人姓名");
    }

    @Override
    public void initEvent() {
        findViewById(R.id.bt_form_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        StringUtils su = StringUtils.getInstance();
        // The emptiness check runs on the raw text, and the values are trimmed only when put into
        // the request.
        if (su.isEmpty(etBankName.getText().toString()) || su.isEmpty(etCard.getText().toString()) || su.isEmpty(etName.getText().toString())) {
            showToast("请填写完整的银行卡信息");
            return;
        }
        // The parameter names bank_name, bank_card and realname are what user/addBankCard
        // receives.
        RequestParams params = new RequestParams();
        params.put("bank_name", etBankName.getText().toString().trim());
        params.put("bank_card", etCard.getText().toString().trim());
        params.put("realname", etName.getText().toString().trim());
        submit(SPMobileHttptRequest.getRequestUrl("api", "user", "addBankCard"), params);
    }
}
