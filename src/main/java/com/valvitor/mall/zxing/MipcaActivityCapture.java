package com.valvitor.mall.zxing;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 * 扫一扫. Stand-in: the camera scanner needs a device camera, which can't be had here; the screen
 * opens with its title bar and says so.
 */
public class MipcaActivityCapture extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, false, "扫一扫");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }
}
