/*
 * onDraw derives the square from the view's current size on every draw, so it follows layout
 * changes without stored geometry; setResultShown and refresh only trigger a redraw.
 */
package com.torrelia.care.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scanner's overlay: a clear square in the middle of a dimmed preview, dimmed further while a
 * result is shown.
 */
public class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean resultShown;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResultShown(boolean resultShown) {
        this.resultShown = resultShown;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The side is two thirds of the shorter edge, centred: on a 1080 by 1920 view size is 720,
        // left 180 and top 600.
        int size = Math.min(width, height) * 2 / 3;
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        paint.setStyle(Paint.Style.FILL);
        // Alpha 0xB0 against 0x60 darkens the dim while a result shows.
        paint.setColor(resultShown ? 0xB0000000 : 0x60000000);
        // Four rectangles, above, left, right and below, cover all but the square, so the preview
        // shows through it undimmed.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, top + size, paint);
        canvas.drawRect(left + size, top, width, top + size, paint);
        canvas.drawRect(0, top + size, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFF00CCFF);
        // The 4 pixel stroke is centred on the square's edge.
        canvas.drawRect(left, top, left + size, top + size, paint);
    }
}
