/*
 * Network kinds: WIRED has code 0 and WIFI has code 1.
 */
package com.ixvevan.client.constant;

public enum NetWorkType {
    WIRED(0),
    WIFI(1);

    private final int value;

    NetWorkType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
