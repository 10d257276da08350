/*
 * Touch events move a stick circle whose centre (stickX, stickY) is kept within the area less the
 * stick's radius; moveStick turns each position into a Direction and tells the listener when it
 * changes. current holds the last direction so repeats can be dropped, and it goes back to CENTER
 * on release. Sizes come from the shorter side of the view: the area radius is half of it and the
 * stick radius a third of that.
 */
package com.torrelia.care.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Joystick of the PTZ panels: a round area with a stick that follows the finger. A drag reports
 * the direction the stick points to; releasing brings the stick back to the middle.
 */
public class RockerView extends View {

    public enum CallBackMode {
        /** onShakeDirection fires only when the direction changes. */
        CALL_BACK_MODE_STATE_CHANGE
    }

    public enum DirectionMode {
        /** Four directions, each a quarter of the circle centred on an axis. */
        DIRECTION_4_ROTATE_45
    }

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN, DIRECTION_CENTER
    }

    public interface OnShakeListener {
        void onShakeStart();

        void onShakeDirection(Direction direction);

        void onShakeFinish();
    }

    /** Part of the area radius, around the middle, where the stick points nowhere. */
    private static final float DEAD_ZONE = 0.25f;

    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable areaBackground;
    private CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_STATE_CHANGE;
    private OnShakeListener listener;
    /**
     * CENTER is stored but never passed to onShakeDirection, so passing through the middle and
     * back re-reports the same direction.
     */
    private Direction current = Direction.DIRECTION_CENTER;
    private float stickX;
    private float stickY;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        areaPaint.setColor(Color.parseColor("#33000000"));
        stickPaint.setColor(Color.parseColor("#CC30B5FF"));
    }

    public void setCallBackMode(CallBackMode mode) {
        callBackMode = mode;
    }

    public void setOnShakeListener(DirectionMode mode, OnShakeListener listener) {
        this.listener = listener;
    }

    public void changeAreaBackground(Drawable drawable) {
        areaBackground = drawable;
        invalidate();
    }

    /**
     * A 300 by 200 view gives an area radius of 100, a stick radius of 33.3, a stick travel limit
     * of 66.7 and a dead zone of 25.
     */
    private float areaRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    private float stickRadius() {
        return areaRadius() / 3f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stick starts, and restarts after each resize, at the middle.
        stickX = w / 2f;
        stickY = h / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = areaRadius();
        if (areaBackground != null) {
            // The drawable is bounded to the square around the area circle and replaces the drawn
            // circle.
            areaBackground.setBounds((int) (cx - r), (int) (cy - r), (int) (cx + r), (int) (cy + r));
            areaBackground.draw(canvas);
        } else {
            canvas.drawCircle(cx, cy, r, areaPaint);
        }
        canvas.drawCircle(stickX, stickY, stickRadius(), stickPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // onShakeStart comes before the first moveStick, so the listener sees the start
                // before any direction; returning true keeps the move and up events coming.
                if (listener != null) {
                    listener.onShakeStart();
                }
                moveStick(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveStick(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release puts the stick back in the middle and resets current without an
                // onShakeDirection call; only onShakeFinish is sent.
                stickX = getWidth() / 2f;
                stickY = getHeight() / 2f;
                current = Direction.DIRECTION_CENTER;
                invalidate();
                if (listener != null) {
                    listener.onShakeFinish();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Keeps the stick inside the area and reports the direction it points to: the axis the drag
     * is longer on decides, so the boundaries lie on the diagonals.
     */
    private void moveStick(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float distance = (float) Math.hypot(dx, dy);
        float limit = areaRadius() - stickRadius();
        // Clamping scales dx and dy by the same factor: with limit 66.7, a touch 100 right of
        // centre lands at 66.7. The distance > 0 test keeps the division off zero.
        if (distance > limit && distance > 0) {
            dx = dx * limit / distance;
            dy = dy * limit / distance;
        }
        stickX = getWidth() / 2f + dx;
        stickY = getHeight() / 2f + dy;
        invalidate();

        Direction direction;
        // The dead zone uses the unclamped distance: 20 from centre in the view above is CENTER.
        if (distance < areaRadius() * DEAD_ZONE) {
            direction = Direction.DIRECTION_CENTER;
        } else if (Math.abs(dx) >= Math.abs(dy)) {
            direction = dx < 0 ? Direction.DIRECTION_LEFT : Direction.DIRECTION_RIGHT;
        } else {
            direction = dy < 0 ? Direction.DIRECTION_UP : Direction.DIRECTION_DOWN;
        }
        if (direction == current && callBackMode == CallBackMode.CALL_BACK_MODE_STATE_CHANGE) {
            return;
        }
        current = direction;
        if (direction != Direction.DIRECTION_CENTER && listener != null) {
            listener.onShakeDirection(direction);
        }
    }
}
