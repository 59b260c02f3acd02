/*
 * Grid of images that loads each URL with Glide and, on a tap, opens the full-screen preview with
 * the whole list, starting at the tapped position.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.activity.common.SPImagePreviewActivity;
import com.valvitor.mall.global.SPMobileApplication;

import java.util.List;

public class PengYouQuanFlagLayout extends PengYouQuanFlagView {

    private String TAG = PengYouQuanFlagLayout.class.getSimpleName();
    private Context mContext;


    public PengYouQuanFlagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public PengYouQuanFlagLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void displayImage(int position, ImageView imageView, String url) {
        // Glide is bound to the context captured at construction; without it nothing is loaded.
        if (mContext != null) {
            Glide.with(mContext).load(url).into(imageView);
        }
    }

    @Override
    protected void onClickImage(int position, String url, ImageView imageView, List<String> urlList) {
        // The URL list goes through the application singleton; the intent carries only the start
        // index.
        SPMobileApplication.getInstance().setImageUrl(urlList);
        Intent intent = new Intent(mContext, SPImagePreviewActivity.class);
        intent.putExtra("index", position);
        mContext.startActivity(intent);
    }

}
