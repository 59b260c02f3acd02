package com.valvitor.mall.utils;

import com.valvitor.mall.http.base.SPMobileHttptRequest;

/**
 * 通用方法
 */
public class SPCommonUtils {

    /**
     * 商品缩略图地址(服务器按宽高生成); template 不再使用, 地址由当前服务器地址拼成
     */
    public static String getThumbnail(String template, int width, int height, Object goodsId) {
        return SPMobileHttptRequest.getRequestUrl("api", "Goods", "goodsThumImages")
                + "&width=" + width + "&height=" + height + "&goods_id=" + goodsId;
    }
}
