package com.valvitor.mall.http.home;

import com.google.gson.Gson;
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
    public static void getHomePageData(final SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "index", "getHomePageData"), new RequestParams(), new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                successListener.onRespone(msg, data == null ? null : new Gson().fromJson(data.toString(), SPCommonListModel.class));
            }
        }, failuredListener);
    }
}
