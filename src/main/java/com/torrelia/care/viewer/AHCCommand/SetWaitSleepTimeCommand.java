/*
 * Sends set_wait_sleep_time with a device id and an integer sleep interval. getParams puts both
 * into the inherited params map, with the int boxed, and the command ignores the reply.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 设置IPC休眠时间间隔
 */
public class SetWaitSleepTimeCommand extends AhcCommand {

    private String deviceId;
    private int sleepTime;

    public SetWaitSleepTimeCommand(Context context, String deviceId, int sleepTime) {
        super(context);
        this.deviceId = deviceId;
        this.sleepTime = sleepTime;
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
        // No range check is done, so zero or negative values are passed through unchanged.
        params.put("sleepTime", sleepTime);
        return params;
    }

    @Override
    public String getCommand() {
        return "set_wait_sleep_time";
    }
}
