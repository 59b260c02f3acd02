/*
 * A clickable FrameLayout whose children are drawn clipped to the largest circle centered in its
 * bounds.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 圆形的FrameLayout(按钮用), 内容按圆形裁剪
 */
public class CircleFrameLayout extends FrameLayout {

    private final Path path = new Path();

    public CircleFrameLayout(Context context) {
        this(context, null);
    }

    public CircleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path is rebuilt on each draw so size changes take effect; the radius uses the
        // shorter side, so 100x60 gives a circle of radius 30 centered at (50, 30).
        path.reset();
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save/restore limits the clip to the children; the layout's own background is drawn
        // before dispatchDraw and stays unclipped.
        canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
