/*
 * Previews either a set of images in a swipeable pager with indicator dots or a single video,
 * chosen by the "status" intent extra, and lets the user delete the current item. initData copies
 * the "list" paths into prePathList and sets up one of the two modes. The page listener keeps
 * currentIndex and the dots in step. Each confirmed deletion removes the path and records its
 * index in deleteIndexList. That list is returned as the activity result when the on-screen back
 * view is tapped or when nothing is left to show.
 */
package com.valvitor.mall.activity.person.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.adapter.PengPreImageAdapter;
import com.valvitor.mall.utils.SPConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class PengPreImageVideoActivity extends SPBaseActivity implements View.OnClickListener{
    public static String PENGPREIMAGE = "list";
    public static String PENGPRESTATUS = "status";
    public static String PENGPCLICKINDEX = "clickIndex";
    List<String> prePathList = new ArrayList<>();

    FrameLayout frameBackLayout;
    ViewPager imageViewPager;
    RelativeLayout reImagesLayout;
    LinearLayout pointGroup;
    JzvdStd jzvdStdVideo;
    ImageView ivDelete;

    /**
     * These are the values of the "status" extra. A missing extra is read as 0, so image mode is
     * the default.
     */
    public static int PENGIMG = 0;
    public static int PENGVIDEO = 1;

    public int status = PENGIMG;
    public int currentIndex = 0;

    /**
     * Each entry is the index at the moment of deletion in the already shortened list, not in the
     * original one. Deleting index 0 twice from [a, b, c] records "0", "0" and removes a and then
     * b, so a caller must apply the entries in order.
     */
    ArrayList<String> deleteIndexList = new ArrayList<>();

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peng_preimage_video);
        super.initWebContact();
    }



    @Override
    public void initSubViews() {
        frameBackLayout = (FrameLayout) findViewById(R.id.peng_pre_image_video_back);
        imageViewPager = (ViewPager) findViewById(R.id.vp_peng_preimage_video);
        reImagesLayout = (RelativeLayout) findViewById(R.id.re_peng_preimage_video_images);
        pointGroup = (LinearLayout) findViewById(R.id.ll_peng_preimage_video_pointer_layout);
        jzvdStdVideo = (JzvdStd)findViewById(R.id.jstd_peng_preimage_video);
        ivDelete = (ImageView) findViewById(R.id.iv_peng_pre_image_video_delete);
    }

    @Override
    public void initData() {
        ArrayList<String> paths = getIntent().getStringArrayListExtra(PENGPREIMAGE);
        status = getIntent().getIntExtra(PENGPRESTATUS,0);

        for(int i = 0; i < paths.size(); i++){
            prePathList.add(paths.get(i));
        }
        if(status == PENGIMG){
            reImagesLayout.setVisibility(View.VISIBLE);
            // Sets a 15 dp gap between pages, converted to pixels, for example 30 px at a density
            // of 2.
            imageViewPager.setPageMargin((int) (15 * getResources().getDisplayMetrics().density));
            imageViewPager.setAdapter(new PengPreImageAdapter(prePathList, PengPreImageVideoActivity.this));
            imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentIndex = position;
                    onPageChange(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            if (prePathList != null) {
                buildPointer(pointGroup, prePathList.size());
            }

            // Opens at the tapped image. If that index is not 0, the page listener moves the
            // focused dot; otherwise the first dot built above is already focused.
            imageViewPager.setCurrentItem(getIntent().getIntExtra(PENGPCLICKINDEX,0));
        }else{
            jzvdStdVideo.setVisibility(View.VISIBLE);
            // Video mode only uses the first path, both as the player source and as the Glide
            // source for the thumbnail.
            jzvdStdVideo.setUp(prePathList.get(0), "");
            Glide.with(this)
                    .load(prePathList.get(0))
                    .into(jzvdStdVideo.thumbImageView);
        }


    }

    /**
     * Only ImageView children are restyled. The child at the given position gets the focused
     * drawable and every other one gets the normal drawable.
     */
    public void onPageChange(int currentIndex) {
        int childCount = pointGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = pointGroup.getChildAt(i);
            if (childAt instanceof ImageView) {
                if (i == currentIndex) {
                    childAt.setBackgroundResource(R.drawable.ic_home_arrows_focus);
                } else {
                    childAt.setBackgroundResource(R.drawable.ic_home_arrows_normal);
                }
            }
        }

    }

    /**
     * Replaces all dots with totalIndex new ones of 20 by 20 pixels with 8 pixel side margins and
     * focuses the first. Callers that need another dot focused call onPageChange afterwards.
     */
    public void buildPointer(ViewGroup viewGroup, int totalIndex) {
        ImageView[] img = new ImageView[totalIndex];
        viewGroup.removeAllViews();
        ImageView imageView;
        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < totalIndex; i++) {
            imageView = new ImageView(this);
            layoutParams = new LinearLayout.LayoutParams(20, 20);
            layoutParams.setMargins(8, 0, 8, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setPadding(20, 0, 20, 0);
            img[i] = imageView;

            if (i == 0) {
                img[i].setBackgroundResource(R.drawable.ic_home_arrows_focus);
            } else {
                img[i].setBackgroundResource(R.drawable.ic_home_arrows_normal);
            }
            viewGroup.addView(img[i]);
        }

    }


    @Override
    public void initEvent() {
        frameBackLayout.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.peng_pre_image_video_back:
                // The result is set only when something was deleted; otherwise the activity
                // finishes without setting one.
                if(deleteIndexList != null && deleteIndexList.size() > 0){
                    Intent intent = new Intent();
                    intent.putExtra("deleteIndexList", deleteIndexList);
                    setResult(RESULT_OK,intent);
                }

                finish();
                break;
            case R.id.iv_peng_pre_image_video_delete:
                showConfirmDialog("是否确定删除?", "提示", new SPConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void clickOk(int position) {
                        if(status == PENGIMG){
                            // Removes the page being shown and records its position.
                            prePathList.remove(currentIndex);
                            deleteIndexList.add(String.valueOf(currentIndex));

                            if(prePathList.size() > 0){
                                buildPointer(pointGroup, prePathList.size());
                                // The dots are rebuilt and the focus is clamped to the last
                                // remaining page. For example, deleting index 2 of 3 images leaves
                                // 2 and focuses index 1.
                                onPageChange(Math.min(currentIndex, prePathList.size() - 1));
                                imageViewPager.getAdapter().notifyDataSetChanged();
                            }else{
                                Intent intent = new Intent();
                                intent.putExtra("deleteIndexList", deleteIndexList);
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        }else{
                            // A video preview has one item, so its deletion is always recorded as
                            // index 0.
                            deleteIndexList.add(String.valueOf(0));
                            Intent intent = new Intent();
                            intent.putExtra("deleteIndexList", deleteIndexList);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }
                },1);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the video player consume the back press first, such as when leaving full screen. A
        // back press that reaches super.onBackPressed finishes without setting the deletion
        // result.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases any playing video whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
