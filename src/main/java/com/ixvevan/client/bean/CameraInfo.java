/*
 * Holds one camera's settings: id, alarm record duration, IR mode, lens type, rotation, scan
 * frequency, stream count, record stream type and two lists. Setters exist only for the alarm
 * record duration, IR mode, rotation, scan frequency and record stream type; the rest can only be
 * read.
 */
package com.ixvevan.client.bean;

import java.util.ArrayList;
import java.util.List;

public class CameraInfo {
    private int cameraId;
    private int alarmRecordDuration;
    private int irMode;
    private int lensType;
    private int rotateMode;
    private int scanFrequency;
    private int streamCount;
    private int recordStreamType;
    /**
     * Both lists are returned as the stored reference, so a caller that edits them edits this
     * object; each is null until filled.
     */
    private List<StreamInfo> streamInfoList;
    private ArrayList<TimeRecordInfo> timeRecordInfoList;

    public int getCameraId() {
        return cameraId;
    }

    public int getAlarmRecordDuration() {
        return alarmRecordDuration;
    }

    public void setAlarmRecordDuration(int alarmRecordDuration) {
        this.alarmRecordDuration = alarmRecordDuration;
    }

    public int getIRMode() {
        return irMode;
    }

    public void setIRMode(int irMode) {
        this.irMode = irMode;
    }

    public int getLensType() {
        return lensType;
    }

    public int getRotateMode() {
        return rotateMode;
    }

    public void setRotateMode(int rotateMode) {
        this.rotateMode = rotateMode;
    }

    public int getScanFrequency() {
        return scanFrequency;
    }

    public void setScanFrequency(int scanFrequency) {
        this.scanFrequency = scanFrequency;
    }

    /**
     * streamCount is stored separately from the stream list's size, and nothing here keeps the two
     * in step.
     */
    public int getStreamCount() {
        return streamCount;
    }

    public void setRecordStreamType(int recordStreamType) {
        this.recordStreamType = recordStreamType;
    }

    public List<StreamInfo> getStreamInfoList() {
        return streamInfoList;
    }

    public ArrayList<TimeRecordInfo> getTimeRecordInfoList() {
        return timeRecordInfoList;
    }
}
