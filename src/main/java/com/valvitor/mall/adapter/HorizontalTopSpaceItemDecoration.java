/*
 * Sets horizontal RecyclerView item offsets with no space at the list's outer edges. The first
 * item is padded only on the right, the last only on the left, and middle items on both sides.
 */
package com.valvitor.mall.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvitor.mall.global.SPMobileApplication;

public class HorizontalTopSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    /**
     * @param spacing left space and right space， unit is dp
     */
    public HorizontalTopSpaceItemDecoration(int spacing) {
        this.spacing = dp2px(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view not bound to an adapter position yields -1, which matches neither end unless the
        // adapter is empty, where count - 1 is also -1.
        int count = parent.getAdapter().getItemCount();

        if (position == 0) {  //第一个 左边无边框（紧贴）
            outRect.left = 0;
            outRect.right = spacing;
        } else if (position == count - 1) {  //最后一个 右边无边框（紧贴）
            outRect.right = 0;
            outRect.left = spacing;
        } else {  //中间正常两边都有边框
            {
                outRect.left = spacing;
                outRect.right = spacing;
            }
        }
    }

    //dp换成px
    private int dp2px(float dp) {
        final float scale = SPMobileApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
