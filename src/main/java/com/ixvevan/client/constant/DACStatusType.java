/*
 * Status codes for DACs: the outer enum holds only the UNAVAILABLE marker, and the nested enums
 * give the codes for each kind. None of them has a valueOfInt lookup, so a raw code maps back only
 * by comparing it with intValue.
 */
package com.ixvevan.client.constant;

/**
 * A DAC's reported status: UNAVAILABLE when none is known, otherwise the value of one of the
 * per-sensor enums below.
 */
public enum DACStatusType {
    /**
     * -1 lies outside the codes of every nested enum, all of which are 1, so it cannot be mistaken
     * for a sensor status.
     */
    UNAVAILABLE(-1);

    private final int value;

    DACStatusType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }

    /**
     * Each nested enum has its own value field and intValue and they share no base type, so code 1
     * means ALARM or OPEN only through the enum chosen.
     */
    public enum DOOR_SWITCH_STATUS {
        ALARM(1);

        private final int value;

        DOOR_SWITCH_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }

    public enum PIR_STATUS {
        ALARM(1);

        private final int value;

        PIR_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }

    public enum SMOKE_TRANSDUCER_STATUS {
        ALARM(1);

        private final int value;

        SMOKE_TRANSDUCER_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }

    public enum GAS_SENSOR_STATUS {
        ALARM(1);

        private final int value;

        GAS_SENSOR_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }

    /**
     * The doorbell's single status is OPEN rather than ALARM, though it also uses code 1.
     */
    public enum DOORBELL_STATUS {
        OPEN(1);

        private final int value;

        DOORBELL_STATUS(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }
}
