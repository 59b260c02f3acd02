/*
 * Shows a withdrawal page whose single button, bt_withdraw_error, opens BankCardSettingActivity.
 * The activity is its own click listener.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 *  提现账户未设置异常处理
 */

public class WithdrawErrorActivity extends SPBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title options are set before super.onCreate runs.
        setCustomerTitle(true,true,"我要提现");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_error);
        init();
    }

    @Override
    public void initSubViews() {
        findViewById(R.id.bt_withdraw_error).setOnClickListener(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only this button is registered, so other ids fall through and do nothing.
        if ( v.getId()==R.id.bt_withdraw_error ){
            startActivity(new Intent(this, BankCardSettingActivity.class));
        }
    }
}
