/*
 * Gives RecyclerView items horizontal gaps. The first item gets space only on its right, the last
 * only on its left, and every other item on both sides. Outer edges sit flush, and inner
 * neighbours end up twice the converted spacing apart.
 */
package com.valvitor.mall.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvitor.mall.global.SPMobileApplication;

public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    /**
     * @param spacing left space and right space， unit is dp
     */
    public HorizontalSpaceItemDecoration(int spacing) {
        // Converted to pixels once here with the application's display density, so 8 dp at density
        // 2.0 gives (int)(16 + 0.5) = 16 px.
        this.spacing = dp2px(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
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
