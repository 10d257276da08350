/*
 * Holds a single int type that can be read and written.
 */
package com.ixvevan.client.bean;

public class DACExtendProp {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
