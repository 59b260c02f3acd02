/*
 * Pages a banner of prebuilt image views for a ViewPager, loading each page's image with Glide and
 * opening a full-screen preview on tap. viewList supplies the pages and their image paths. imgUrls
 * is handed to the preview, with the tapped position as its starting index, so both lists must
 * line up by index. Pages are added in instantiateItem and removed in destroyItem.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPImagePreviewActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.model.shop.SPView;
import com.valvitor.mall.utils.SPUtils;

import java.util.List;

/**
 * Description 轮播图适配类
 */

public class SPBannerAdapter extends PagerAdapter{
    private String TAG = SPBannerAdapter.class.getSimpleName();
    private List<SPView> viewList;
    private List<String> imgUrls;
    private Context context;
    public SPBannerAdapter(Context context, List<SPView> viewList, List<String> imgUrls) {
        this.context = context;
        this.viewList = viewList;
        this.imgUrls= imgUrls;
    }
    @Override
    public int getCount() {
        // The page count comes only from viewList; imgUrls is never used for sizing.
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, because instantiateItem returns the child view it adds.
        return view == object;
    }
    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        SPView view = viewList.get(position);
        final View child = view.getView();
        // The cast requires every SPView to wrap an ImageView; any other view type throws
        // ClassCastException here.
        final ImageView imageView = (ImageView) child;
        String imageUrl = view.getUrlPath();
        Glide.with(SPMobileApplication.getInstance()).load(SPUtils
                .returnHaveHttpoHttps(imageUrl))
                .asBitmap()
                .fitCenter()
                .placeholder(R.drawable.icon_product_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the whole URL list on the application instance and sends only the tapped
                // position as the "index" extra.
                SPMobileApplication.getInstance().setImageUrl(imgUrls);
                Intent i = new Intent(context, SPImagePreviewActivity.class);
                i.putExtra("index", position);
                context.startActivity(i);
            }
        });
        // The child must be added to the container before it is returned, since ViewPager expects
        // the page to be attached.
        container.addView(child);//为当前界面添加一个子界面
        return viewList.get(position).getView();
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view object that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
