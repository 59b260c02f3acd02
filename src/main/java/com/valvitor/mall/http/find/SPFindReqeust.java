/*
 * Sends like-toggle requests for released posts through one lazily created shared instance,
 * posting the post id to api/Release/readLike.
 */
package com.valvitor.mall.http.find;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;

/**
 * 发现(素材, 朋友圈)相关请求
 */
public class SPFindReqeust {

    private static SPFindReqeust instance;

    public static SPFindReqeust getInstance() {
        // Creates the instance on the first call and returns that same object on every later call.
        if (instance == null) {
            instance = new SPFindReqeust();
        }
        return instance;
    }

    /**
     * 点赞或取消点赞, 成功时data为新的点赞数(Integer)
     */
    public void readLike(String id, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        // Passing Integer.class makes the success callback receive the new like count as an
        // Integer.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Release", "readLike"), params, Integer.class, successListener, failuredListener);
    }
}
