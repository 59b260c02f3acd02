/*
 * Fetches the current user's points from api/User/postIntegral with no parameters.
 */
package com.valvitor.mall.http.person;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;

/**
 * 个人中心相关请求
 */
public class SPPersonRequest {

    /**
     * 用户的各项积分, 成功时data为JSONObject
     */
    public static void postIntegral(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Unlike the calls that pass a bean class, no result class is given here, so the success
        // data is not converted.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "User", "postIntegral"), new RequestParams(), successListener, failuredListener);
    }
}
