/*
 * One page of a ConvenientBanner. createView makes a center-cropped ImageView once for the holder,
 * and UpdateUI loads the page's image string into it with Glide after
 * SPUtils.returnHaveHttpoHttps. icon_nopic is shown while the image loads and again if it fails.
 */
package com.valvitor.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.utils.SPUtils;

/**
 * 轮播图的一页：网络图片 (服务器返回的相对地址补全为完整地址)
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        Glide.with(context).load(SPUtils.returnHaveHttpoHttps(data)).placeholder(R.drawable.icon_nopic).error(R.drawable.icon_nopic).into(imageView);
    }
}
