/*
 * Adds even spacing around grid items. Every item gets a top gap of space, which is converted from
 * dp to px once. Span index 0 modulo columnCount gets the full gap on the left and
 * space/columnCount on the right, and every other span gets the reverse. For example, 20px with 2
 * columns gives left 20, right 10, then left 10, right 20.
 */
package com.valvitor.mall.adapter;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvitor.mall.utils.DensityUtil;

public class GridLayoutSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int columnCount;
    public GridLayoutSpaceItemDecoration(int space, int columnCount) {
        this.space = DensityUtil.getInstance().dip2px(space);
        this.columnCount = columnCount;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = space;
        // Uses the span index from the layout params rather than the adapter position, so it only
        // works with a GridLayoutManager.
        int position = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        if (position % columnCount == 0) {//第一列
            outRect.left = space;
            outRect.right = space / columnCount;
        } else {
            // Integer division: with 20px and 3 columns the inner side is 6px.
            outRect.left = space / columnCount;
            outRect.right = space;
        }
    }
}
