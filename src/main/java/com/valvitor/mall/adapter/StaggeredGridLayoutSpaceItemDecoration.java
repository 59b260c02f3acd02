/*
 * Gives each item of a staggered grid its margins: a gap of space above, and side gaps that depend
 * on the item's column. The view must be laid out by a StaggeredGridLayoutManager, because its
 * layout params are cast to that type.
 */
package com.valvitor.mall.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class StaggeredGridLayoutSpaceItemDecoration extends RecyclerView.ItemDecoration {
    // 代表每个item之间空间大小
    private int space;
    // 列数
    private int columnCount;

    public StaggeredGridLayoutSpaceItemDecoration(int space, int columnCount) {
        this.space = space;
        this.columnCount = columnCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = space;//每个Item的顶部空出space的空间
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();//取得当前item的layoutParams
        int spanIndex = layoutParams.getSpanIndex();//取得当前item所在的列

        // With space 20 and two columns, column 0 gets left 20 and right 10, and column 1 gets
        // left 10 and right 20. A columnCount of 0 throws on the modulo.
        if (spanIndex % columnCount == 0) {//第一列（的item）
            outRect.left = space;//左边空出space的空间
            outRect.right = space/columnCount;//右边空出space/columnCount的空间
        } else {
            outRect.left = space/columnCount;//左边空出space/columnCount的空间
            outRect.right = space;//右边空出space的空间
        }
    }
}
