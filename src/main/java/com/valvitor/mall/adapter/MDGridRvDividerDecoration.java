/*
 * Adds a fixed gap above every RecyclerView item by setting only the top offset. The gap is given
 * in dp and converted to pixels once, in the constructor.
 */
package com.valvitor.mall.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvitor.mall.utils.DensityUtil;

public class MDGridRvDividerDecoration extends RecyclerView.ItemDecoration {


    private int topSpace;
    public MDGridRvDividerDecoration(int topSpace) {
        this.topSpace = DensityUtil.getInstance().dip2px(topSpace);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.top = topSpace;
    }
}
