/*
 * Asks for Android runtime permissions and calls back at once when nothing needs asking.
 * requestMultiPermissions checks the five permissions in requestPermissions and requests only the
 * missing ones. requestPermission covers storage writing only. When a system dialog is shown, no
 * callback fires here; the Activity's onRequestPermissionsResult receives the result under the
 * same request code.
 */
package com.valvitor.mall.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限
 */
public class PermissionUtils {

    /**
     * Request code for the combined request, given both to the system and to onPermissionGranted,
     * so callers can match it in onRequestPermissionsResult.
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    /** 应用使用的危险权限: 定位, 相机, 存储 */
    public static final String[] requestPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * 一次申请所有还没有授予的权限, 全部已授予时直接回调
     */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant) {
        List<String> denied = new ArrayList<>();
        // Below API 23 permissions are granted at install, so denied stays empty and the callback
        // runs immediately.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : requestPermissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
        }
        if (denied.isEmpty()) {
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        } else {
            // For example, if only CAMERA is missing, a one-element array is requested.
            activity.requestPermissions(denied.toArray(new String[denied.size()]), CODE_MULTI_PERMISSION);
        }
    }

    /**
     * 保存或分享文件前申请存储权限; 已授予时直接回调 onPermissionGranted(requestCode).
     * Android 10 起文件存在应用自己的目录, 不需要存储权限
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant grant) {
        // On API 28 without the permission, the dialog is shown and the method returns without
        // calling back. On API 22 or API 29 and above, it falls through to the callback.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 29 && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            return;
        }
        grant.onPermissionGranted(requestCode);
    }
}
