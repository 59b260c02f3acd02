/*
 * Shows a paged list of release items from the "Release/getRelease" endpoint, with pull-to-refresh
 * and load-more, and handles the adapter's download, forward and like callbacks. Images are
 * fetched one at a time on background threads. DownPicHandler receives each result and starts the
 * next download, using the shared counter havePicDown and the URL list donwStringList. The flags
 * isZhuanFa and isOpPic are set by the callback that starts a job and read later by the handler
 * and by the share popup. When a forward finishes, the share popup sends local image files, or the
 * video URL, to WeChat or WeChat Moments through ShareFileUtils.
 */
package com.valvitor.mall.fragment;

import android.content.Context;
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
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.adapter.SourceMaterialAdapter;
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
import com.valvitor.mall.utils.StringUtils;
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

public class SourceMaterialFragment extends SPBaseFragment implements OnRefreshListener, OnLoadMoreListener, SourceMaterialAdapter.OnDownPicListener, ShareBottomPowuWindow.OnShareBottomItemClickListener{
    private SuperRefreshRecyclerView superRefreshRecyclerView;
    private SourceMaterialAdapter adapter;
    private List<FindBean> findBeanList;
    /**
     * One-based page number. onRefresh resets it to 1 and onLoadMore increments it before
     * requesting, so a failed load-more is rolled back and the next attempt asks for the same page
     * again.
     */
    private int p = 1;
    private SPMainActivity mainActivity;
    private ShareBottomPowuWindow shareBottomPowuWindow;
    /**
     * Set true by both forward callbacks and false by both download callbacks; it is not read
     * anywhere in this class.
     */
    public boolean isSendFrends = false;
    /**
     * Read by DownPicHandler. When true, each finished image path is collected and the share popup
     * opens after the last one. When false, a success toast is shown instead.
     */
    public boolean isZhuanFa = false;//是否转发  true 转发  fasle 下载
    /**
     * Chooses the image branch or the video branch in OnShareBottomItemClick.
     */
    public boolean isOpPic;//是否是图片
    /**
     * Its size is the total shown in the progress text, and it is also the point where the
     * sequential download chain stops.
     */
    public List<String> donwStringList;//需要下载的图片地址
    private FindBean findBean;//需要转发的实体类
    /**
     * Local paths collected by DownPicHandler during a forward, then passed to ShareFileUtils when
     * the user picks a target.
     */
    public List<String> localFilePathList;//下载本地的图片
    /**
     * Only share errors are surfaced, as a toast with the throwable's message; start, result and
     * cancel are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be SPMainActivity; any other activity makes this cast throw
        // ClassCastException.
        mainActivity = (SPMainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_source_materal, container, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        // This same list instance is handed to the adapter below, and later code mutates it in
        // place with clear and addAll, so it must never be reassigned.
        findBeanList = new ArrayList<>();
        superRefreshRecyclerView = (SuperRefreshRecyclerView) view.findViewById(R.id.fragment_source_materal_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        adapter = new SourceMaterialAdapter(mainActivity, findBeanList);
        adapter.setOnDownPicListener(this);
        // The fragment serves as both the refresh listener and the load-more listener.
        superRefreshRecyclerView.init(layoutManager, this, this);
        superRefreshRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        readFindListData();
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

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

    private void readFindListData() {
        // Each request asks for a page of 10 items ("pageNum") at page p.
        String url = SPMobileHttptRequest.getRequestUrl("api", "Release", "getRelease");
        RequestParams params = new RequestParams();
        params.put("pageNum", "10");
        params.put("p", p);
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object o) {
                // The success payload is assumed to be a JSONArray, which Gson then turns into
                // FindBean objects.
                JSONArray jsonArray = (JSONArray) o;
                Gson gson = new Gson();
                List<FindBean> findBeanList1 = gson.fromJson(jsonArray.toString(), new TypeToken<List<FindBean>>() {
                }.getType());
                // Both indicators are stopped because either gesture may have triggered this
                // request.
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                hideLoadingSmallToast();
                // Page 1 replaces the list and later pages append to it. For example, a refresh
                // after paging to p=3 sets p=1, clears the list, and then holds only the new 10
                // items.
                if (p == 1) {
                    findBeanList.clear();
                }
                if (findBeanList1.size() > 0) {
                    for (int i = 0; i < findBeanList1.size(); i++) {
                        FindBean bean = findBeanList1.get(i);
                        // The position is the index within this page only, so the items of page 2
                        // are also numbered 0 to 9.
                        bean.setPositon(i);
                        // Only type 0 items have their image URLs rewritten in place, each
                        // replaced by the result of SPUtils.returnHaveHttpoHttps.
                        if (bean.getType() == 0) {
                            for (int j = 0; j < bean.getImgs().size(); j++) {
                                String string = bean.getImgs().get(j);
                                string = SPUtils.returnHaveHttpoHttps(string);
                                bean.getImgs().set(j, string);
                            }
                        }
                    }
                    findBeanList.addAll(findBeanList1);
                }
                // The adapter is notified even when the page is empty, so a refresh that returns
                // nothing shows an empty list.
                adapter.notifyDataSetChanged();
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int status) {
                hideLoadingSmallToast();
                superRefreshRecyclerView.setRefreshing(false);
                superRefreshRecyclerView.setLoadingMore(false);
                // This undoes the increment from onLoadMore. Page 1 is never decremented.
                if (p > 1) {
                    p--;
                }
            }
        });
    }


    /**
     * @param pos 0 ：分享到微信，1：分享到微信朋友圈
     */
    @Override
    public void OnShareBottomItemClick(int pos) {
        // For images, WeChat receives the whole list of downloaded files while Moments receives
        // only the first file. Videos are shared by URL, with the contents used as both title and
        // text.
        if (pos == 0) {
            if (isOpPic) {
                ShareFileUtils.getInstance().shareImageToWeChat(mainActivity, localFilePathList);
            } else {
                ShareFileUtils.getInstance().UMshareVieoToWinXin(mainActivity, findBean.getContents(), findBean.getContents(), findBean.getVideo_url(), findBean.getTags(), null);
            }
        } else if (pos == 1) {
            if (isOpPic) {
                ShareFileUtils.getInstance().shareImageToWeChatFriend(mainActivity, localFilePathList.get(0));
            } else {
                ShareFileUtils.getInstance().UMshareVieoToWinXinCirCle(mainActivity, findBean.getContents(), findBean.getContents(), findBean.getVideo_url(), findBean.getTags(), null);
            }
        }
    }

    /**
     * 从发现列表图片下载列表
     * @param imgs
     */
    @Override
    public void onImages(List<String> imgs) {
        // The dialog and the handler are created lazily and shared with onPicZhuanFa, so whichever
        // callback runs first creates them.
        if (downCircleProgressDialog == null) {
            downCircleProgressDialog = new DownCircleProgressDialog(getActivity());
        }
        if (downPicHandler == null) {
            downPicHandler = new DownPicHandler(this);
        }

        // Plain download mode, so the handler will not collect paths and will finish with a toast.
        isZhuanFa = false;
        isSendFrends = false;

        // Only the first image is requested here. Each completion in DownPicHandler starts the
        // next, so downloads run one after another. An empty list shows no dialog.
        if (imgs.size() > 0) {
            havePicDown = 0;   //0  第一张，1，第二张， 2.第三张
            this.donwStringList = imgs;
            downCircleProgressDialog.show();
            donwPicRunn(donwStringList.get(havePicDown));
        } else {
            this.donwStringList = null;
        }
    }

    /**
     * 发现列表视频下载
     * @param downPath
     */
    @Override
    public void onVideoDown(String downPath) {
        if (downCircleProgressDialog == null) {
            downCircleProgressDialog = new DownCircleProgressDialog(getActivity());
        }
        if (downVideoHandler == null) {
            downVideoHandler = new DownVideoHandler(this);
        }

        // An empty path is rejected before the progress dialog appears.
        if (StringUtils.getInstance().isEmpty(downPath)) {
            showFailedToast("下载的地址是空的");
            return;
        }
        isZhuanFa = false;
        isSendFrends = false;
        // The video is fetched in a single download, and DownVideoHandler reports its progress as
        // a percentage.
        downCircleProgressDialog.show();
        donwVideoRunn(downPath);
    }

    /**
     * 发现列表转发图片
     * @param findBean
     */
    @Override
    public void onPicZhuanFa(FindBean findBean) {
        if (downCircleProgressDialog == null) {
            downCircleProgressDialog = new DownCircleProgressDialog(getActivity());
        }
        if (downPicHandler == null) {
            downPicHandler = new DownPicHandler(this);
        }

        // Created once on the first forward, then cleared on every forward so paths from an
        // earlier share are not sent again.
        if (localFilePathList == null) {
            localFilePathList = new ArrayList<>();
        }

        isOpPic = true;
        isZhuanFa = true;
        isSendFrends = true;
        this.findBean = findBean;
        if (localFilePathList != null) {
            localFilePathList.clear();
        }
        // The same sequential chain as onImages, but with isZhuanFa set, so the handler collects
        // each local path and opens the share popup after the last image.
        if (findBean.getImgs().size() > 0) {
            havePicDown = 0;   //0  第一张，1，第二张， 2.第三张
            this.donwStringList = findBean.getImgs();
            downCircleProgressDialog.show();
            donwPicRunn(donwStringList.get(havePicDown));
        } else {
            this.donwStringList = null;
        }
    }

    /**
     * 发现列表转发视频
     * @param findBean
     */
    @Override
    public void onVideoZhuanFa(FindBean findBean) {
        // A video forward downloads nothing. findBean is kept so OnShareBottomItemClick can read
        // its URL, contents and tags.
        isOpPic = false;
        isZhuanFa = true;
        isSendFrends = true;
        this.findBean = findBean;
        if (localFilePathList != null) {
            localFilePathList.clear();
        }
        showPopuWindowAll();//视频不需要先下载，直接分享
    }

    @Override
    public void onDianZhan(int posi) {
        showLoadingSmallToast();
        // posi indexes findBeanList, and the captured bean is updated when the response arrives.
        FindBean findBean = findBeanList.get(posi);
        SPFindReqeust.getInstance().readLike(findBean.getId() + "", new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object o) {
                hideLoadingSmallToast();
                // The local like flag is flipped between 0 and 1 only after the server succeeds.
                // The count is then replaced by the Integer the server returns.
                if (findBean.getIs_like()==0) {
                    findBean.setIs_like(1);
                }else {
                    findBean.setIs_like(0);
                }
                findBean.setLike((Integer) o);
                // Passing a payload asks the adapter for a partial rebind of that single row
                // rather than a full rebind.
                adapter.notifyItemChanged(posi,"jdsjlzx");
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int status) {
                hideLoadingSmallToast();
            }
        });
    }

    //显示分享的popuwindow
    public void showPopuWindowAll() {
        // The popup is built lazily on first use and then reused.
        if (shareBottomPowuWindow == null) {
            shareBottomPowuWindow = new ShareBottomPowuWindow(mainActivity, mainActivity.getWindow().getDecorView());
            shareBottomPowuWindow.setOnShareBottomItemClickListener(this);
        }
        shareBottomPowuWindow.showPowuWindow();
    }

    /**
     * Public because the static handlers reach it through their fragment reference.
     */
    public DownCircleProgressDialog downCircleProgressDialog;
    private DownPicHandler downPicHandler;
    private DownVideoHandler downVideoHandler;
    /**
     * Counts the images finished in the current job, and also serves as the index of the next URL
     * to fetch.
     */
    public int havePicDown = 0;


    private void donwPicRunn(final String url) {
        // The download runs off the calling thread. Results come back only through downPicHandler,
        // and a failure closes the progress dialog with a failure toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Image URLs pass through SPUtils.getImageUrl first; video URLs are used
                    // unchanged.
                    DownFileUtils.getInstance().getPicFromServer(SPUtils.getImageUrl(url), downPicHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Posting through the handler runs downFailed on the handler's thread rather
                    // than on the worker thread.
                    downPicHandler.post(downFailed);
                }
            }
        }).start();
    }

    private void donwVideoRunn(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DownFileUtils.getInstance().getVideoFromServer(url, downVideoHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                    downVideoHandler.post(downFailed);
                }
            }
        }).start();
    }

    /**
     * Shared by image and video downloads. No further download is started, so the image chain
     * stops at the failed item.
     */
    private Runnable downFailed = new Runnable() {
        @Override
        public void run() {
            downCircleProgressDialog.dismiss();
            showFailedToast("下载失败");
        }
    };

    /**
     * Static, with a WeakReference, so that queued messages do not keep the fragment alive;
     * messages that arrive after the fragment is collected are ignored.
     */
    public static class DownPicHandler extends Handler {
        private WeakReference<SourceMaterialFragment> mFragment;

        public DownPicHandler(SourceMaterialFragment fragment) {
            mFragment = new WeakReference<SourceMaterialFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            SourceMaterialFragment fragment = mFragment.get();
            if (fragment != null) {
                // When what is 0 the message is an intermediate update, and only the text is
                // refreshed with the finished count over the total, such as "1/3".
                if (msg.what == 0) {
                    fragment.downCircleProgressDialog.setProgressText(fragment.havePicDown + "/" + fragment.donwStringList.size());
                } else {
                    if (fragment.isZhuanFa) {//转发，需要将本地的图片地址添加到list
                        if (fragment.localFilePathList != null) {
                            fragment.localFilePathList.add((String) msg.obj);
                        }
                    }
                    // For example, with 3 images the second completion makes havePicDown 2, the
                    // text "2/3" and the progress 2/3 × 100 ≈ 66.67.
                    fragment.havePicDown++;
                    fragment.downCircleProgressDialog.setProgressText(fragment.havePicDown + "/" + fragment.donwStringList.size());
                    float progress = (new BigDecimal((double) (fragment.havePicDown) / (double) (fragment.donwStringList.size()))).floatValue() * 100.0f;
                    fragment.downCircleProgressDialog.setProgress(progress);
                    //更新相册
                    MediaScannerConnection.scanFile(fragment.mainActivity, new String[]{(String) msg.obj}, new String[]{"image/jpeg"}, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });

                    // Starting the next download from this handler is what keeps the images
                    // sequential.
                    if (fragment.havePicDown < fragment.donwStringList.size()) {
                        //havePicDown没有达到总数，需要继续下载
                        try {
                            fragment.donwPicRunn(fragment.donwStringList.get(fragment.havePicDown));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // After the last image, the dialog closes and then the share popup or the
                        // success toast follows, depending on isZhuanFa.
                        fragment.downCircleProgressDialog.dismiss();//全部下完了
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

    public static class DownVideoHandler extends Handler {
        private WeakReference<SourceMaterialFragment> mFragment;

        public DownVideoHandler(SourceMaterialFragment fragment) {
            mFragment = new WeakReference<SourceMaterialFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            SourceMaterialFragment fragment = mFragment.get();
            if (fragment != null) {
                if (msg.what == 0) {
                    // During progress, msg.obj is a float percentage. The text truncates it, so
                    // 42.7 shows as "42%".
                    float percent = (float) msg.obj;
                    fragment.downCircleProgressDialog.setProgressText((int) percent + "%");
                    fragment.downCircleProgressDialog.setProgress((float) msg.obj);
                } else {//下载完成了
                    // On completion the dialog is forced to 100%, the file is scanned without a
                    // MIME type, and then the dialog closes and a toast is shown.
                    fragment.downCircleProgressDialog.setProgressText("100%");
                    fragment.downCircleProgressDialog.setProgress(100f);
                    //更新相册
                    MediaScannerConnection.scanFile(fragment.getActivity(), new String[]{(String) msg.obj}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
                    fragment.downCircleProgressDialog.dismiss();
                    CustomToast.getToast().ToastShow(fragment.getActivity(), "下载成功", R.drawable.success);
                }
            }
        }
    }
}
