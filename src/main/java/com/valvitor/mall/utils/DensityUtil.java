/*
 * Converts dp to whole pixels using the application's screen density.
 */
package com.valvitor.mall.utils;

import com.valvitor.mall.global.SPMobileApplication;

/**
 * dp与px的转换
 */
public class DensityUtil {

    private static DensityUtil instance;

    public static DensityUtil getInstance() {
        if (instance == null) {
            instance = new DensityUtil();
        }
        return instance;
    }

    public int dip2px(int dp) {
        float density = SPMobileApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds the value: 5 dp at density 1.5 is 7.5, which gives 8.
        return (int) (dp * density + 0.5f);
    }
}
