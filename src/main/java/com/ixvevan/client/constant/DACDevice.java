/*
 * Device kinds with int codes, plus valueOfInt, which maps a code back to its kind.
 */
package com.ixvevan.client.constant;

public enum DACDevice {
    UNKNOWN(0),
    DOOR_SWITCH(1),
    PIR(2),
    SMOKE_TRANSDUCER(3),
    GAS_SENSOR(4),
    AIRFLOW_SENSOR(5),
    CO_SENSOR(6),
    GLASSBROKEN_SENSOR(7),
    INFRARED_SENSOR(8),
    DOORBELL(9),
    REMOTE_CTRLER(10),
    MULTICTR(11),
    SHUTTER_MOTOR(12),
    JACK(13),
    /**
     * Codes jump from 13 to 100 here; since valueOfInt matches exact values, any code from 14 to
     * 99 falls back to UNKNOWN.
     */
    MOTION(100),
    HUMAN_DETECT(101),
    INNER_DOORBELL(102),
    INNER_IRLED(103),
    INNER_LIGHT(104),
    LOW_POWER_ALARM(105),
    LOW_POWER_SHUTDOWN(106),
    MANUAL_SNAP(107);

    private final int value;

    DACDevice(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * Linear scan over values(); an unmatched code such as 50 or -1 returns UNKNOWN and never
     * null.
     */
    public static DACDevice valueOfInt(int value) {
        for (DACDevice item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return UNKNOWN;
    }
}
