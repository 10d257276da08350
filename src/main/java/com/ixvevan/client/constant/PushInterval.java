/*
 * Push interval levels from low to high, with codes 0 to 2 returned by intValue.
 */
package com.ixvevan.client.constant;

public enum PushInterval {
    INTERVAL_LOW(0),
    INTERVAL_MIDDLE(1),
    INTERVAL_HIGH(2);

    private final int value;

    PushInterval(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
