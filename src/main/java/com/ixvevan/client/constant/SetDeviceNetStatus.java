/*
 * Network setup status codes; SUCCESS, with code 0, is the only one defined.
 */
package com.ixvevan.client.constant;

public enum SetDeviceNetStatus {
    SUCCESS(0);

    private final int value;

    SetDeviceNetStatus(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * Every code other than 0 returns null, so a null result is the only sign of a status that is
     * not success.
     */
    public static SetDeviceNetStatus valueOfInt(int value) {
        for (SetDeviceNetStatus item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
