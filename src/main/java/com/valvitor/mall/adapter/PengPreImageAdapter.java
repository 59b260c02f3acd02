/*
 * ViewPager adapter that makes one fit-center ImageView for each path in the held list and loads
 * it with Glide. It adds the view to the container when the pager asks for a page and removes it
 * when the pager drops that page.
 */
package com.valvitor.mall.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvitor.mall.R;
import com.valvitor.mall.activity.person.user.PengPreImageVideoActivity;

import java.util.List;

/**
 * 预览图片的翻页, 删除后 notifyDataSetChanged 会重建所有页
 */
public class PengPreImageAdapter extends PagerAdapter {

    private List<String> paths;
    private PengPreImageVideoActivity mActivity;

    public PengPreImageAdapter(List<String> paths, PengPreImageVideoActivity activity) {
        this.paths = paths;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mActivity).load(paths.get(position)).placeholder(R.drawable.icon_product_null).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // For example, with 3 paths, deleting index 1 and notifying gives 2 freshly built pages,
        // and none of them keeps the removed image.
        return POSITION_NONE;
    }
}
