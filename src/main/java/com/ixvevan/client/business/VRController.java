/*
 * Wraps one native VR library instance created in the constructor and passes projection, texture,
 * size, cruise, joystick and render calls straight through to it. It also owns the touch helper,
 * whose gestures a TouchCallback forwards back into that same library. Touch handling is enabled
 * with a default TouchConfig at construction, so getTouchHelper never returns null.
 */
package com.ixvevan.client.business;

import android.content.Context;

import com.ixvevan.client.constant.VRVirtualJoysticDirection;
import com.ixvevan.client.util.TouchConfig;
import com.ixvevan.client.util.TouchHelper;

/**
 * 描述:VR渲染控制器
 */
final class VRController {

    private final float defaultScale = 1f;
    private TouchHelper touchHelper;
    NativeVRLibrary vrLibrary;

    VRController(Context context) {
        vrLibrary = new NativeVRLibrary();
        initTouchHelper(context);
    }

    public void setProjectionMode(int mode) {
        vrLibrary.setProjectionMode(mode);
    }

    public void update() {
        vrLibrary.update();
    }

    private void initTouchHelper(Context context) {
        touchHelper = new TouchHelper(context);
        touchHelper.setEnabled(true);
        touchHelper.setTouchConfig(new TouchConfig());
        // The callback holds this controller, so touch gestures reach the same vrLibrary that
        // rendering calls use.
        TouchCallback touchCallback = new TouchCallback(this);
        touchHelper.setTouchListener(touchCallback);
    }

    public void display() {
        vrLibrary.display();
    }

    public void initRenderManager(int width) {
        vrLibrary.VRRenderManager(width);
    }

    /**
     * Every argument goes to native code in the same order, so this parameter list must match the
     * native updateTexture signature exactly.
     */
    public void updateTexture(int pixels_stride_y, int pixels_stride_u, int pixels_stride_v, float ratio_stride, byte[] ypixels, byte[] upixels,
                              byte[] vpixels, float width, float height, float lon_angle, float lat_angle, float radian, int drawType, int camera_type, int viewType) {
        vrLibrary.updateTexture(pixels_stride_y, pixels_stride_u, pixels_stride_v, ratio_stride, ypixels, upixels, vpixels, width, height, lon_angle, lat_angle, radian, drawType, camera_type, viewType);
    }

    public void setSize(float radio, float vectorX) {
        vrLibrary.setSize(radio, vectorX);
    }

    public void setAutoCruise(boolean enabled) {
        vrLibrary.enableAutoCruise(enabled);
    }

    public void setVirtualJoystickDirection(VRVirtualJoysticDirection vrVirtualJoysticDirection) {
        // The joystick direction reaches native code as its intValue.
        vrLibrary.handleSimulatorVirtualJoysticControl(vrVirtualJoysticDirection.intValue());
    }

    public void destroy() {
        vrLibrary.destroy();
    }

    public TouchHelper getTouchHelper() {
        return touchHelper;
    }
}
