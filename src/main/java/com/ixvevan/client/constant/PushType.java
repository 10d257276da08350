/*
 * Push kinds: PUSH_TXT has code 0 and PUSH_GIF has code 1.
 */
package com.ixvevan.client.constant;

public enum PushType {
    PUSH_TXT(0),
    PUSH_GIF(1);

    private final int value;

    PushType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
