/*
 * SIM network generations; each code equals the generation number, from 2 to 4.
 */
package com.ixvevan.client.constant;

public enum SimNetType {
    _2G(2),
    _3G(3),
    _4G(4);

    private final int value;

    SimNetType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
