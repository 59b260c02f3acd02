/*
 * Lays out a post's image URLs as a grid of square cells, three per row, with a density-scaled gap
 * between cells. setImgList rebuilds one ImageView per URL, hands each one to the subclass's
 * displayImage to load, and wires its click to onClickImage with the index and the whole list.
 * onMeasure then sizes every cell from the available width, and onLayout places each child by its
 * index using those measured sizes.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvitor.mall.model.FindBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈式的图片九宫格: 每行3张正方形图片; 图片的加载和点击由子类实现
 */
public abstract class PengYouQuanFlagView extends ViewGroup {

    private static final int COLUMNS = 3;
    private final int gap;
    private List<String> urlList = new ArrayList<>();

    public PengYouQuanFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4dp gap converted to pixels; at density 2.0 this is 8 px.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    protected abstract void displayImage(int position, ImageView imageView, String url);

    protected abstract void onClickImage(int position, String url, ImageView imageView, List<String> urlList);

    /**
     * 显示一条动态的图片
     */
    public void setImgList(FindBean findBean) {
        removeAllViews();
        // A null bean or a null image list gives an empty grid: no children, and onMeasure then
        // reports zero height.
        urlList = findBean == null || findBean.getImgs() == null ? new ArrayList<String>() : findBean.getImgs();
        for (int i = 0; i < urlList.size(); i++) {
            // The index is captured per iteration so each click listener reports its own position.
            final int position = i;
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickImage(position, urlList.get(position), imageView, urlList);
                }
            });
            addView(imageView);
            // displayImage runs after addView, so the subclass always receives a view that is
            // already in the grid.
            displayImage(i, imageView, urlList.get(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With width 308 px and gap 8, the cell is (308 - 16) / 3 = 97 px; integer division drops
        // any remainder.
        int cell = (width - gap * (COLUMNS - 1)) / COLUMNS;
        // Ceiling division: 4 images give (4 + 2) / 3 = 2 rows, and 0 images give 0 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // The height is the rows of cells plus the gaps between them. With 2 rows of 97 px and an
        // 8 px gap this is 202; the width is the spec size whatever the spec mode.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The column comes from i % 3 and the row from i / 3. With the numbers above, child 4
            // sits at column 1, row 1, at left = top = 105; padding is not applied.
            int left = (i % COLUMNS) * (child.getMeasuredWidth() + gap);
            int top = (i / COLUMNS) * (child.getMeasuredHeight() + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
