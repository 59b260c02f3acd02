/*
 * A TextView limited to five lines that switches between that limit and no limit on each tap.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 文字最多显示5行, 点击展开或收起
 */
public class ExpandTextView extends AppCompatTextView implements View.OnClickListener {

    private static final int MAX_LINES = 5;
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting itself as click listener makes the view clickable; a caller's setOnClickListener
        // would replace the toggle.
        setMaxLines(MAX_LINES);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        // Integer.MAX_VALUE removes the line cap.
        setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
    }
}
