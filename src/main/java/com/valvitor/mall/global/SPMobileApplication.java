/*
 * Process-wide state holder. onCreate stores the singleton, registers the WeChat API with the
 * configured app id and starts fetching the server's public text. The logged-in user is held only
 * in memory here; setLoginUser also writes the user's id to SPSaveData under "userId". The request
 * code reads getLoginUser to attach credentials, and screens read isLogined to choose between a
 * login prompt and their content.
 */
package com.valvitor.mall.global;

import android.app.Application;
import android.provider.Settings;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvitor.mall.common.SPMobileConstants;
import com.valvitor.mall.entity.SysPubTextModel;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.person.SPUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用全局数据: 登录用户, 公共文字, 微信接口
 */
public class SPMobileApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before the Application has been created.
     */
    private static SPMobileApplication instance;

    public IWXAPI weixinAPI;

    /** 支付完成后的返回方式(1,3: 返回结果给调用者) */
    public int fellBack;

    private SPUser loginUser;

    /**
     * Starts as an empty model, so callers get a non-null value before a getSysPubText response
     * arrives or if the request fails.
     */
    private SysPubTextModel sysPubTextModel = new SysPubTextModel();

    private List<String> imageUrl = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        weixinAPI = WXAPIFactory.createWXAPI(this, SPMobileConstants.pluginWeixinAppid, true);
        weixinAPI.registerApp(SPMobileConstants.pluginWeixinAppid);
        // Runs asynchronously; a failure is ignored and the default model stays.
        readSysPubText();
    }

    public static SPMobileApplication getInstance() {
        return instance;
    }

    /**
     * 服务器配置的公共文字(积分, 余额等的名称)
     */
    private void readSysPubText() {
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "index", "getSysPubText"),
                new RequestParams(), new SPSuccessListener() {
                    @Override
                    public void onRespone(String msg, Object data) {
                        if (data != null) {
                            // The model is replaced as a whole, so callers that already hold the
                            // old object keep its old values.
                            sysPubTextModel = new Gson().fromJson(data.toString(), SysPubTextModel.class);
                        }
                    }
                }, new SPFailuredListener() {
                    @Override
                    public void onRespone(String msg, int errorCode) {
                    }
                });
    }

    public SysPubTextModel getSysPubTextModel() {
        return sysPubTextModel;
    }

    public boolean isLogined() {
        // Login state depends only on whether a user object is held in memory.
        return loginUser != null;
    }

    public SPUser getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(SPUser user) {
        this.loginUser = user;
        // Logging out (null) saves "-1" as the user id rather than removing the key.
        SPSaveData.putValue(this, "userId", user == null ? "-1" : user.getUser_id());
    }

    public String getDeviceId_2() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 图片预览的图片地址 */
    public void setImageUrl(List<String> imageUrl) {
        // Stores the caller's list reference as given, so the caller's later changes are visible
        // through getImageUrl.
        this.imageUrl = imageUrl;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }
}
