/*
 * Sends "collect_log_file" with a device id and a file path, both fixed at construction. getParams
 * writes them under "deviceId" and "filePath", and no reply data is read back.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 让设备把日志收集到 filePath
 */
public class CollectLogFileCommand extends AhcCommand {

    private String deviceId;
    private String filePath;

    public CollectLogFileCommand(Context context, String deviceId, String filePath) {
        super(context);
        this.deviceId = deviceId;
        this.filePath = filePath;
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
        params.put("filePath", filePath);
        return params;
    }

    @Override
    public String getCommand() {
        return "collect_log_file";
    }
}
