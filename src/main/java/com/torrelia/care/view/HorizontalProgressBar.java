/*
 * Holds progress as a float from 0 to 100 and redraws from it: startAnim only records a duration,
 * and nothing moves until the next setProgress. A duration of 0, the starting value and the one
 * stopAnim leaves, makes setProgress jump instead of slide.
 */
package com.torrelia.care.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress of the add-camera waiting screens: a rounded bar. After startAnim, each setProgress
 * slides the bar to the new value over the given time; stopAnim ends any slide where it is.
 */
public class HorizontalProgressBar extends View {

    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private int duration;
    private ValueAnimator animator;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim(int duration) {
        this.duration = duration;
    }

    public void stopAnim() {
        duration = 0;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: 150 becomes 100 and -5 becomes 0.
        float target = Math.max(0, Math.min(MAX, progress));
        // A running slide is cancelled first; progress already holds its last value, so the new
        // slide starts from there.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (duration <= 0) {
            this.progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(this.progress, target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            this.progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the animator so it stops redrawing a detached view.
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The fill is the track rect cut to progress: width 300 at 25 gives a right edge of 75,
        // with the same end radius as the track.
        rect.right = getWidth() * progress / MAX;
        paint.setColor(Color.parseColor("#30B5FF"));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
