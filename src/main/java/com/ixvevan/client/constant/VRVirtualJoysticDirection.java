/*
 * Joystick directions with codes: the four moves are 0 to 3, then ScalePlus is 4 and ScaleSub is
 * 5.
 */
package com.ixvevan.client.constant;

public enum VRVirtualJoysticDirection {
    Up(0),
    Down(1),
    Left(2),
    Right(3),
    ScalePlus(4),
    ScaleSub(5);

    private final int value;

    VRVirtualJoysticDirection(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
