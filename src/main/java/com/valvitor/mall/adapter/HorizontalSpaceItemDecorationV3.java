/*
 * Gives RecyclerView items horizontal gaps with both outer edges flush and half the converted
 * spacing on each inner side, so neighbours end up one spacing apart.
 */
package com.valvitor.mall.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvitor.mall.global.SPMobileApplication;

public class HorizontalSpaceItemDecorationV3 extends RecyclerView.ItemDecoration {
    private int spacing;

    /**
     * @param spacing left space and right space， unit is dp
     */
    public HorizontalSpaceItemDecorationV3(int spacing) {
        this.spacing = dp2px(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();

        // Also taken when there is only one item, which then gets no left margin and half spacing
        // on its right.
        if (position == 0) {  //第一个 左边无边框（紧贴）
            outRect.left = 0;
            outRect.right = spacing / 2;
        } else if (position == count - 1) {  //最后一个 右边无边框（紧贴）
            outRect.right = 0;
            outRect.left = spacing / 2;
        } else {  //中间正常两边都有边框
            {
                // Odd pixel counts lose one to integer division: 9 px gives 4 on each side, so the
                // gap is 8 px.
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }
    }

    //dp换成px
    private int dp2px(float dp) {
        final float scale = SPMobileApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
