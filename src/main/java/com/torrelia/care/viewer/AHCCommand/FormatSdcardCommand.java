/*
 * Builds the format_sdcard request for one device. The constructor keeps the device id, getParams
 * puts it in the inherited params map under deviceId, and the result hooks do nothing.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.Map;

/**
 * 格式化sdcard
 */

public class FormatSdcardCommand  extends AhcCommand {

    private String deviceId;

    public FormatSdcardCommand(Context context,String deviceId){
        super(context);
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess() {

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
        return "format_sdcard";
    }
}
