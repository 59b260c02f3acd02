/*
 * A ScrollView forced to OVER_SCROLL_ALWAYS, so edge feedback shows even when the content is
 * shorter than the view; both constructors end in the two-argument one.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滑到头时可以回弹的ScrollView
 */
public class BounceScrollView extends ScrollView {

    public BounceScrollView(Context context) {
        this(context, null);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }
}
