/*
 * Gives every grid item half the spacing on each side, so neighbours end up a full spacing apart
 * and the outer edges get half.
 */
package com.valvitor.mall.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvitor.mall.global.SPMobileApplication;

public class ShopGoodSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public ShopGoodSpaceItemDecoration(int spacing) {
        // The constructor takes the spacing in dp and stores it in pixels.
        this.spacing = dp2px(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //每个格子四周各留一半的间距

        outRect.left = spacing / 2;

        outRect.right = spacing / 2;
        outRect.top = spacing / 2;
        outRect.bottom = spacing / 2;

    }


    private int dp2px(float dp) {
        final float scale = SPMobileApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5, which gives 28 px.
        return (int) (dp * scale + 0.5f);
    }
}
