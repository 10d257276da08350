/*
 * Device exception kinds; SDCARD_BROKEN, with code 1, is the only one defined.
 */
package com.ixvevan.client.constant;

public enum ExceptionType {
    SDCARD_BROKEN(1);

    private final int value;

    ExceptionType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
