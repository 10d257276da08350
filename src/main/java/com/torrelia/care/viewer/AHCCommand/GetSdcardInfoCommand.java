/*
 * Reads the sdcard capacity of one device with get_sdcard_info. onSuccess unboxes totalSize and
 * remainSize from the inherited result map into public fields, which stay 0 until then.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 获取sdcard容量信息
 */
public class GetSdcardInfoCommand extends AhcCommand {

    private String deviceId;

    public int totalSize;
    public int remainSize;

    public GetSdcardInfoCommand(Context context,String deviceId){
        super(context);
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess() {
        // The int cast unboxes an Integer: a missing key throws NullPointerException, and a
        // non-Integer value throws ClassCastException.
        totalSize = (int) result.get("totalSize");
        remainSize = (int) result.get("remainSize");
    }

    @Override
    public void onFailure() {

    }

    @Override
    public Map getParams() {
        params.put("deviceId",deviceId);
        return params;
    }

    @Override
    public String getCommand() {
        return "get_sdcard_info";
    }
}
