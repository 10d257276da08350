/*
 * Device presence states with codes 0 to 4, plus a lookup from code to state.
 */
package com.ixvevan.client.constant;

public enum DevicePresenceState {
    INIT(0),
    ONLINE(1),
    OFFLINE(2),
    CANUSE(3),
    SLEEP(4);

    private final int value;

    DevicePresenceState(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * An unmatched code, such as 7, comes back as OFFLINE, not as INIT or null.
     */
    public static DevicePresenceState valueOfInt(int value) {
        for (DevicePresenceState item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return OFFLINE;
    }
}
