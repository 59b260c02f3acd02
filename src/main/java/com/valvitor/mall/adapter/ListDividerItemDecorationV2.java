/*
 * Leaves a fixed gap above every RecyclerView item and paints a divider drawable under each child
 * that is laid out. getItemOffsets supplies the gap as each item's top offset. The gap is
 * converted from dp to pixels once, in the constructor. onDraw walks the current children and
 * draws the one shared drawable beneath each, from x = 0 to the child's right edge plus its right
 * margin.
 */
package com.valvitor.mall.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvitor.mall.utils.DensityUtil;

public class ListDividerItemDecorationV2 extends RecyclerView.ItemDecoration {
    int topSpace = 0;
    Drawable mDivider;

    public ListDividerItemDecorationV2(int topSpace, Drawable mDivider) {
        // The argument is in dp and is stored in pixels, so getItemOffsets does no conversion per
        // item.
        this.topSpace = DensityUtil.getInstance().dip2px(topSpace);
        this.mDivider = mDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.top = topSpace;
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int left = 0;
            final int right = left + child.getRight() + params.rightMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            // The single drawable is given new bounds before each draw, so after the loop it holds
            // the last child's bounds.
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
