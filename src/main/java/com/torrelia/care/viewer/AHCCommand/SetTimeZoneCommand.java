/*
 * Sends set_time_zone to apply a time string, a time zone value and a sync flag to one device. The
 * values mirror the ones that GetTimezoneCommand reads back, and the result hooks do nothing.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 设置时区信息
 */
public class SetTimeZoneCommand extends AhcCommand {

    private String deviceId;
    private String time;
    private int timeZone;
    private int syncFlag;

    public SetTimeZoneCommand(Context context, String deviceId, String time, int timeZone, int syncFlag) {
        super(context);
        this.deviceId = deviceId;
        this.time = time;
        this.timeZone = timeZone;
        this.syncFlag = syncFlag;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public Map getParams() {
        params.put("deviceId", deviceId);
        params.put("time", time);
        // timeZone and syncFlag are autoboxed to Integer in the map; their meaning and range are
        // not checked here.
        params.put("timeZone", timeZone);
        params.put("syncFlag", syncFlag);
        return params;
    }

    @Override
    public String getCommand() {
        return "set_time_zone";
    }
}
