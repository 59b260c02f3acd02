/*
 * Shows a classroom detail page for the category id passed in the "cardId" extra. initData shows a
 * loading toast and posts that id as cate_id to getCollegetcatdetail. The reply is parsed into a
 * CollegetcatdetailModel kept in a field, which fills the name, time and content text. It also
 * shows an image banner for type 0 or a video player for type 2, and any other type leaves both
 * views as the layout has them. The goods and recommended-video lists each appear as a horizontal
 * list only when non-empty, with their URLs passed through SPUtils.returnHaveHttpoHttps first.
 * Tapping a good opens the product detail page, and tapping a recommended video opens another copy
 * of this activity for that video's cat_id.
 */
package com.valvitor.mall.activity.shop;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.HorizontalSpaceItemDecoration;
import com.valvitor.mall.adapter.NetworkImageHolderView;
import com.valvitor.mall.adapter.VideoClassRoomPicAdapter;
import com.valvitor.mall.adapter.VideoClassRoomVideoAdapter;
import com.valvitor.mall.entity.CollegetcatdetailModel;
import com.valvitor.mall.entity.GoodsArr;
import com.valvitor.mall.entity.Recomvideo;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;

public class VideoClassroomActivity extends SPBaseActivity implements View.OnClickListener, VideoClassRoomPicAdapter.OnPicItemListener, VideoClassRoomVideoAdapter.OnVideoItemListener {

    private String TAG = VideoClassroomActivity.class.getSimpleName();

    /**
     * Stays 0 when the intent carries no extra, and 0 is then sent as cate_id.
     */
    private int cardId = 0;
    /**
     * Intent extra key, read in initSubViews and written by onVideoItem when it opens the next
     * instance.
     */
    public static String VIDEOCARDID = "cardId";

    private ConvenientBanner convenientBanner;
    private JzvdStd simpleVideoView;
    private TextView tvTime, tvContent;
    private RecyclerView picRecyclerView;
    private RecyclerView videoRecyerview;
    private CollegetcatdetailModel collegetcatdetailModel;
    private VideoClassRoomVideoAdapter videoAdapter;
    private VideoClassRoomPicAdapter picAdapter;
    private TextView tvCatename;
    private TextView tvVideoFlag, tvPicFlag;
    private LinearLayout llSimplevideoParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFormat(PixelFormat.TRANSPARENT);
        setContentView(R.layout.activity_video_classroom);
        setBaseHeader();
        setTitle(R.string.title_qiantiyuan);
    }

    @Override
    public void initSubViews() {
        cardId = getIntent().getIntExtra(VIDEOCARDID, 0);
        convenientBanner = findViewById(R.id.video_classroom_convenient_banner);
        simpleVideoView = findViewById(R.id.video_classroom_simplevideo);
        tvTime = findViewById(R.id.video_classroom_time);
        tvContent = findViewById(R.id.tv_video_classroom_content);
        picRecyclerView = findViewById(R.id.video_classroom_pic_recyerview);
        videoRecyerview = findViewById(R.id.video_classroom_video_recyerview);
        tvVideoFlag = findViewById(R.id.tv_video_classroom_video_flag);
        tvCatename = findViewById(R.id.tv_video_classroom_catename);
        tvPicFlag = findViewById(R.id.tv_video_classroom_pic_flag);
        llSimplevideoParent = findViewById(R.id.ll_video_classroom_simplevideo_parent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int mOrientation = getResources().getConfiguration().orientation;
    }

    /**
     * Reads collegetcatdetailModel, so it may run only after a response has been parsed. Type 0
     * binds the recommended videos and type 1 binds the goods; any other value sets only the
     * layout and spacing. Each call adds another HorizontalSpaceItemDecoration(8) to the view it
     * is given.
     */
    private void initRecyclerView(RecyclerView recyclerView, int type) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(8));
        recyclerView.setLayoutManager(linearLayoutManager);

        switch (type) {
            case 0:
                videoAdapter = new VideoClassRoomVideoAdapter(collegetcatdetailModel.getRecomvideoarr(), this);
                videoAdapter.setOnVideoItemListener(this);
                recyclerView.setAdapter(videoAdapter);
                break;
            case 1:
                picAdapter = new VideoClassRoomPicAdapter(collegetcatdetailModel.getGoodsarr(), this);
                picAdapter.setOnPicItemListener(this);
                recyclerView.setAdapter(picAdapter);

                break;
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // Both request callbacks hide this toast, whether the request succeeds or fails.
        showLoadingSmallToast();
        readgetCollegetcatdetail(cardId);
    }

    public void readgetCollegetcatdetail(int cateId) {
        String requestUrl = SPMobileHttptRequest.getRequestUrl("api", "College", "getCollegetcatdetail");
        RequestParams params = new RequestParams();
        params.put("cate_id", cateId);
        SPBaseRequest.postRequest(requestUrl, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object object) {
                hideLoadingSmallToast();
                if (object == null) {
                    return;
                }
                collegetcatdetailModel = new Gson().fromJson(object.toString(), CollegetcatdetailModel.class);
                // Gson returns null for empty JSON input, and in that case no view is filled.
                if (collegetcatdetailModel == null) return;
                tvCatename.setText(StringUtils.getInstance().isEmptyValue(collegetcatdetailModel.getCatename()));
                tvTime.setText(StringUtils.getInstance().isEmptyValue(collegetcatdetailModel.getAdd_time()));
                tvContent.setText(StringUtils.getInstance().isEmptyValue(collegetcatdetailModel.getContent()));
                if (collegetcatdetailModel.getType() == 0) {
                    convenientBanner.setVisibility(View.VISIBLE);
                    llSimplevideoParent.setVisibility(View.GONE);
                    // If the image list is empty, the banner is hidden even though the model type
                    // is 0.
                    if (collegetcatdetailModel.getImgsarr().size() > 0) {
                        for (int i = 0; i < collegetcatdetailModel.getImgsarr().size(); i++) {
                            // Rewrites each image URL in place, so the banner receives the
                            // normalized list.
                            collegetcatdetailModel.getImgsarr().set(i, SPUtils.returnHaveHttpoHttps(collegetcatdetailModel.getImgsarr().get(i)));
                        }
                        convenientBanner.setPageIndicator(new int[]{R.drawable.shape_item_index_white, R.drawable.shape_item_index_805ac0});
                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                        // Pages turn automatically every 4000 ms, which is 4 seconds.
                        convenientBanner.startTurning(4000);
                        convenientBanner.setPages(new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new NetworkImageHolderView();
                            }
                        }, collegetcatdetailModel.getImgsarr());
                    } else {
                        convenientBanner.setVisibility(View.GONE);
                    }
                } else if (collegetcatdetailModel.getType() == 2) {
                    convenientBanner.setVisibility(View.GONE);
                    llSimplevideoParent.setVisibility(View.VISIBLE);
                    // Sets up the player with the normalized video URL and an empty title.
                    simpleVideoView.setUp(SPUtils.returnHaveHttpoHttps(collegetcatdetailModel.getVideo_url()), "");
                    // Glide is given the application instance, so this thumbnail load is not tied
                    // to this activity's lifecycle.
                    Glide.with(SPMobileApplication.getInstance()).load(SPUtils.getImageUrl(collegetcatdetailModel.getTags())).into(simpleVideoView.thumbImageView);
                }
                // The goods list is normalized and bound only when it has items; otherwise the
                // list and its label are hidden.
                if (collegetcatdetailModel.getGoodsarr().size() > 0) {
                    tvPicFlag.setVisibility(View.VISIBLE);
                    picRecyclerView.setVisibility(View.VISIBLE);
                    for (GoodsArr goodsArr : collegetcatdetailModel.getGoodsarr()) {
                        goodsArr.setOriginal_img(SPUtils.returnHaveHttpoHttps(goodsArr.getOriginal_img()));
                    }
                    initRecyclerView(picRecyclerView, 1);
                } else {
                    tvPicFlag.setVisibility(View.GONE);
                    picRecyclerView.setVisibility(View.GONE);
                }
                // Both the thumbnail in tags and video_url of each recommended video are
                // normalized before the adapter receives them.
                if (collegetcatdetailModel.getRecomvideoarr().size() > 0) {
                    tvVideoFlag.setVisibility(View.VISIBLE);
                    videoRecyerview.setVisibility(View.VISIBLE);
                    for (Recomvideo recomvideo : collegetcatdetailModel.getRecomvideoarr()) {
                        recomvideo.setTags(SPUtils.returnHaveHttpoHttps(recomvideo.getTags()));
                        recomvideo.setVideo_url(SPUtils.returnHaveHttpoHttps(recomvideo.getVideo_url()));
                    }
                    initRecyclerView(videoRecyerview, 0);
                } else {
                    tvVideoFlag.setVisibility(View.GONE);
                    videoRecyerview.setVisibility(View.GONE);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorType) {
                hideLoadingSmallToast();
                if (msg != null) {
                    showFailedToast(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player when the page leaves the foreground, including when
        // onVideoItem opens another instance over this one.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, for example to leave full screen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPicItem(GoodsArr goodsArr) {
        Intent intent = new Intent(this, SPProductDetailActivity.class);
        // The product page receives the goods id as a string under "goodsID".
        intent.putExtra("goodsID", String.valueOf(goodsArr.getGoods_id()));
        startActivity(intent);
    }

    @Override
    public void onVideoItem(Recomvideo recomvideo) {
        // Starts a new instance of this same activity, so each recommended video tapped adds
        // another page to the back stack.
        Intent intent = new Intent(this, VideoClassroomActivity.class);
        intent.putExtra(VideoClassroomActivity.VIDEOCARDID, recomvideo.getCat_id());
        startActivity(intent);
    }
}
