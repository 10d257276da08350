/*
 * Read-only holder of a single double angle value.
 */
package com.ixvevan.client.bean;

public class VideoCircleInfo {
    private double angle;

    public double getAngle() {
        return angle;
    }
}
