/*
 * Update requirements with codes 0 to 2, from NOUPDATE to MUSTUPDATE, plus a lookup from code.
 */
package com.ixvevan.client.constant;

public enum UpdateMode {
    NOUPDATE(0),
    NEEDUPDATE(1),
    MUSTUPDATE(2);

    private final int value;

    UpdateMode(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * A code outside 0 to 2, such as 3, maps to null rather than to NOUPDATE.
     */
    public static UpdateMode valueOfInt(int value) {
        for (UpdateMode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
