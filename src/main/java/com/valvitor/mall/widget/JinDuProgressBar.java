/*
 * A View that draws a light pill-shaped track and over it a darker pill whose width is
 * progress/max of the view width; setCurrentProgress stores both values and requests a redraw.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 进度条 (秒杀已抢进度)：浅色圆角底条上画主题色进度。
 */
public class JinDuProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private float max = 100;

    public JinDuProgressBar(Context context) {
        this(context, null);
    }

    public JinDuProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置当前进度和最大值，如 (40, 100) 画出 40%。
     */
    public void setCurrentProgress(float progress, float max) {
        this.progress = progress;
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        // The colors are fixed ARGB values, and the track covers the whole view.
        paint.setColor(0xFFFDD5E1);
        canvas.drawRoundRect(rect, r, r, paint);
        // The fraction is clamped to 0-1 and is 0 when max is 0 or less, so (150, 100) draws a
        // full bar and (5, 0) draws no fill.
        float fraction = max > 0 ? Math.max(0, Math.min(1, progress / max)) : 0;
        if (fraction > 0) {
            // The fill is at least as wide as the view is high, so a tiny fraction still shows a
            // round cap: width 300, height 10 and fraction 0.01 give 10 px instead of 3.
            rect.right = Math.max(getHeight(), getWidth() * fraction);
            paint.setColor(0xFFFB4C7F);
            canvas.drawRoundRect(rect, r, r, paint);
        }
    }
}
