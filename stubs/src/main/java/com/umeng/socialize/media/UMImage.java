/* Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: an image to share,
 * given by its local path or URL; shared as a WeChat SDK image message of that path. */
package com.umeng.socialize.media;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public WXMediaMessage toMessage() {
        WXImageObject image = new WXImageObject();
        image.setImagePath(url);
        return new WXMediaMessage(image);
    }

    @Override
    public String toString() {
        return "image " + url;
    }
}
