/*
 * Shares local images and remote videos to WeChat chats or Moments through the Umeng ShareAction
 * builder, held behind a lazily created shared instance. Each method builds the media objects,
 * picks the platform and calls share(). The two video entry points differ only in platform, and
 * both go through shareVideo, which completes relative addresses with SPUtils.getImageUrl. Only
 * the video methods take a UMShareListener; image shares report no result to the caller.
 */
package com.valvitor.mall.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.util.List;

/**
 * 分享下载好的图片和视频到微信(友盟分享)
 */
public class ShareFileUtils {

    private static ShareFileUtils instance;

    public static ShareFileUtils getInstance() {
        if (instance == null) {
            instance = new ShareFileUtils();
        }
        return instance;
    }

    /**
     * 多张本地图片发给微信好友
     */
    public void shareImageToWeChat(Activity activity, List<String> paths) {
        // One UMImage per path, in list order; an empty list yields an empty array.
        UMImage[] images = new UMImage[paths.size()];
        for (int i = 0; i < images.length; i++) {
            images[i] = new UMImage(activity, paths.get(i));
        }
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedias(images).share();
    }

    /**
     * 一张本地图片分享到微信朋友圈
     */
    public void shareImageToWeChatFriend(Activity activity, String path) {
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(new UMImage(activity, path)).share();
    }

    public void UMshareVieoToWinXin(Activity activity, String title, String desc, String videoUrl, String thumb, UMShareListener listener) {
        shareVideo(activity, title, desc, videoUrl, thumb, listener, SHARE_MEDIA.WEIXIN);
    }

    public void UMshareVieoToWinXinCirCle(Activity activity, String title, String desc, String videoUrl, String thumb, UMShareListener listener) {
        shareVideo(activity, title, desc, videoUrl, thumb, listener, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    private void shareVideo(Activity activity, String title, String desc, String videoUrl, String thumb, UMShareListener listener, SHARE_MEDIA media) {
        // Both the video address and the thumbnail address get the server prefix when relative, so
        // a server path such as "/v/a.mp4" can be passed as is.
        UMVideo video = new UMVideo(SPUtils.getImageUrl(videoUrl));
        video.setTitle(title);
        video.setDescription(desc);
        video.setThumb(new UMImage(activity, SPUtils.getImageUrl(thumb)));
        // The caller's listener is attached as the share callback, so it receives this share's
        // result.
        new ShareAction(activity).setPlatform(media).withMedia(video).setCallback(listener).share();
    }
}
