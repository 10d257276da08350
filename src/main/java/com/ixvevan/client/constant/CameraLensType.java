/*
 * Camera lens kinds with int codes 0 to 3, each returned by intValue.
 */
package com.ixvevan.client.constant;

public enum CameraLensType {
    NORMAL(0),
    LENS_360(1),
    LENS_720(2),
    NOCROP360(3);

    private final int value;

    CameraLensType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
