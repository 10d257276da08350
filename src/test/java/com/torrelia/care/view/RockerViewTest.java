/*
 * Drags across a 200 by 200 joystick and checks what its listener hears in state-change mode.
 */
package com.torrelia.care.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RockerViewTest {

    /** The PTZ panels move the camera by what the joystick reports: each new direction once, then the stop. */
    @Test
    public void dragReportsEachDirectionOnceThenFinish() {
        RockerView rocker = new RockerView(ApplicationProvider.getApplicationContext());
        // Lays the view out at 200 by 200; the drag below starts at its middle, 100,100.
        rocker.layout(0, 0, 200, 200);
        List<Object> seen = new ArrayList<>();
        rocker.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        rocker.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
            @Override
            public void onShakeStart() {
                seen.add("start");
            }

            @Override
            public void onShakeDirection(RockerView.Direction direction) {
                seen.add(direction);
            }

            @Override
            public void onShakeFinish() {
                seen.add("finish");
            }
        });
        touch(rocker, MotionEvent.ACTION_DOWN, 100, 100);
        // 80 left and 10 down of the start, which is reported as left.
        touch(rocker, MotionEvent.ACTION_MOVE, 20, 110);
        // Still mostly left, so state-change mode makes no new report.
        touch(rocker, MotionEvent.ACTION_MOVE, 10, 90);
        // 10 right and 80 down, with screen y growing downward, which is reported as down.
        touch(rocker, MotionEvent.ACTION_MOVE, 110, 180);
        // Lifting the finger ends the shake with finish.
        touch(rocker, MotionEvent.ACTION_UP, 110, 180);
        assertEquals(Arrays.asList("start", RockerView.Direction.DIRECTION_LEFT,
                RockerView.Direction.DIRECTION_DOWN, "finish"), seen);
    }

    private static void touch(RockerView view, int action, float x, float y) {
        // Down time and event time are 0, with no meta state; recycle below returns the event to
        // the pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
