/*
 * Wraps the api/user endpoints: version check, two login flows and sending a verification code.
 * Each method fills a RequestParams with the field names the server expects and posts it. Both
 * logins go through one private helper, so they share the SPUser result type and differ only in
 * action name and fields. The update check converts its result to SPAppData, while the code
 * request passes no result class.
 */
package com.valvitor.mall.http.person;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.model.SPAppData;
import com.valvitor.mall.model.person.SPUser;
import com.valvitor.mall.utils.SPUtils;

/**
 * 用户相关请求
 */
public class SPUserRequest {

    /**
     * 检查新版本, 成功时data为SPAppData
     */
    public static void getUpdateInfo(String version, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        // The version string is sent unchanged under the version key.
        params.put("version", version);
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "getUpdateInfo"), params, SPAppData.class, successListener, failuredListener);
    }

    /**
     * 账号密码登录, 密码与注册时一样以md5WithAuthCode加密后提交, 成功时data为SPUser
     */
    public static void toLoginFromUser(String account, String password, String uniqueId, String pushId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("username", account);
        try {
            // If md5WithAuthCode throws, the stack trace is printed and the login is still sent,
            // but with no password field.
            params.put("password", SPUtils.md5WithAuthCode(password));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Phone login sends the same unique_id and push_id fields.
        params.put("unique_id", uniqueId);
        params.put("push_id", pushId);
        // The action login selects the account and password endpoint; the phone flow reuses the
        // helper with loginFromPhone.
        login("login", params, successListener, failuredListener);
    }

    /**
     * 手机验证码登录, 成功时data为SPUser
     */
    public static void toLoginFromPhone(String mobile, String code, String uniqueId, String pushId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        // The code is sent as typed, with no hashing, unlike the password in account login.
        params.put("code", code);
        params.put("unique_id", uniqueId);
        params.put("push_id", pushId);
        // Same helper as account login, so the success data is also an SPUser.
        login("loginFromPhone", params, successListener, failuredListener);
    }

    /**
     * Shared by both logins: builds api/user/<action> and asks for the result converted to SPUser.
     */
    private static void login(String action, RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", action), params, SPUser.class, successListener, failuredListener);
    }

    /**
     * 发送验证码
     *
     * @param type  发送方式(sms)
     * @param scene 场景
     */
    public static void toSendCode(String type, String scene, String mobile, String uniqueId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("scene", scene);
        params.put("mobile", mobile);
        params.put("unique_id", uniqueId);
        // No result class is passed, so the success data is not converted to a bean.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "user", "send_validate_code"), params, successListener, failuredListener);
    }
}
