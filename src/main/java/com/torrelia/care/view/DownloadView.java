/*
 * Paints a horizontal band that starts just below the view's vertical centre and stretches by the
 * difference between a start and an end position, with a line on its moving edge and an optional
 * duration label. Callers set the start with setDownloadStartPos and then the end with
 * setDownloadEndPos, which is the call that triggers a redraw; setDuration also waits for the next
 * redraw. Width and height come from onSizeChanged and stay zero until the first layout. clear
 * resets all three values and redraws an empty band.
 */
package com.torrelia.care.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.hm.base.R;

public class DownloadView extends View {

    private Paint paint;
    private Paint linePaint;
    private Paint textPaint;
    private float startPos;
    private float endPos;
    private int width;
    private int height;
    private String TAG = DownloadView.class.getSimpleName();
    private String time;

    public DownloadView(Context context) {
        super(context);
        init();
    }

    public DownloadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        textPaint = new Paint();
        linePaint=new Paint();
        // The fill, text and line paints are configured once here from resources and reused on
        // every draw.
        paint.setColor(getResources().getColor(R.color.color_4BF5A623));
        textPaint.setColor(getResources().getColor(R.color.color_F5A623));
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_14));
        linePaint.setColor(getResources().getColor(R.color.color_F5A623));
        linePaint.setStrokeWidth((float) getResources().getDimensionPixelSize(R.dimen.dp_1));
    }

    public void clear() {
        startPos = 0;
        endPos = 0;
        time = "";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //距离顶部
        float topY = (float) height / 2 + getResources().getDimensionPixelSize(R.dimen.dp_5);
        //距离顶部
        float bottomY = topY + (startPos - endPos);
        Log.e(TAG, "onDraw: top:" + topY + ",bottom:" + bottomY);
        canvas.drawRect(0, topY, width, bottomY, paint);
        if (!TextUtils.isEmpty(time)) {
            int heightRect = (int) (Math.abs(bottomY - topY));
            float holdY = 0.0f;
            // Bands shorter than dp_20 put the label baseline dp_5 above the upper edge so the
            // text sits outside the band. Taller bands put it three fifths of the way down from
            // the upper edge, so a band 60 px tall gives the upper edge plus 36.
            if (heightRect < getResources().getDimensionPixelSize(R.dimen.dp_20)) {
                if (topY > bottomY) {
                    holdY = bottomY - getResources().getDimensionPixelSize(R.dimen.dp_5);
                } else {
                    holdY = topY - getResources().getDimensionPixelSize(R.dimen.dp_5);
                }
            } else {
                if (topY > bottomY) {
                    holdY = heightRect * 3 / 5.0f + bottomY;
                } else {
                    holdY = heightRect * 3 / 5.0f + topY;
                }
            }
            canvas.drawText(time, width * 2 / 5.0f, holdY, textPaint);
        }
        // The edge line is skipped when start and end are equal, so a cleared band draws nothing
        // visible.
        if(topY!=bottomY) {
            canvas.drawLine(0,bottomY,width,bottomY,linePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
        Log.e(TAG, "onSizeChanged: width:" + width + ",height:" + height);
    }

    public void setDownloadEndPos(float endPos) {
        this.endPos = endPos;
        Log.e(TAG, "setDownloadEndPos endPos:" + endPos);
        invalidate();
    }

    public void setDownloadStartPos(float startPos) {
        this.startPos = startPos;
        Log.e(TAG, "setDownloadStartPos startPos:" + startPos);
    }

    public void setDuration(long time) {
        String remindTime = "";
        // Milliseconds become whole seconds, and minutes wrap at 60, so hours are dropped: 3725000
        // ms gives 3725 s, then 2 minutes and 5 seconds.
        int second = (int) (time / 1000);
        int seconds = second % 60;
        int minutes = (second/60) % 60;
        remindTime = String.format(getResources().getString(R.string.video_list_video_time_duration_label), minutes, seconds);
        this.time = remindTime;
    }
}
