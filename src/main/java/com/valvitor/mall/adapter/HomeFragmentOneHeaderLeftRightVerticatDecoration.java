/*
 * Adds horizontal spacing to a two-column product grid that may carry header rows. For each
 * non-header child it alternates by adapter position. Even positions get the outer gap on the
 * right and half the item gap on the left, and odd positions get the reverse.
 */
package com.valvitor.mall.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.valvitor.mall.utils.DensityUtil;

/**
 * 首页 推荐产品 RecyclerView 设置装饰
 */
public class HomeFragmentOneHeaderLeftRightVerticatDecoration extends RecyclerView.ItemDecoration {
    private int itemSpace = 0;
    private int leftRightSpace = 0;


    /**
     *
     * @param space item间隔
     * @param leftRightSpace 左右外边间隔
     */
    public HomeFragmentOneHeaderLeftRightVerticatDecoration(int space, int leftRightSpace) {
        // Each neighbour supplies half the gap, so two adjacent tiles add up to the full gap. For
        // example, if dip2px gives 20, each side gets 10.
        itemSpace = DensityUtil.getInstance().dip2px(space) / 2;
        this.leftRightSpace = DensityUtil.getInstance().dip2px(leftRightSpace);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);

        if (parent.getAdapter() instanceof SmartRecyclerAdapter) {

            // Rows whose view type is -1 get no offsets.
            if(((SmartRecyclerAdapter)parent.getAdapter()).getItemViewType(position) != -1){
                // Parity uses the adapter position, which counts header rows. Position 1 gets left
                // = leftRightSpace and right = itemSpace; position 2 gets the opposite.
                if (position % 2 == 0) {
                    outRect.right = leftRightSpace;
                    outRect.left = itemSpace;
                } else {
                    outRect.left = leftRightSpace;
                    outRect.right = itemSpace;

                }
            }
        } else {

            // Without a SmartRecyclerAdapter, the adapter is treated as a BaseQuickAdapter, and
            // its HEADER_VIEW rows get no offsets.
            if(((BaseQuickAdapter)parent.getAdapter()).getItemViewType(position) != BaseQuickAdapter.HEADER_VIEW){
                if (position % 2 == 0) {
                    outRect.right = leftRightSpace;
                    outRect.left = itemSpace;
                } else {
                    outRect.left = leftRightSpace;
                    outRect.right = itemSpace;

                }
            }
        }
    }
}
