/*
 * Update stages with codes 0 to 3, plus a lookup from code to stage.
 */
package com.ixvevan.client.constant;

public enum UpdateStatus {
    UPLOAD(0),
    RECORVER(1),
    COMPLETE(2),
    ERROR(3);

    private final int value;

    UpdateStatus(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * Returns null for any code outside 0 to 3; ERROR (3) is a real stage, not the fallback.
     */
    public static UpdateStatus valueOfInt(int value) {
        for (UpdateStatus item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
