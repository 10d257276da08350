/*
 * Custom view that shades a full-width band marking a download range and labels it with a
 * duration. The band starts at a fixed anchor line just below the vertical centre and spans
 * startPos minus endPos. It grows downward when endPos is less than startPos and upward otherwise.
 * setDownloadStartPos does not redraw; only setDownloadEndPos and reset invalidate, so callers set
 * the start before the end. setDuration only stores the label, which appears on the next redraw.
 */
package com.ixvevan.client.ui.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixvevan.client.R;

class DownloadView extends View {


    private Paint textPaint;
    private Paint backgroundPaint;

    private String durationText;

    private float endPos;

    private float startPos;

    private int viewHeight;

    private int viewWidth;

    private Paint linePaint;

    private String logTag = DownloadView.class.getSimpleName();

    public DownloadView(Context context) {
        super(context);
        initPaints();
    }

    public DownloadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        backgroundPaint = new Paint();
        textPaint = new Paint();
        linePaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(R.color.color_4BF5A623));
        textPaint.setColor(getResources().getColor(R.color.color_F5A623));
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_14));
        linePaint.setColor(getResources().getColor(R.color.color_F5A623));
        linePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.dp_1));
    }


    /**
     * With start and end both zero, onDraw draws a zero-height band, skips the edge line and, with
     * an empty label, draws no text.
     */
    public void reset() {
        startPos = 0;
        endPos = 0;
        durationText = "";
        invalidate();
    }

    public void setDownloadEndPos(float endPos) {
        this.endPos = endPos;
        Log.e(logTag, "setDownloadEndPos endPos:" + endPos);
        invalidate();

    }

    public void setDownloadStartPos(float startPos) {
        this.startPos = startPos;
        Log.e(logTag, "setDownloadStartPos startPos:" + startPos);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Anchor line at half the measured height plus 5dp; viewHeight stays 0 until onSizeChanged
        // has run.
        float top = viewHeight / 2f
                + getResources().getDimensionPixelSize(R.dimen.dp_5);
        // Example: top 105, startPos 300 and endPos 260 give bottom 145, a 40px band below the
        // anchor; swapping the two positions gives bottom 65, above it.
        float bottom = startPos - endPos + top;
        Log.e(logTag, "onDraw: top:" + top + ",bottom:" + bottom);
        canvas.drawRect(0, top, viewWidth, bottom, backgroundPaint);
        if (!TextUtils.isEmpty(durationText)) {

            int distance = (int) Math.abs(bottom - top);
            float textHeight;
            // A band shorter than 20dp has no room for text inside, so the baseline goes 5dp above
            // whichever edge is higher. Otherwise it sits three fifths of the way down from the
            // higher edge, so distance 40 with top 105 gives baseline 129.
            if (distance < getResources().getDimensionPixelSize(R.dimen.dp_20)) {
                textHeight = top > bottom ? bottom - getResources().getDimensionPixelSize(R.dimen.dp_5) : top - getResources().getDimensionPixelSize(R.dimen.dp_5);
            } else {
                textHeight = top > bottom ? distance * 3 / 5f + bottom : distance * 3 / 5f + top;
            }
            // Text starts two fifths of the way across the width.
            canvas.drawText(durationText, viewWidth * 2 / 5f, textHeight, textPaint);
        }
        // The edge line marks only the moving end of the band, and only when the band has height.
        if (top != bottom) {
            canvas.drawLine(0, bottom, viewWidth, bottom, linePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        Log.e(logTag, "onSizeChanged: width:" + viewWidth + ",height:" + viewHeight);
    }

    public void setDuration(long duration) {
        // Converts milliseconds to minutes and seconds and drops whole hours. For example,
        // 3,725,000 ms is 3725 s, shown as 2 minutes 5 seconds.
        int second = (int) (duration / 1000);
        int second_ = second % 60;
        int min = (second / 60) % 60;
        durationText = String.format(getResources().getString(R.string.video_list_video_time_duration_label), min, second_);
    }
}
