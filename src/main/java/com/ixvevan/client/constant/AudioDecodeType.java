/*
 * Audio decode types with int codes: UNKNOWN is 0, and the two G711 variants are 1 and 2.
 */
package com.ixvevan.client.constant;

public enum AudioDecodeType {
    UNKNOWN(0),
    G711A(1),
    G711U(2);

    private final int value;

    AudioDecodeType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
