/*
 * Requests the home page carousel data from api/index/getHomePageData with no parameters and asks
 * for the result as an SPCommonListModel.
 */
package com.valvitor.mall.http.home;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.entity.SPCommonListModel;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;

/**
 * 首页相关请求
 */
public class SPHomeRequest {

    /**
     * 首页轮播图, 成功时data为SPCommonListModel
     */
    public static void getHomePageData(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // An empty parameter set is sent, so the URL alone identifies the request.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "index", "getHomePageData"), new RequestParams(), SPCommonListModel.class, successListener, failuredListener);
    }
}
