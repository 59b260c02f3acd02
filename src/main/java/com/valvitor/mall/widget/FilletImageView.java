/*
 * Same rounded-corner clipping as FilletImageViewV2, but it passes an 8 dp radius to the protected
 * constructor.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片 (四角 8dp)
 */
public class FilletImageView extends FilletImageViewV2 {

    public FilletImageView(Context context) {
        this(context, null);
    }

    public FilletImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 8);
    }
}
