/*
 * Shows a screen that only inflates its layout on creation; the three initialisation hooks from
 * the base activity are empty, so nothing is loaded or wired here.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

public class WJAddAccountActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
    }

    @Override
    public void initSubViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
}
