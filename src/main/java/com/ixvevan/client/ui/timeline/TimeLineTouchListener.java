/*
 * Tracks a touch on one time item of a timeline, adding up the finger's absolute movement on each
 * axis since the press. On release, a short or nearly still touch counts as a tap and selects that
 * item's time. Every release also starts the scroll-stop checks in the view's handler. The return
 * value lets the view consume the touch or pass it on, depending on scrollEnabled.
 */
package com.ixvevan.client.ui.timeline;

import android.view.MotionEvent;
import android.view.View;

/**
 * 时间轴上时间项的触摸监听，轻触时选中对应时间
 */
class TimeLineTouchListener implements View.OnTouchListener {
    final BaseTimeLineView view;
    final String timeStr;

    TimeLineTouchListener(BaseTimeLineView view, String timeStr) {
        this.view = view;
        this.timeStr = timeStr;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: //手指第一次触摸屏幕+
                view.isTouching = true;
                //记录开始的xy坐标
                view.lastTouchX = event.getX();
                view.lastTouchY = event.getY();
                view.movedX = 0;
                view.movedY = 0;
                view.touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE: //手指滑动+
                //记录每次滑动时候xy坐标与上次的累减的差值
                view.movedX += Math.abs(event.getX() - view.lastTouchX);
                view.movedY += Math.abs(event.getY() - view.lastTouchY);
                //更新每次坐标
                view.lastTouchX = event.getX();
                view.lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP: //手指抬起
                long sTime = System.currentTimeMillis();
                // A release counts as a tap if under 200 ms passed since the press, or if both
                // totals stay below 20. For example, a 500 ms press that moved 25 px horizontally
                // is not a tap.
                if (sTime - view.touchDownTime < 200 || (view.movedX < 20 && view.movedY < 20)) { //移动距离小于20时为点击，大于该值为滑动
                    view.onTimeClicked(timeStr);
                    view.isTouching = false;
                }
                view.scrollHandler.sendEmptyMessageDelayed(1000, 200);
            default:
                break;
        }

        return !view.scrollEnabled;//放行滑动 设为true拦截
    }
}
