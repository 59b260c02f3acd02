/*
 * Builds request URLs by appending module, controller and action query parameters to the server
 * address read from the application's string resources.
 */
package com.valvitor.mall.http.base;

import com.valvitor.mall.R;
import com.valvitor.mall.global.SPMobileApplication;

/**
 * 接口地址
 */
public class SPMobileHttptRequest {

    /**
     * @return 服务器地址(string资源server_url) + /index.php?m=模块&c=控制器&a=方法
     */
    public static String getRequestUrl(String module, String controller, String action) {
        // For example, api, user, login gives server_url followed by
        // /index.php?m=api&c=user&a=login, with each part inserted exactly as given.
        return getServerUrl() + "/index.php?m=" + module + "&c=" + controller + "&a=" + action;
    }

    public static String getServerUrl() {
        return SPMobileApplication.getInstance().getString(R.string.server_url);
    }
}
