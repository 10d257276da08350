/*
 * Turns a click recognised by the VR touch helper into performClick on the controller's render
 * view, so view click listeners also see taps in VR mode.
 */
package com.ixvevan.client.business;

import android.view.MotionEvent;

import com.ixvevan.client.util.TouchHelper;

class TouchClickListener implements TouchHelper.OnClickListener {

    final StreamController controller;

    TouchClickListener(StreamController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(MotionEvent event) {
        //触摸单击事件时，向上层抛出点击
        controller.renderView.performClick();
    }
}
