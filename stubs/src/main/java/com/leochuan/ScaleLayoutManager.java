/* Stand-in for the leochuan ViewPagerLayoutManager library (com.leochuan), which no registry serves:
 * a LinearLayoutManager that puts itemSpace between items, lets the first and last item reach the
 * middle of the list, and shrinks and fades each item by its distance from the middle. */
package com.leochuan;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ScaleLayoutManager extends LinearLayoutManager {
    /** Scale of an item one item-width or more away from the middle. */
    private static final float MIN_SCALE = 0.8f;

    private final int itemSpace;
    private float minAlpha = 1f;

    private final RecyclerView.ItemDecoration spacing = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            boolean horizontal = getOrientation() == HORIZONTAL;
            int space = horizontal ? parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()
                    : parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
            // The first and last item get an edge gap that lets them be scrolled to the middle.
            int edge = Math.max(0, (space - itemLength(view, space, horizontal)) / 2);
            int lead = position == 0 ? edge : itemSpace;
            int trail = position == state.getItemCount() - 1 ? edge : 0;
            if (horizontal) {
                outRect.set(lead, 0, trail, 0);
            } else {
                outRect.set(0, lead, 0, trail);
            }
        }
    };

    public ScaleLayoutManager(Context context, int itemSpace, int orientation) {
        super(context, orientation, false);
        this.itemSpace = itemSpace;
    }

    /** Alpha of an item one item-width or more away from the middle (1 = no fading). */
    public void setMinAlpha(float minAlpha) {
        this.minAlpha = Math.max(0f, Math.min(1f, minAlpha));
        requestLayout();
    }

    private static int itemLength(View view, int space, boolean horizontal) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int length = horizontal ? lp.width : lp.height;
        if (length >= 0) {
            return length;
        }
        if (length == ViewGroup.LayoutParams.MATCH_PARENT) {
            return space;
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return horizontal ? view.getMeasuredWidth() : view.getMeasuredHeight();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.addItemDecoration(spacing);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(spacing);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (!state.isPreLayout()) {
            transformChildren();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformChildren();
        return scrolled;
    }

    private void transformChildren() {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float middle = horizontal ? (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f
                : (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float centre = horizontal ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
            float length = (horizontal ? child.getWidth() : child.getHeight()) + itemSpace;
            float fraction = Math.min(1f, Math.abs(centre - middle) / Math.max(1f, length));
            // The smallest scale is fixed at MIN_SCALE in this stub, whereas the library's
            // ScaleLayoutManager lets it be set; for example, a child whose centre is half of (its
            // length + itemSpace) from the middle gets fraction 0.5, so its scale is 1 - 0.2 × 0.5
            // = 0.9.
            float scale = 1f - (1f - MIN_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(1f - (1f - minAlpha) * fraction);
        }
    }
}
