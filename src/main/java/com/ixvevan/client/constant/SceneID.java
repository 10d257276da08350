/*
 * Scene ids with int codes: NO_MODE is 0, and HOME, AWAY and SLEEP are 1 to 3.
 */
package com.ixvevan.client.constant;

public enum SceneID {
    NO_MODE(0),
    HOME(1),
    AWAY(2),
    SLEEP(3);

    private final int value;

    SceneID(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
