/*
 * A Glide bitmap transformation that resizes a bitmap to a fixed pixel width and keeps its aspect
 * ratio. It ignores the outWidth and outHeight that Glide passes in.
 */
package com.valvitor.mall.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 把图片等比缩放到给定宽度 (像素)，高度按原图比例计算。
 */
public class ScaleGeometricRatioTransform extends BitmapTransformation {

    private final int targetWidth;

    public ScaleGeometricRatioTransform(int targetWidth, Context context) {
        super(context);
        this.targetWidth = targetWidth;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A non-positive target width, or an image that already has that width, is returned
        // unchanged.
        if (targetWidth <= 0 || toTransform.getWidth() == targetWidth) {
            return toTransform;
        }
        // An 800x600 source scaled to width 400 gives 600 * 400 / 800 = 300. The height is clamped
        // to at least 1 px so a very wide image never scales to zero height.
        int height = Math.max(1, Math.round(toTransform.getHeight() * (float) targetWidth / toTransform.getWidth()));
        return Bitmap.createScaledBitmap(toTransform, targetWidth, height, true);
    }

    @Override
    public String getId() {
        // The id includes the width, so cached results for different widths are kept apart.
        return "ScaleGeometricRatioTransform." + targetWidth;
    }
}
