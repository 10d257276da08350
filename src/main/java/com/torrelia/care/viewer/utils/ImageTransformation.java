/*
 * Rounds a center-cropped bitmap's corners by drawing it through a BitmapShader into a rounded
 * rectangle. It then paints a radius-sized square of the same shader back over each corner flagged
 * in square. Equality, the hash and the disk-cache key all come from radius and the square flags,
 * so Glide reuses a cached result only for the same combination.
 */
package com.torrelia.care.viewer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Glide transformation: crops the image to the target size and rounds its corners by radius
 * pixels. configure names the corners that stay square (left-top, right-top, left-bottom,
 * right-bottom).
 */
public class ImageTransformation extends BitmapTransformation {
    private final float radius;
    /**
     * All four flags are false by default, so every corner stays rounded until configure is
     * called.
     */
    private boolean[] square = new boolean[4];

    public ImageTransformation(Context context, int radius) {
        this.radius = radius;
    }

    public void configure(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        square = new boolean[]{leftTop, rightTop, leftBottom, rightBottom};
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader's bitmap and the canvas have the same size, so each shape drawn shows source
        // pixels at their own positions and the clamping never applies.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // These are the top-left origins of each corner square, in configure's order. For w 200, h
        // 100 and radius 10, the right-bottom square spans 190,90 to 200,100.
        float[][] corners = {{0, 0}, {w - radius, 0}, {0, h - radius}, {w - radius, h - radius}};
        for (int i = 0; i < 4; i++) {
            if (square[i]) {
                canvas.drawRect(corners[i][0], corners[i][1], corners[i][0] + radius, corners[i][1] + radius, paint);
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransformation && ((ImageTransformation) o).radius == radius
                && Arrays.equals(((ImageTransformation) o).square, square);
    }

    @Override
    public int hashCode() {
        return (int) radius * 31 + Arrays.hashCode(square);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes the same fields that equals compares. For radius 10 with no square corners the
        // text is "ImageTransformation10.0[false, false, false, false]".
        messageDigest.update(("ImageTransformation" + radius + Arrays.toString(square)).getBytes(Charset.forName("UTF-8")));
    }
}
