/*
 * Callback contract for failed requests, receiving the server message and an error code.
 */
package com.valvitor.mall.http.base;

/**
 * 请求失败的回调: 服务器的status不为1, 或者网络错误
 */
public interface SPFailuredListener {
    void onRespone(String msg, int errorCode);
}
