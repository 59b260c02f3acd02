/*
 * Blocking downloads of a URL into a timestamp-named file under the app's Download folder,
 * reporting progress through a Handler. Pictures get one progress message after the copy; videos
 * get a percentage message per chunk when the size is known. A final message carries the saved
 * path. Exceptions from the connection or the file go to the caller.
 */
package com.valvitor.mall.utils;

import android.os.Handler;
import android.os.Message;

import com.valvitor.mall.global.SPMobileApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片和视频到应用的 Download 目录(在工作线程调用).
 * Handler 消息: what=0 进度(视频时 obj 为 Float 百分比), what=1 完成, obj 为本地文件路径
 */
public class DownFileUtils {

    private static DownFileUtils instance;

    public static DownFileUtils getInstance() {
        if (instance == null) {
            instance = new DownFileUtils();
        }
        return instance;
    }

    public void getPicFromServer(String url, Handler handler) throws Exception {
        download(url, ".jpg", handler, false);
    }

    public void getVideoFromServer(String url, Handler handler) throws Exception {
        download(url, ".mp4", handler, true);
    }

    private void download(String url, String suffix, Handler handler, boolean percent) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        // External app storage can be unavailable, in which case the internal files directory is
        // used instead.
        File dir = SPMobileApplication.getInstance().getExternalFilesDir("Download");
        if (dir == null) {
            dir = new File(SPMobileApplication.getInstance().getFilesDir(), "Download");
        }
        dir.mkdirs();
        // The file is named from the current time in milliseconds followed by the suffix.
        File file = new File(dir, System.currentTimeMillis() + suffix);
        // getContentLength returns -1 when the server sends no length, which turns off the
        // percentage messages.
        long total = conn.getContentLength();
        long done = 0;
        InputStream in = conn.getInputStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                done += len;
                if (percent && total > 0) {
                    // For example, 4096 of 16384 bytes gives 25.0.
                    handler.sendMessage(Message.obtain(handler, 0, (float) (done * 100.0 / total)));
                }
            }
        } finally {
            // The streams and the connection close even when reading or writing throws.
            out.close();
            in.close();
            conn.disconnect();
        }
        if (!percent) {
            handler.sendMessage(Message.obtain(handler, 0));
        }
        handler.sendMessage(Message.obtain(handler, 1, file.getAbsolutePath()));
    }
}
