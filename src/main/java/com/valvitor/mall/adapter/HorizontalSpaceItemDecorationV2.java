/*
 * Gives RecyclerView items horizontal gaps. The outer edges of the list get the full converted
 * spacing, and each inner side gets half of it, so neighbours end up about one spacing apart.
 */
package com.valvitor.mall.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvitor.mall.global.SPMobileApplication;

public class HorizontalSpaceItemDecorationV2 extends RecyclerView.ItemDecoration {
    private int spacing;

    public HorizontalSpaceItemDecorationV2(int spacing) {
        this.spacing = dp2px(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();

        if (position == 0) {  //第一个 左边整宽，右边半宽
            outRect.left = spacing;
            // Reads the value just stored in left, so right is half of spacing; integer division
            // drops the remainder, e.g. 15 px gives 7.
            outRect.right = outRect.left / 2;
        } else if (position == count - 1) {  //最后一个 右边整宽，左边半宽
            outRect.right = spacing;
            outRect.left = outRect.right / 2;
        } else {  //中间正常两边都有边框
            {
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
