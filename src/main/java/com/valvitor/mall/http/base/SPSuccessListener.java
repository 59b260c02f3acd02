package com.valvitor.mall.http.base;

/**
 * 请求成功(status为1)的回调, data为服务器返回的result: JSONObject, JSONArray, 数字, 或者请求类转换后的bean
 */
public interface SPSuccessListener {
    void onRespone(String msg, Object data);
}
