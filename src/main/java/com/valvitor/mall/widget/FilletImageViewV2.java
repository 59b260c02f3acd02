/*
 * An ImageView that clips its drawing to a rounded rectangle covering its full size. The radius in
 * dp is fixed at construction: 5 for the public constructors, or whatever a subclass passes to the
 * protected one.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片 (四角 5dp)，按圆角裁剪绘制。
 */
public class FilletImageViewV2 extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public FilletImageViewV2(Context context) {
        this(context, null);
    }

    public FilletImageViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 5);
    }

    protected FilletImageViewV2(Context context, AttributeSet attrs, int radiusDp) {
        super(context, attrs);
        // dp to pixels: 5 dp at density 3.0 is 15 px.
        radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds and path are rebuilt on each draw so the clip follows size changes; only
        // super.onDraw is clipped, not the background.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
