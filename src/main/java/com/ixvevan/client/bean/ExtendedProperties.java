/*
 * Read-only Serializable holder of a DAC type and a long DAC id, a duration, an exception type and
 * a presence type. It has getters and no setters.
 */
package com.ixvevan.client.bean;

import java.io.Serializable;

public class ExtendedProperties implements Serializable {
    private int dacType;
    private long dacId;
    private int duration;
    private int exceptionType;
    private int presenceType;

    public int getDACType() {
        return dacType;
    }

    public long getDACId() {
        return dacId;
    }

    public int getDuration() {
        return duration;
    }

    public int getExceptionType() {
        return exceptionType;
    }

    public int getPresenceType() {
        return presenceType;
    }
}
