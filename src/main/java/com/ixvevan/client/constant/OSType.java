/*
 * OS kinds with int codes; LINUX (1) is the only one.
 */
package com.ixvevan.client.constant;

public enum OSType {
    LINUX(1);

    private final int value;

    OSType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * An unmatched code returns null here, not a fallback constant, so the result needs a null
     * check before use.
     */
    public static OSType valueOfInt(int value) {
        for (OSType item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
