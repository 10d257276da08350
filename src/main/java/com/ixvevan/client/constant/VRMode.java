/*
 * VR display modes with int codes: None is 0, and the two hemisphere modes are 1 and 2.
 */
package com.ixvevan.client.constant;

public enum VRMode {
    None(0),
    SideHemisphereEx(1),
    SideHemisphereCamber(2);

    private final int value;

    VRMode(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
