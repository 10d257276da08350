/*
 * Centres the text together with a left or right compound drawable by shifting the canvas before
 * TextView draws. The gravity is pinned to the drawable's side. The canvas then moves toward the
 * middle by half of the free width, which is the view width minus the text, drawable padding,
 * drawable width and horizontal padding. With no drawable the text is simply centred.
 */
package com.torrelia.care.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Index 0 is the left compound drawable and index 2 is the right one.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            Drawable drawableLeft = drawables[0];
            Drawable drawableRight = drawables[2];
            float textWidth = getPaint().measureText(getText().toString());
            if (drawableLeft != null) {
                setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                float bodyWidth = textWidth + getCompoundDrawablePadding() + drawableLeft.getIntrinsicWidth();
                // The shift applies only when the content is narrower than the view; wider content
                // is drawn from its gravity edge without a shift.
                if (getWidth() - bodyWidth > 0)
                    canvas.translate((getWidth() - bodyWidth - getPaddingRight() - getPaddingStart()) / 2, 0);
            }

            // With both drawables set, the two shifts cancel each other and the END gravity from
            // this branch stays in effect.
            if (drawableRight != null) {
                setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                float bodyWidth = textWidth + getCompoundDrawablePadding() + drawableRight.getIntrinsicWidth();
                if (getWidth() - bodyWidth > 0)
                    canvas.translate(-(getWidth() - bodyWidth - getPaddingRight() - getPaddingStart()) / 2, 0);
            }

            if (drawableRight == null && drawableLeft == null) {
                setGravity(Gravity.CENTER);
            }
        }
        super.onDraw(canvas);
    }
}
