/*
 * Sets horizontal item offsets for a RecyclerView: full converted spacing at the outer edge of the
 * first and last items and half spacing on every inner side, giving neighbours roughly one spacing
 * between them.
 */
package com.valvitor.mall.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvitor.mall.global.SPMobileApplication;

public class HorizontalSpaceItemSmlTitleDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public HorizontalSpaceItemSmlTitleDecoration(int spacing) {
        // Pixels are derived once from the application's display density, e.g. 10 dp at density
        // 3.0 gives (int)(30 + 0.5) = 30 px.
        this.spacing = dp2px(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();

        if (position == 0) {  //第一个 左边整宽，右边半宽
            outRect.left = spacing;
            outRect.right = outRect.left / 2;
        } else if (position == count - 1) {  //最后一个 右边整宽，左边半宽
            outRect.right = spacing;
            // Half is taken from the value just stored in right.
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
