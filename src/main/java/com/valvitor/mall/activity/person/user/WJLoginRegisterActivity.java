/*
 * Shows the entry screen that leads to quick registration, phone login or WeChat login, with a
 * logo sized to the screen density. WeChat login starts by sending an authorization request
 * through the application's WeChat API. A local broadcast with action weixinBang then opens a
 * phone-binding popup built from that intent's extras. The receiver is registered in initSubViews
 * and unregistered in onDestroy, which also dismisses a popup that is still showing.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.broadcaster.LocalBroadcastReceiver;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.popuwin.WeiXinPowuBangDingWindow;
import com.valvitor.mall.widget.CustomToast;

import java.util.List;

public class WJLoginRegisterActivity extends SPBaseActivity implements View.OnClickListener {

    private Button wjFastRegister;
    private Button wjPhoneLogin;
    private FrameLayout closeFramelyout;
    private Button wjWeiXinLogin;
    private LocalBroadcastReceiver localBroadcastReceiver;
    /**
     * Holds only the most recently created popup, which is the one onDestroy can dismiss.
     */
    public WeiXinPowuBangDingWindow weiXinPowuWindow;

    /**
     * Key of the intent extra that initData reads into fromActivity.
     */
    public static String KEY_FROM = "from";

    private String fromActivity = "";

    ImageView ivLogo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wj_registerlogin);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        wjFastRegister = (Button) findViewById(R.id.wj_login_phone_fast_register);
        wjPhoneLogin = (Button) findViewById(R.id.wj_login_phone_login);

        //左上角关闭按钮
        closeFramelyout = (FrameLayout) findViewById(R.id.fl_wj_registerlogin_close);
        closeFramelyout.setOnClickListener(this);

        //微信登录按钮
        wjWeiXinLogin = (Button) findViewById(R.id.wj_login_weixin_login);

        ivLogo = (ImageView) findViewById(R.id.iv_wj_wogin_tubiao);
        String logo = SPSaveData.getString(SPMobileApplication.getInstance(), "app_login_logo");
        Glide.with(SPMobileApplication.getInstance()).load(logo).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                ViewGroup.LayoutParams lp = ivLogo.getLayoutParams();
                DisplayMetrics dm = new DisplayMetrics();
                // Real metrics are read only from API 17 on. Below that, dm keeps the zero fields
                // of a fresh DisplayMetrics, so density reads 0 and the shrink branch below runs.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                }
                float density = dm.density;
                int imageWidth = bitmap.getWidth();
                int imageHeight = bitmap.getHeight();
                // At density 2 or less the bitmap is shown at two thirds of its pixel size,
                // otherwise at full size: a 300 by 120 bitmap becomes 200 by 80 at density 2 and
                // stays 300 by 120 at density 3.
                if (density <= 2) {
                    imageWidth = Math.round(((float) imageWidth) / 1.5f);
                    imageHeight = Math.round(((float) imageHeight) / 1.5f);
                }
                lp.width = imageWidth;
                lp.height = imageHeight;
                ivLogo.setLayoutParams(lp);
                ivLogo.setImageBitmap(bitmap);
            }
        });

        wjFastRegister.setOnClickListener(this);
        wjPhoneLogin.setOnClickListener(this);
        wjWeiXinLogin.setOnClickListener(this);

        //微信绑定手机号广播回掉
        if (localBroadcastReceiver == null) {
            localBroadcastReceiver = new LocalBroadcastReceiver();
            localBroadcastReceiver.setOnClassNameListener(new LocalBroadcastReceiver.OnBroadCastNameListener() {
                @Override
                public void onBroadCastName(String intentString, Intent intent) {
                    showWeiXinPopuWindow(intent);
                }
            });
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("weixinBang");
            LocalBroadcastManager.getInstance(this).registerReceiver(localBroadcastReceiver, intentFilter);
        }
    }


    @Override
    public void initData() {
        // getStringExtra returns null when the extra is absent, so fromActivity can become null
        // instead of keeping its empty default.
        fromActivity = getIntent().getStringExtra(KEY_FROM);
    }

    @Override
    public void initEvent() {

    }

    //微信登录，绑定手机号界面
    public void showWeiXinPopuWindow(Intent intent){
        // Each call builds a new popup anchored to the window's decor view and replaces the one
        // held in the field.
        weiXinPowuWindow= new WeiXinPowuBangDingWindow(this,getWindow().getDecorView());
        weiXinPowuWindow.setBundle(intent.getExtras());
        weiXinPowuWindow.showPowuWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wj_login_phone_fast_register:

                startActivity(new Intent(WJLoginRegisterActivity.this, WJRegisterActivity.class));

                break;
            case R.id.fl_wj_registerlogin_close:
                finish();
                break;
            case R.id.wj_login_phone_login:

                startActivity(new Intent(WJLoginRegisterActivity.this, WJLoginActivity.class));

                break;
            case R.id.wj_login_weixin_login:
                openWeiXin();

                break;
        }
    }

    //打开微信
    public void openWeiXin() {
        // If the package is missing, a failure toast is shown and no request is sent.
        boolean isInstalled = isAppInstall(SPMobileApplication.getInstance(), "com.tencent.mm");
        if (!isInstalled) {
            CustomToast.getToast().ToastShow(SPMobileApplication.getInstance(), "您还没有安装微信", R.drawable.fail);
            return;
        }
        SendAuth.Req mReq = new SendAuth.Req();
        mReq.scope = "snsapi_userinfo";
        // The state is the current time in milliseconds, so each request carries a different
        // value; this method does not wait for a reply.
        mReq.state = String.valueOf(System.currentTimeMillis());
        SPMobileApplication.getInstance().weixinAPI.sendReq(mReq);
    }

    //判断App是否安装
    public boolean isAppInstall(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Scans every installed package and returns true on the first exact name match; a null
        // list gives false.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                if (packageName.equals(packName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (localBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localBroadcastReceiver);
            localBroadcastReceiver = null;
        }
        // The popup is dismissed only if one was created and is still showing.
        if (weiXinPowuWindow != null && weiXinPowuWindow.getPopupWindow().isShowing()) {
            weiXinPowuWindow.getPopupWindow().dismiss();
        }
        hideLoadingSmallToast();
    }
}
