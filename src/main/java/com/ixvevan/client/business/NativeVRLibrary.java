package com.ixvevan.client.business;

/**
 * The 360° renderer of the native VR library (loaded with the SDK's libraries): it projects the
 * fisheye picture it is given and draws it into the current GL context.
 */
final class NativeVRLibrary {

    native void setProjectionMode(int mode);

    native void update();

    native void display();

    native void VRRenderManager(int width);

    native void setSize(float ratio, float vectorX);

    native void enableAutoCruise(boolean enabled);

    native void handleSimulatorVirtualJoysticControl(int direction);

    native void destroy();

    native void handleTouch(float distanceX, float distanceY, float angleX, float angleY, int modelType);

    native void handlePinScale(float scaleFactor);

    native void handleDoubleClick(float x, float y);

    native void updateTexture(int strideY, int strideU, int strideV, float strideRatio, byte[] y, byte[] u, byte[] v, float width,
                              float height, float lonAngle, float latAngle, float radian, int drawType, int cameraType, int viewType);
}
