/*
 * Outlet kinds with int codes: BASE is 0, FAN is 1 and LIGHT is 2.
 */
package com.ixvevan.client.constant;

public enum OutLetType {
    BASE(0),
    FAN(1),
    LIGHT(2);

    private final int value;

    OutLetType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
