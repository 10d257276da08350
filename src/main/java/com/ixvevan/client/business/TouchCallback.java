/*
 * Forwards VR touch gestures from the touch helper to the controller's native VR library. Drags
 * are passed with the current sensor angles and model type, pinches with their scale factor, and
 * double clicks always at coordinates 0,0.
 */
package com.ixvevan.client.business;

import com.ixvevan.client.util.SensorAngle;
import com.ixvevan.client.util.TouchHelper;

class TouchCallback implements TouchHelper.TouchListener {

    final VRController controller;

    TouchCallback(VRController controller) {
        this.controller = controller;
    }

    @Override
    public void onTouchMove(float distanceX, float distanceY, SensorAngle sensorAngle, int modelType) {
        controller.vrLibrary.handleTouch(distanceX / 1.0f, distanceY / 1.0f, sensorAngle.getAngleX(), sensorAngle.getAngleY(), modelType);
    }

    @Override
    public void onPinchScale(float scaleFactor) {
        controller.vrLibrary.handlePinScale(scaleFactor);
    }

    @Override
    public void onDoubleClick() {
        controller.vrLibrary.handleDoubleClick(0.0f, 0.0f);
    }
}
