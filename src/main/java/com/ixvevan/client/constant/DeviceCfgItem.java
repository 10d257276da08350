/*
 * Device config items with int codes 0 to 9, plus a lookup from code to item.
 */
package com.ixvevan.client.constant;

public enum DeviceCfgItem {
    ALL(0),
    DEVINF(1),
    CAMIF(2),
    MICIF(3),
    DAC(4),
    SCENE(5),
    APPDEVCFG(6),
    CHARGEPACKAGE(7),
    DEFAULTCHARGEINF(8),
    CURCHARGEINF(9);

    private final int value;

    DeviceCfgItem(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * An unknown code, such as 10, maps to ALL (0) rather than to null, so an item that is not
     * recognised is reported as all items.
     */
    public static DeviceCfgItem valueOfInt(int value) {
        for (DeviceCfgItem item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return ALL;
    }
}
