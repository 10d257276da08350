/*
 * Stream operations with int codes: CREATE is 0, TEARDOWN is 1 and CLOSE is 2.
 */
package com.ixvevan.client.constant;

public enum VODOption {
    CREATE(0),
    TEARDOWN(1),
    CLOSE(2);

    private final int value;

    VODOption(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * A code outside 0 to 2 returns null, so the caller must handle a missing operation.
     */
    public static VODOption valueOfInt(int value) {
        for (VODOption item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
