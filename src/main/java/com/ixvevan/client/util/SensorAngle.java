package com.ixvevan.client.util;

/**
 * The phone's tilt in degrees when a touch move is reported; 0, 0 while no sensor feeds it.
 */
public class SensorAngle {
    private float angleX;
    private float angleY;

    public float getAngleX() {
        return angleX;
    }

    public float getAngleY() {
        return angleY;
    }
}
