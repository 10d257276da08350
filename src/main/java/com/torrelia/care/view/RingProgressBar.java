/*
 * setProgress stores a whole percentage and asks for a redraw; onDraw sizes the ring, its stroke
 * and the text from the shorter side of the view, so the ring stays round and centred in any
 * shape.
 */
package com.torrelia.care.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress as a ring that fills clockwise from the top, with the percentage in the
 * middle.
 */
public class RingProgressBar extends View {

    private static final int MAX = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Values outside 0..100 are held at the nearest end. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        ringPaint.setStrokeWidth(stroke);
        // The circle is inset by half the stroke so the stroke stays inside: size 120 gives stroke
        // 10 and a radius of 55, reaching out to 60.
        float half = (size - stroke) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - half, cy - half, cx + half, cy + half);
        ringPaint.setColor(Color.parseColor("#4CFFFFFF"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#30B5FF"));
        // -90 degrees is the top; 25% sweeps 90 degrees clockwise from there.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, ringPaint);
        textPaint.setTextSize(size / 4f);
        // Moves the baseline down by half of ascent plus descent so the text's middle sits on the
        // centre.
        canvas.drawText(progress + "%", cx, cy - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
    }
}
