/*
 * Reads the clock settings of one device with get_timezone. onSuccess copies time, timeZone and
 * syncFlag from the inherited result map into fields that the three getters return.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 获取时区信息
 */
public class GetTimezoneCommand extends AhcCommand {

    private String deviceId;

    private String time;
    private int timeZone;
    private int syncFlag;

    public GetTimezoneCommand(Context context, String deviceId) {
        super(context);
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess() {
        time = (String) result.get("time");
        // A missing timeZone or syncFlag entry makes the unboxing cast throw NullPointerException,
        // so a partial reply aborts onSuccess after time is already set.
        timeZone = (int) result.get("timeZone");
        syncFlag = (int) result.get("syncFlag");
    }

    @Override
    public void onFailure() {

    }

    @Override
    public Map getParams() {
        params.put("deviceId", deviceId);
        return params;
    }

    @Override
    public String getCommand() {
        return "get_timezone";
    }

    /**
     * Returns 0 before onSuccess; the getters for time and timeZone give null and 0 likewise.
     */
    public int getSyncFlag() {
        return syncFlag;
    }

    public String getTime() {
        return time;
    }

    public int getTimeZone() {
        return timeZone;
    }
}
