/*
 * User config items; ALL (0) is the only one.
 */
package com.ixvevan.client.constant;

public enum UserCfgItem {
    ALL(0);

    private final int value;

    UserCfgItem(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * Every code maps to ALL: 0 matches it directly, and any other code falls back to it.
     */
    public static UserCfgItem valueOfInt(int value) {
        for (UserCfgItem item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return ALL;
    }
}
