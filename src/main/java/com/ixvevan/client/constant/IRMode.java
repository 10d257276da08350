/*
 * Infrared modes with int codes: AUTO is 0, IR is 1 and FULLCOLOR is 2.
 */
package com.ixvevan.client.constant;

public enum IRMode {
    AUTO(0),
    IR(1),
    FULLCOLOR(2);

    private final int value;

    IRMode(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
