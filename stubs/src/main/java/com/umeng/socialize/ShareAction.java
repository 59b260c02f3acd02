/* Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: no share service
 * or platform app is reached. share() logs what would be shared and reports to the callback on the
 * main thread: onStart, then onResult, or onError when there is no platform or nothing to share, or
 * onCancel when the activity has finished meanwhile. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMLinkMedia;

public class ShareAction {
    private final Activity activity;
    private String text;
    private Object media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMLinkMedia link) {
        media = link;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        final String content = (text == null ? "" : text) + (media == null ? "" : " " + media);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(target);
                }
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                if (target == null || content.trim().isEmpty()) {
                    if (listener != null) {
                        listener.onError(target, new IllegalStateException(target == null ? "no platform" : "nothing to share"));
                    }
                } else if (activity == null || activity.isFinishing()) {
                    if (listener != null) {
                        listener.onCancel(target);
                    }
                } else {
                    Log.i("ShareAction", "share to " + target + ": " + content.trim());
                    if (listener != null) {
                        listener.onResult(target);
                    }
                }
            }
        });
    }
}
