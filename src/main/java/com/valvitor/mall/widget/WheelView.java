/*
 * A scrolling picker that pads the list with offset empty rows at each end and sets its own height
 * to 2 * offset + 1 rows, so the selected item is always the middle visible row. When a finger
 * lifts, a polling Runnable waits until the scroll position stops changing, snaps to the nearest
 * row and selects the row in the middle. Selection indexes count the padded list. setSeletion
 * scrolls and highlights without calling the listener; only a snap after a touch does.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择: 上下各留 offset 个空行, 停下时对齐到中间一行.
 * 回调的 selectedIndex 含 offset(第一项为 offset)
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    /**
     * A vertical container holding one TextView per padded item, exposed through getViews.
     */
    private LinearLayout views;
    private List<String> items = new ArrayList<>();
    private int offset = 1;
    private int itemHeight;
    private int selectedIndex = 1;
    /**
     * -1 never matches a ScrollView position, so the first poll after a touch records the position
     * and waits another 50 ms instead of snapping at once.
     */
    private int lastScrollY = -1;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable scrollCheck = new Runnable() {
        @Override
        public void run() {
            // If the position moved during the last 50 ms, a fling is still running, so the poll
            // records the new position and checks again.
            if (lastScrollY != getScrollY()) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            // Rounds to the nearest row: with 80 px rows and scrollY 130, 1.625 rounds to 2, and
            // the view snaps to 160.
            int index = Math.round(getScrollY() / (float) itemHeight);
            smoothScrollTo(0, index * itemHeight);
            // The row at the top of the view is at the scroll index, so the middle row is index +
            // offset. With offset 1 and index 2 this is padded index 3, the third real item.
            select(index + offset);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // Rows are 40dp high, which is 80 px at density 2.
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        // Must be called before setItems, which reads the offset when it pads the list and sets
        // the height.
        this.offset = offset;
    }

    public LinearLayout getViews() {
        return views;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    public void setItems(List<String> list) {
        items.clear();
        views.removeAllViews();
        // Leading empty rows let the first real item reach the middle row.
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            tv.setText(item);
            views.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // getLayoutParams must not be null here, so the view needs layout params or a parent
        // first. With offset 1 the height is 3 rows, 240 px at density 2.
        getLayoutParams().height = itemHeight * (offset * 2 + 1);
        setLayoutParams(getLayoutParams());
        // Each new item list selects its first real item.
        setSeletion(0);
    }

    /**
     * 选中列表中的第 position 项(不含offset)
     */
    public void setSeletion(final int position) {
        // position counts real items, but the stored index is padded: position 0 with offset 1
        // stores 1. The colour updates now, while the scroll is posted so it runs after pending
        // layout.
        selectedIndex = position + offset;
        refreshColor();
        post(new Runnable() {
            @Override
            public void run() {
                // Scrolling the first position rows up puts item position + offset in the middle
                // row.
                scrollTo(0, position * itemHeight);
            }
        });
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    private void select(int index) {
        // Ignores the padding rows, which a snap to either end could otherwise select.
        if (index < offset || index >= items.size() - offset) {
            return;
        }
        selectedIndex = index;
        refreshColor();
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private void refreshColor() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = -1;
            // Polling starts only when a finger lifts; every event still reaches ScrollView's own
            // handling.
            postDelayed(scrollCheck, 50);
        }
        return super.onTouchEvent(ev);
    }
}
