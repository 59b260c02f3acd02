/*
 * Reads screen size and navigation-bar facts from the context's resources through a lazily created
 * shared instance. The navigation-bar methods look up framework resources by name, so they fall
 * back to false or 0 when the system does not define them.
 */
package com.valvitor.mall.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕尺寸
 */
public class ScreentUtil {

    private static ScreentUtil instance;

    public static ScreentUtil getInstance() {
        if (instance == null) {
            instance = new ScreentUtil();
        }
        return instance;
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(包括状态栏)
     */
    public int getPhoneHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 是否有虚拟导航栏
     */
    public boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when no such resource exists, which the id > 0 check turns into
        // false.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /**
     * 虚拟导航栏高度, 没有时为0
     */
    public int getVirtualBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // The dimension is read whether or not the bar is shown; pair it with
        // checkDeviceHasNavigationBar to know if the bar is present.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
