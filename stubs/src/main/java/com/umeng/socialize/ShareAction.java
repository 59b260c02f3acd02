/* Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: no share service
 * or platform app is reached. share() builds the WeChat SDK's SendMessageToWX request of each medium
 * (or of the text alone), checks it and hands it to the SDK (which sends nothing without the WeChat
 * app), logs what is shared and reports to the callback on the main thread: onStart, then onResult,
 * or onError when there is no platform, nothing to share or a request fails its check, or onCancel
 * when the activity has finished meanwhile. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMLinkMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Collects the text, media, platform and callback through chained setters, then share() turns them
 * into WeChat requests and reports each step to the callback on the main thread.
 */
public class ShareAction {
    private final Activity activity;
    private String text;
    private final List<Object> medias = new ArrayList<>();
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
        medias.add(link);
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        medias.add(image);
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        medias.addAll(Arrays.asList(images));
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
        final List<SendMessageToWX.Req> requests = new ArrayList<>();
        final String content = (text == null ? "" : text) + (medias.isEmpty() ? "" : " " + medias);
        for (Object media : medias) {
            WXMediaMessage message = media instanceof UMImage ? ((UMImage) media).toMessage() : ((UMLinkMedia) media).toMessage();
            if (message.description == null) {
                message.description = text;
            }
            requests.add(request(message, target));
        }
        if (medias.isEmpty() && text != null && !text.trim().isEmpty()) {
            requests.add(request(new WXMediaMessage(new WXTextObject(text)), target));
        }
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
                Throwable error = target == null ? new IllegalStateException("no platform")
                        : requests.isEmpty() ? new IllegalStateException("nothing to share") : null;
                for (SendMessageToWX.Req request : requests) {
                    if (error == null && !request.checkArgs()) {
                        error = new IllegalArgumentException("share request fails its check");
                    }
                }
                if (error != null) {
                    if (listener != null) {
                        listener.onError(target, error);
                    }
                } else if (activity == null || activity.isFinishing()) {
                    if (listener != null) {
                        listener.onCancel(target);
                    }
                } else {
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
                    for (SendMessageToWX.Req request : requests) {
                        api.sendReq(request);
                    }
                    Log.i("ShareAction", "share to " + target + ": " + content.trim());
                    if (listener != null) {
                        // onResult fires as soon as the requests are handed to the SDK, whereas
                        // Umeng reports the result only after the share comes back from the WeChat
                        // app.
                        listener.onResult(target);
                    }
                }
            }
        });
    }

    private static SendMessageToWX.Req request(WXMediaMessage message, SHARE_MEDIA target) {
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = String.valueOf(System.nanoTime());
        request.message = message;
        request.scene = target == SHARE_MEDIA.WEIXIN_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return request;
    }
}
