/*
 * Downloads an APK over HTTP on a background thread, then on the main thread either installs it or
 * first sends the user to the install-permission screen. apkFile links the two steps: downLoadApk
 * stores the file, and onAppDownFish installs it once the permission screen returns. installApk
 * uses mActivity from the constructor, while the download uses the activity passed to downLoadApk.
 * The installer receives the APK through a FileProvider URI with read permission granted.
 */
package com.valvitor.mall.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.valvitor.mall.SPMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包并交给系统安装
 */
public class UpdateAppUtil {

    private Activity mActivity;
    /** 下载完成的安装包 */
    private File apkFile;

    public UpdateAppUtil(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 后台下载安装包, 完成后安装; Android 8.0以上没有安装权限时先打开授权界面(requestCode为REQUEST_CODE_APP_INSTALL)
     */
    public void downLoadApk(final Activity activity, final String url) {
        Toast.makeText(activity, "正在下载新版本", Toast.LENGTH_SHORT).show();
        // A main-looper handler, so the toasts, startActivityForResult and installApk run on the
        // UI thread after the worker finishes.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks on the worker thread; null stands for any failure, either a non-200
                // status or an exception.
                final File file = download(activity, url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (file == null) {
                            Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        apkFile = file;
                        // From API 26 an install needs the per-app unknown-sources grant; without
                        // it the settings screen opens for this package with
                        // REQUEST_CODE_APP_INSTALL, and installing waits for onAppDownFish.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
                            activity.startActivityForResult(intent, SPMainActivity.REQUEST_CODE_APP_INSTALL);
                        } else {
                            installApk();
                        }
                    }
                });
            }
        }).start();
    }

    private File download(Activity activity, String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any final status other than 200 counts as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // Saved in the app-specific Downloads directory under the URL's last path segment, so
            // ".../x/app.apk" becomes app.apk and a later download with the same name overwrites
            // it.
            File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Uri.parse(url).getLastPathSegment());
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at the end of the stream; until then the loop copies chunks of up to
            // 8 KB.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从安装权限界面返回后安装
     */
    public void onAppDownFish() {
        // Does nothing if no download has finished on this instance, so calling it for an
        // unrelated result has no effect.
        if (apkFile != null) {
            installApk();
        }
    }

    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider" and has to match the app's
        // declared provider, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", apkFile);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK starts it in its own
        // task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }
}
