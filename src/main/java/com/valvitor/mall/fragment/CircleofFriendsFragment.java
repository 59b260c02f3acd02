/*
 * Lists the user's released posts from Release/getUserRelease in a vertical refreshable list and
 * lets each post's images or video be saved to the device or forwarded to WeChat chats or Moments.
 * Paging works through p: onRefresh resets it, onLoadMore raises it and a failure rolls it back.
 * Image downloads run one after another: onImages or onPicZhuanFa stores the URL list and starts
 * the first file on a background thread, and DownPicHandler, running on the main thread, counts
 * each finished file, starts the next and at the end either shows a toast or opens the share
 * sheet. The fields isOpPic, isZhuanFa, findBean and localFilePathList carry that choice from the
 * adapter callbacks to OnShareBottomItemClick.
 */
package com.valvitor.mall.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.person.user.FrendPublishActivity;
import com.valvitor.mall.adapter.CircleofFriendsAdapter;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.find.SPFindReqeust;
import com.valvitor.mall.model.FindBean;
import com.valvitor.mall.popuwin.ShareBottomPowuWindow;
import com.valvitor.mall.utils.DownFileUtils;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.ShareFileUtils;
import com.valvitor.mall.widget.CustomToast;
import com.valvitor.mall.widget.DownCircleProgressDialog;
import com.valvitor.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.valvitor.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.valvitor.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Acts as refresh, load-more, adapter download and share-sheet listener at once, so all those
 * callbacks land in this fragment.
 */
public class CircleofFriendsFragment extends SPBaseFragment implements OnRefreshListener, OnLoadMoreListener, CircleofFriendsAdapter.OnDownPicListener, ShareBottomPowuWindow.OnShareBottomItemClickListener {

    private SPMainActivity mainActivity;
    private SuperRefreshRecyclerView superRefreshRecyclerView;
    private CircleofFriendsAdapter adapter;
    private List<FindBean> findBeanList;
    private int p = 1;
    /**
     * donwStringList holds the URLs of the current image batch, and havePicDown counts the files
     * finished so far, which is also the index of the next URL to fetch; both are replaced at the
     * start of each batch and read by DownPicHandler.
     */
    public List<String> donwStringList;
    public int havePicDown = 0;//下载完成图片
    public DownCircleProgressDialog downCircleProgressDialog;
    private DownPicHandler downPicHandler;
    private DownVideoHandler downVideoHandler;
    public boolean isOpPic;//是否是图文模式
    /**
     * Local paths of downloaded images, filled by DownPicHandler only while isZhuanFa is true;
     * these files are what gets shared to WeChat.
     */
    public List<String> localFilePathList;
    private ShareBottomPowuWindow shareBottomPowuWindow;
    /**
     * The post being forwarded; OnShareBottomItemClick reads its text, tags and video URL when
     * sharing a video.
     */
    private FindBean findBean;
    /**
     * isZhuanFa decides what follows the last image download: true opens the share sheet, false
     * shows a success toast.
     */
    public boolean isZhuanFa, isSendFrends;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is cast to SPMainActivity, so attaching to any other activity throws
        // ClassCastException.
        this.mainActivity = (SPMainActivity) this.getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_source_materal, container, false);
        init(view);
        return view;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initSubView(View view) {
        findBeanList = new ArrayList<>();
        superRefreshRecyclerView = (SuperRefreshRecyclerView) view.findViewById(R.id.fragment_source_materal_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity());

        adapter = new CircleofFriendsAdapter(mainActivity, findBeanList);
        adapter.setOnDownPicListener(this);
        superRefreshRecyclerView.init(linearLayoutManager, this, this);
        superRefreshRecyclerView.setAdapter(adapter);
        // 发布朋友圈, 发布成功后刷新列表
        View publish = view.findViewById(R.id.tv_fragment_source_materal_publish);
        publish.setVisibility(View.VISIBLE);
        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the publish screen with request code 1.
                startActivityForResult(new Intent(mainActivity, FrendPublishActivity.class), 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads from page 1, whatever the request code, so a successful publish
        // shows up at once.
        if (resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        readFindListData();
    }

    @Override
    public void onLoadMore() {
        p++;
        readFindListData();
    }

    @Override
    public void onRefresh() {
        p = 1;
        readFindListData();
    }

    /**
     * 读取发现列表图片数据
     */
    private void readFindListData() {
        String requestUrl = SPMobileHttptRequest.getRequestUrl("api", "Release", "getUserRelease");
        RequestParams requestParams = new RequestParams();
        // Page size is fixed at 10 posts per request.
        requestParams.put("pageNum", "10");
        requestParams.put("p", p);
        SPBaseRequest.postRequest(requestUrl, requestParams, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object json) {
                JSONArray jsonArray = (JSONArray) json;
                final List<FindBean> findBeanList1 = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<FindBean>>() {
                }.getType());
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                hideLoadingSmallToast();
                // The first page replaces the list instead of appending, so a refresh drops old
                // posts.
                if (p == 1) findBeanList.clear();
                if (findBeanList1.size() > 0) {
                    for (int i = 0; i < findBeanList1.size(); i++) {
                        FindBean findBean = findBeanList1.get(i);
                        // The stored position is the index within this response only, so on page 2
                        // it starts again at 0 rather than matching the list index.
                        findBean.setPositon(i);
                        // Only posts of type 0 have their image URLs normalised; other types keep
                        // their URLs unchanged.
                        if (findBean.getType() == 0) {
                            for (int j = 0; j < findBean.getImgs().size(); j++) {
                                String imageUrl = findBean.getImgs().get(j);
                                findBean.getImgs().set(j, SPUtils.returnHaveHttpoHttps(imageUrl));
                            }
                        }
                    }
                    findBeanList.addAll(findBeanList1);
                }
                // Every page, appended or not, triggers a full redraw.
                adapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String strMsg, int errorNo) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // Rolls back the increment from onLoadMore so the failed page is requested again
                // next time; page 1 stays at 1.
                if (p > 1) p--;
            }
        });
    }


    @Override
    public void OnShareBottomItemClick(int index) {
        // Index 0 sends to a WeChat chat and index 1 to Moments; any other index does nothing.
        if (index == 0) {//微信好友
            if (isOpPic) {
                ShareFileUtils.getInstance().shareImageToWeChat(mainActivity, localFilePathList);
            } else {
                ShareFileUtils.getInstance().UMshareVieoToWinXin(mainActivity, findBean.getContents(), findBean.getContents(), findBean.getVideo_url(), findBean.getTags(), null);
            }
        } else if (index == 1) {//朋友圈
            if (isOpPic) {
                // Moments receives only the first downloaded image, while a chat share sends every
                // file in localFilePathList.
                ShareFileUtils.getInstance().shareImageToWeChatFriend(mainActivity, localFilePathList.get(0));
            } else {
                ShareFileUtils.getInstance().UMshareVieoToWinXinCirCle(mainActivity, findBean.getContents(), findBean.getContents(), findBean.getVideo_url(), findBean.getTags(), null);
            }
        }
    }

    @Override
    public void onImages(List<String> imageUrlStrings) {
        // The dialog and handler are created on first use and reused for later downloads.
        if (downCircleProgressDialog == null) {
            downCircleProgressDialog = new DownCircleProgressDialog(getActivity());
        }

        if (downPicHandler == null) {
            downPicHandler = new DownPicHandler(this);
        }
        // Plain download mode: DownPicHandler will not record local paths and ends with a toast
        // instead of the share sheet.
        isZhuanFa = false;//是否是转发
        isSendFrends = false;//是否是发送好友
        // With an empty list nothing is shown or started, and the old batch is forgotten.
        if (imageUrlStrings.size() > 0) {
            havePicDown = 0;
            donwStringList = imageUrlStrings;
            downCircleProgressDialog.show();
            // Only the first file is started here; DownPicHandler chains each following download
            // after the previous one finishes.
            donwPicRunn(donwStringList.get(havePicDown));

        } else {
            donwStringList = null;
        }

    }

    @Override
    public void onVideoDown(String videoUrl) {
        if (downCircleProgressDialog == null) {
            downCircleProgressDialog = new DownCircleProgressDialog(getActivity());
        }
        if (downVideoHandler == null) {
            downVideoHandler = new DownVideoHandler(this);
        }
        isZhuanFa = false;//是否是转发
        isSendFrends = false;//是否是发送好友
        downCircleProgressDialog.show();
        // A video is a single download whose progress is reported through DownVideoHandler.
        donwVideoRunn(videoUrl);
    }

    @Override
    public void onPicZhuanFa(FindBean fbBeanTxt) {
        if (downCircleProgressDialog == null) {
            downCircleProgressDialog = new DownCircleProgressDialog(getActivity());
        }
        if (downPicHandler == null) {
            downPicHandler = new DownPicHandler(this);
        }
        // The list is created once and cleared on each forward so paths from an earlier forward
        // are not shared again.
        if (localFilePathList == null) {
            localFilePathList = new ArrayList<>();
        }
        isOpPic = true;//是否为图文
        isZhuanFa = true;//是否是转发
        isSendFrends = true;//是否是发送好友
        findBean = fbBeanTxt;
        if (localFilePathList != null) localFilePathList.clear();
        // A post without images starts no download, so the share sheet never opens for it.
        if (fbBeanTxt.getImgs().size() > 0) {
            havePicDown = 0;
            donwStringList = fbBeanTxt.getImgs();
            downCircleProgressDialog.show();
            donwPicRunn(donwStringList.get(havePicDown));

        } else {
            donwStringList = null;
        }
    }

    @Override
    public void onVideoZhuanFa(FindBean fbBeanTxt) {
        // Video forwarding shares the video URL, so no download happens and the share sheet opens
        // at once.
        isOpPic = false;//是否为图文
        isZhuanFa = true;//是否是转发
        isSendFrends = true;//是否是发送好友
        findBean = fbBeanTxt;
        if (localFilePathList != null) localFilePathList.clear();

        showPopuWindowAll();
    }

    /**
     * 点赞
     */
    @Override
    public void onDianZhan(final int positon) {
        // The post is looked up by position at tap time; on success its is_like flag flips between
        // 0 and 1 and the returned Integer becomes its like count, while a failure only hides the
        // loading indicator.
        showLoadingSmallToast();
        final FindBean findBean = findBeanList.get(positon);
        SPFindReqeust.getInstance().readLike(findBean.getId() + "", new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object json) {
                hideLoadingSmallToast();
                if (findBean.getIs_like() == 0) {//未点赞
                    findBean.setIs_like(1);
                } else {
                    findBean.setIs_like(0);
                }
                findBean.setLike((Integer) json);
                // Passing a payload object lets the adapter rebind only part of the cell instead
                // of redrawing it fully.
                adapter.notifyItemChanged(positon, "jdsjlzx");

            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String strMsg, int errorNo) {
                hideLoadingSmallToast();
            }
        });
    }

    /**
     * 分享视频
     */
    private void shareVideo(String shareUrl, String bigImageUrl, SHARE_MEDIA share) {
        UMVideo video = new UMVideo(shareUrl);
        video.setTitle("This is music title");//视频的标题
        UMImage thumb = new UMImage(getActivity(), "http://www.umeng.com/images/pic/social/chart_1.png");
        video.setThumb(thumb); //视频的缩略图
        video.setDescription("my description");//视频的描述
        //分享
        new ShareAction(getActivity()).withText("hello")
                .setPlatform(share).withMedia(video).share();
    }

    /**
     * 下载图片
     */
    private void donwPicRunn(final String url) {
        // Each file gets its own short-lived thread, and DownFileUtils reports progress and
        // completion through downPicHandler; exceptions are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DownFileUtils.getInstance().getPicFromServer(SPUtils.getImageUrl(url), downPicHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * 下载视频
     */
    private void donwVideoRunn(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DownFileUtils.getInstance().getVideoFromServer(url, downVideoHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 下载图片
     */
    public static class DownPicHandler extends Handler {
        /**
         * The handler is static and keeps only a weak reference, so queued messages do not hold a
         * destroyed fragment in memory; messages arriving after it is collected are ignored.
         */
        private WeakReference<CircleofFriendsFragment> mFragment;

        public DownPicHandler(CircleofFriendsFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            CircleofFriendsFragment fragment = mFragment.get();
            if (fragment != null) {
                // what == 0 is a progress tick that only refreshes the count text; any other value
                // means one file finished, and obj holds its local path.
                if (msg.what == 0) {
                    fragment.downCircleProgressDialog.setProgressText(fragment.havePicDown + "/" + fragment.donwStringList.size());
                } else {
                    //下载完成
                    if (fragment.isZhuanFa && fragment.localFilePathList != null) {
                        fragment.localFilePathList.add((String) msg.obj);
                    }
                    fragment.havePicDown++;
                    fragment.downCircleProgressDialog.setProgressText(fragment.havePicDown + "/" + fragment.donwStringList.size());
                    // Fraction of files done, scaled to a percentage; e.g. 3 of 4 files gives
                    // 0.75, so the dialog shows 75.
                    BigDecimal bigDecimal = new BigDecimal(fragment.havePicDown / (double) fragment.donwStringList.size());
                    float val = bigDecimal.floatValue();
                    fragment.downCircleProgressDialog.setProgress(val * 100);
                    // Scanning the saved file makes it visible to the device's media gallery,
                    // tagged as a JPEG.
                    MediaScannerConnection.scanFile(fragment.mainActivity, new String[]{(String) msg.obj}, new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String s, Uri uri) {

                        }
                    });
                    // While files remain, the next URL is fetched, using havePicDown as its index.
                    if (fragment.havePicDown < fragment.donwStringList.size()) {
                        try {
                            fragment.donwPicRunn(fragment.donwStringList.get(fragment.havePicDown));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        fragment.downCircleProgressDialog.dismiss();
                        // After the last file, forwarding continues to the share sheet and plain
                        // saving ends with a toast.
                        if (fragment.isZhuanFa) {
                            fragment.showPopuWindowAll();
                        } else {
                            CustomToast.getToast().ToastShow(fragment.mainActivity, "下载成功", R.drawable.success);
                        }
                    }
                }
            }

        }
    }


    /**
     * 下载视频
     */
    public static class DownVideoHandler extends Handler {
        /**
         * Follows the same weak-reference pattern as DownPicHandler so a pending message cannot
         * keep the fragment alive.
         */
        private WeakReference<CircleofFriendsFragment> mFragment;

        public DownVideoHandler(CircleofFriendsFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            CircleofFriendsFragment fragment = mFragment.get();
            if (fragment != null) {
                if (msg.what == 0) {
                    // For progress ticks obj is a boxed Float percentage; the text shows its
                    // integer part, e.g. 42.7 is shown as "42%".
                    float val = (float) msg.obj;
                    int progress = (int) val;
                    fragment.downCircleProgressDialog.setProgressText(progress + "%");
                    fragment.downCircleProgressDialog.setProgress((float) msg.obj);
                } else {
                    //下载完成
                    fragment.downCircleProgressDialog.setProgressText("100%");
                    fragment.downCircleProgressDialog.setProgress(100);
                    // No MIME type is passed, so the scanner works out the type from the file
                    // itself.
                    MediaScannerConnection.scanFile(fragment.getActivity(), new String[]{(String) msg.obj}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String s, Uri uri) {

                        }
                    });
                    fragment.downCircleProgressDialog.dismiss();
                    CustomToast.getToast().ToastShow(fragment.getActivity(), "下载成功", R.drawable.success);
                }
            }

        }
    }

    /**
     * 更多分享
     */
    public void showPopuWindowAll() {
        // The share sheet is built once and reused, with this fragment as its click listener.
        if (shareBottomPowuWindow == null) {
            shareBottomPowuWindow = new ShareBottomPowuWindow(mainActivity, mainActivity.getWindow().getDecorView());
            shareBottomPowuWindow.setOnShareBottomItemClickListener(this);
        }
        shareBottomPowuWindow.showPowuWindow();
    }
}
