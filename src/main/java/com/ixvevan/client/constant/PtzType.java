/*
 * Two control kinds with int codes: PCTRL is 0 and TCTRL is 1.
 */
package com.ixvevan.client.constant;

public enum PtzType {
    PCTRL(0),
    TCTRL(1);

    private final int value;

    PtzType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
