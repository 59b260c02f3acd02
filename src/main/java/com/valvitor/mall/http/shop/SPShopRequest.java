/*
 * Adds goods to the shopping cart by posting the goods id, the spec item id and the quantity to
 * api/Cart/addCart.
 */
package com.valvitor.mall.http.shop;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;

/**
 * 商品, 购物车相关请求
 */
public class SPShopRequest {

    /**
     * 加入购物车, 成功时data为购物车信息
     */
    public static void shopCartGoodsOperation(String goodsId, int itemId, int num, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        // itemId and num go out as integers under the keys item_id and goods_num.
        params.put("item_id", itemId);
        params.put("goods_num", num);
        // No result class is passed, so the cart info in the success data is not converted.
        SPBaseRequest.postRequest(SPMobileHttptRequest.getRequestUrl("api", "Cart", "addCart"), params, successListener, failuredListener);
    }
}
