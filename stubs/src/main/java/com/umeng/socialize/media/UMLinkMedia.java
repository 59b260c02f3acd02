/* Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: a link to share
 * (web page or video), with title, description and thumbnail; shared as a WeChat SDK video or web
 * page message. */
package com.umeng.socialize.media;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public abstract class UMLinkMedia {
    private final String kind;
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    UMLinkMedia(String kind, String url) {
        this.kind = kind;
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public WXMediaMessage toMessage() {
        WXMediaMessage message;
        if ("video".equals(kind)) {
            WXVideoObject video = new WXVideoObject();
            video.videoUrl = url;
            message = new WXMediaMessage(video);
        } else {
            message = new WXMediaMessage(new WXWebpageObject(url));
        }
        message.title = title;
        message.description = description;
        return message;
    }

    @Override
    public String toString() {
        return kind + " " + url + " [" + title + "] " + description + " (" + thumb + ")";
    }
}
