/*
 * Full-screen image pager over the URL list held by SPMobileApplication. It starts at the intent's
 * "index" and shows a "current/total" counter. initSubViews fetches the list and substitutes an
 * empty one for null. initEvent updates the counter on page changes, and initData installs an
 * adapter that builds one ImageView per page and removes it when the pager drops that page.
 * Tapping any image closes the screen.
 */
package com.valvitor.mall.activity.common;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览: 翻看 SPMobileApplication.getImageUrl() 的图片, 从第 "index" 张开始; 点击图片关闭
 */
public class SPImagePreviewActivity extends SPBaseActivity {

    private ViewPager viewPager;
    private TextView tvIndex;
    private List<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_image_preview);
        tvIndex = (TextView) findViewById(R.id.tv_image_preview_index);
        urls = SPMobileApplication.getInstance().getImageUrl();
        if (urls == null) {
            urls = new ArrayList<>();
        }
    }

    @Override
    public void initEvent() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position is 0-based, so the third page shows "3/N".
                tvIndex.setText(String.format("%d/%d", position + 1, urls.size()));
            }
        });
    }

    @Override
    public void initData() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, as returned from
                // instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(SPImagePreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The URL goes through SPUtils.returnHaveHttpoHttps before loading, and icon_nopic
                // is shown until the image arrives.
                Glide.with(SPImagePreviewActivity.this).load(SPUtils.returnHaveHttpoHttps(urls.get(position)))
                        .placeholder(R.drawable.icon_nopic).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Clamps the requested index into range: with 5 URLs an index of 9 becomes 4 and -2
        // becomes 0; with no URLs min gives -1 and max lifts it to 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), urls.size() - 1));
        viewPager.setCurrentItem(index);
        // The counter is set directly for the starting page and left blank when there are no
        // images.
        tvIndex.setText(urls.isEmpty() ? "" : String.format("%d/%d", index + 1, urls.size()));
    }
}
