/*
 * Shared builder and show/hide toggle for the bottom popups. create makes a full-width,
 * screen-height, focusable window with a slide-from-bottom animation and a dimmed background.
 * toggle either shows it anchored to the bottom or dismisses it.
 */
package com.valvitor.mall.popuwin;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valvitor.mall.R;
import com.valvitor.mall.utils.ScreentUtil;

/**
 * 底部弹窗的创建和显示(全屏半透明背景, 从底部弹出, 有虚拟导航栏时抬高)
 */
class BottomPowuWindowHelper {

    static PopupWindow create(Activity activity, View view) {
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ScreentUtil.getInstance().getPhoneHeight(activity), true);
        popupWindow.setAnimationStyle(R.style.PowuWindwnFromBottomTTop);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // With clipping off, the screen-height window may extend past the screen bounds
            // instead of being squeezed inside them.
            popupWindow.setClippingEnabled(false);
        }
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.dra_gray_6600000));
        return popupWindow;
    }

    /**
     * 显示中时关闭, 否则显示
     */
    static void toggle(PopupWindow popupWindow, Activity activity, View anchor) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (ScreentUtil.getInstance().checkDeviceHasNavigationBar(activity)) {
            // The y offset lifts the window above the virtual navigation bar by that bar's height.
            // Without a bar the window sits at offset 0.
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, ScreentUtil.getInstance().getVirtualBarHeight(activity));
        } else {
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }
}
