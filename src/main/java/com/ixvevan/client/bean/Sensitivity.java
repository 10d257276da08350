/*
 * Three sensitivity levels whose intValue, from 0 to 2, matches their declaration order.
 */
package com.ixvevan.client.bean;

public enum Sensitivity {
    SENSITIVITY_LOW(0),
    SENSITIVITY_MIDDLE(1),
    SENSITIVITY_HIGH(2);

    private final int value;

    Sensitivity(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
