/*
 * A TextView that counts down to an end time on the elapsed-realtime clock, rescheduling itself
 * through a posted Runnable. start sets endTime and the running and counting flags, then ticks
 * once. Each tick redraws and either posts the next tick at the next whole second or, at zero,
 * clears both flags and fires the end listener. stop and detaching remove pending ticks;
 * reattaching resumes only while running is still set.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时控件：显示 HH:MM:SS，每秒刷新一次，到 0 时停住。
 */
public class CountdownView extends TextView {

    private long endTime;// 结束时刻 (SystemClock.elapsedRealtime)
    private boolean running;
    private boolean counting;// 剩余时间大于0时开始, 倒计时结束时回调
    private OnCountdownEndListener onCountdownEndListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The remaining time is recomputed from the clock on each tick, so late ticks do not
            // add up to drift.
            long left = endTime - SystemClock.elapsedRealtime();
            show(left);
            // With 2300 ms left the view shows 00:00:03 and ticks again in 300 ms, when 2000 ms
            // shows 00:00:02; exact multiples of 1000 wait a full second.
            if (left > 0 && running) {
                // 对齐到下一个整秒
                postDelayed(this, left % 1000 == 0 ? 1000 : left % 1000);
            } else {
                // ended holds only when a started, nonzero countdown reaches zero; a tick that
                // finds running cleared ends without a callback.
                boolean ended = running && counting && left <= 0;
                running = false;
                counting = false;
                if (ended && onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(CountdownView.this);
                }
            }
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        show(0);
    }

    /**
     * 开始倒计时，millis 为剩余毫秒数；再次调用会重新开始。
     */
    public void start(long millis) {
        stop();
        // Negative millis is clamped to 0, so the view shows 00:00:00 and the first tick ends
        // without a callback, because counting is false.
        endTime = SystemClock.elapsedRealtime() + Math.max(0, millis);
        running = true;
        counting = millis > 0;
        tick.run();
    }

    /**
     * 倒计时走到 0 时回调(从 0 开始的倒计时不回调)
     */
    public interface OnCountdownEndListener {
        void onEnd(CountdownView countdownView);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.onCountdownEndListener = onCountdownEndListener;
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    private void show(long millis) {
        // Rounds up to whole seconds, so 1 ms shows 00:00:01 and only 0 shows 00:00:00; hours are
        // not capped, so 100 hours prints 100:00:00.
        long seconds = (Math.max(0, millis) + 999) / 1000;
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 从窗口移除后重新加入时继续计时
        if (running) {
            // Removing first prevents two tick chains if one is still queued.
            removeCallbacks(tick);
            tick.run();
        }
    }
}
