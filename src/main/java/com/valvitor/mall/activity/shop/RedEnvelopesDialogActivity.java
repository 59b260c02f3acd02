/*
 * Activity that only calls setBaseHeader() after the base onCreate; it sets no content view and
 * its three init hooks are empty.
 */
package com.valvitor.mall.activity.shop;

import android.os.Bundle;

import com.valvitor.mall.activity.common.SPBaseActivity;

public class RedEnvelopesDialogActivity extends SPBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseHeader();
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
