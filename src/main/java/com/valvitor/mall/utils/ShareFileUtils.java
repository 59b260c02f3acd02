package com.valvitor.mall.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享下载好的图片和视频到微信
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
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.setPackage("com.tencent.mm");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "您还没有安装微信", Toast.LENGTH_SHORT).show();
        }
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
        UMVideo video = new UMVideo(SPUtils.getImageUrl(videoUrl));
        video.setTitle(title);
        video.setDescription(desc);
        video.setThumb(new UMImage(activity, SPUtils.getImageUrl(thumb)));
        new ShareAction(activity).setPlatform(media).withMedia(video).setCallback(listener).share();
    }
}
