/*
 * Event kinds as single-bit flags, so several can be OR-ed into one mask; for example,
 * MOTION|DOORBELL is 0x41. ALL is 0 and sets no bit.
 */
package com.ixvevan.client.constant;

public enum EventType {
    ALL(0),
    /**
     * Each value doubles the one before it, from 0x1 up to 0x2000, giving fourteen distinct bits.
     */
    MOTION(0x1),
    DOOR_ALARM(0x2),
    HUMAN_ALARM(0x4),
    SMOKE_ALARM(0x8),
    GAS_ALARM(0x10),
    HUMAN_DETECT(0x20),
    DOORBELL(0x40),
    INNER_DOORBELL(0x80),
    LOW_POWER_ALARM(0x100),
    LOW_POWER_SHUTDOWN(0x200),
    MANUAL_SNAP(0x400),
    DEVICE_ONLINE(0x800),
    DEVICE_OFFLINE(0x1000),
    SDCARD_BROKEN(0x2000);

    private final int value;

    EventType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
