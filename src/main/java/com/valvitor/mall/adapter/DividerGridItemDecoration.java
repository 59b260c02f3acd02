/*
 * Leaves the divider's intrinsic width to the right of every item and its intrinsic height below
 * it, then draws the drawable into those gaps. A negative intrinsic size, which a drawable without
 * a fixed size reports, counts as 0 and leaves no gap on that side.
 */
package com.valvitor.mall.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线: 每项右边和下边画一条 divider
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public DividerGridItemDecoration(Drawable divider) {
        this.mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, a divider 2 wide and 1 high gives every item offsets (0, 0, 2, 1),
        // including items in the last column and the last row.
        outRect.set(0, 0, Math.max(mDivider.getIntrinsicWidth(), 0), Math.max(mDivider.getIntrinsicHeight(), 0));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int w = Math.max(mDivider.getIntrinsicWidth(), 0);
            int h = Math.max(mDivider.getIntrinsicHeight(), 0);
            // 下边
            mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + w, child.getBottom() + h);
            mDivider.draw(c);
            // 右边
            mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + w, child.getBottom());
            mDivider.draw(c);
        }
    }
}
