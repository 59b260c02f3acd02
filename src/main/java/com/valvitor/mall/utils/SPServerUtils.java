/*
 * Supplies a fixed 60-second wait before an SMS code may be requested again.
 */
package com.valvitor.mall.utils;

/**
 * 与服务器约定的配置
 */
public class SPServerUtils {

    /**
     * 短信验证码重新获取的等待秒数
     */
    public static int getSmsTimeOut() {
        return 60;
    }
}
