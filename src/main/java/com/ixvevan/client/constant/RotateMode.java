/*
 * Orientation modes with codes 0 to 3: the two VERTICAL modes come first, then the two MIRROR
 * modes.
 */
package com.ixvevan.client.constant;

public enum RotateMode {
    VERTICAL_UP(0),
    VERTICAL_DOWN(1),
    MIRROR_LEFT(2),
    MIRROR_RIGHT(3);

    private final int value;

    RotateMode(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
