/*
 * Server status codes; SUCCESS (0) is the only one defined.
 */
package com.ixvevan.client.constant;

public enum ServerStatus {
    SUCCESS(0);

    private final int value;

    ServerStatus(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * Any nonzero code yields null rather than an error constant, so the result needs a null
     * check.
     */
    public static ServerStatus valueOfInt(int value) {
        for (ServerStatus item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
