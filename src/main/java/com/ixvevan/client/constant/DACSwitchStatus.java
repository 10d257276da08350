/*
 * Switch states with int codes: CLOSE is 0, OPEN is 1 and NOTENABLE is 2.
 */
package com.ixvevan.client.constant;

public enum DACSwitchStatus {
    CLOSE(0),
    OPEN(1),
    NOTENABLE(2);

    private final int value;

    DACSwitchStatus(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
