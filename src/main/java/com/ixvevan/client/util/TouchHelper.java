/*
 * Routes a view's touch events to the platform's gesture and scale detectors. Drags become
 * onTouchMove, carrying the SensorAngle and the current event's model type; pinches become
 * onPinchScale; double taps become onDoubleClick. Confirmed single taps go to a separate click
 * listener. No event is handled until setEnabled(true) has been called and a TouchConfig has been
 * set.
 */
package com.ixvevan.client.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Turns the touches on a VR view into moves, pinches, double taps and single clicks.
 */
public class TouchHelper {
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final SensorAngle sensorAngle = new SensorAngle();
    private boolean enabled;
    private TouchConfig touchConfig;
    private TouchListener touchListener;
    private OnClickListener clickListener;
    /**
     * Stored by the latest handleTouchEvent, so the scroll callback, which runs during that call,
     * reports it.
     */
    private int modelType;

    public TouchHelper(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (touchListener != null) {
                    touchListener.onTouchMove(distanceX, distanceY, sensorAngle, modelType);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (touchListener != null) {
                    touchListener.onDoubleClick();
                }
                return true;
            }

            // The detector confirms a single tap only once a double tap is ruled out, so one tap
            // never produces both a click and a double click.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (clickListener != null) {
                    clickListener.onClick(e);
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (touchListener != null) {
                    touchListener.onPinchScale(detector.getScaleFactor());
                }
                return true;
            }
        });
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTouchConfig(TouchConfig touchConfig) {
        this.touchConfig = touchConfig;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns false without reading the event when disabled or when no config is set, leaving the
     * view to handle the touch. The scale detector sees every event first. The result is true when
     * the gesture detector consumes the event or a pinch is in progress, so the view keeps
     * receiving the gesture.
     */
    public boolean handleTouchEvent(MotionEvent event, int modelType) {
        if (!enabled || touchConfig == null) {
            return false;
        }
        this.modelType = modelType;
        scaleDetector.onTouchEvent(event);
        return gestureDetector.onTouchEvent(event) || scaleDetector.isInProgress();
    }

    public interface TouchListener {
        void onTouchMove(float distanceX, float distanceY, SensorAngle sensorAngle, int modelType);

        void onPinchScale(float scaleFactor);

        void onDoubleClick();
    }

    public interface OnClickListener {
        void onClick(MotionEvent event);
    }
}
