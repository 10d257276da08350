/*
 * Requests the indicator light states of one device with get_led_status. onSuccess takes the
 * dacStatusList entry of the inherited result map and keeps it for getDacStatusList, and failure
 * leaves it untouched.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.ixvevan.client.bean.DacStatus;
import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取指示灯状态
 */
public class GetLedStatusCommand extends AhcCommand {

    private String deviceId;
    private List<DacStatus> dacStatusList;

    public GetLedStatusCommand(Context context, String deviceId) {
        super(context);
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess() {
        // The cast to ArrayList fails with ClassCastException if the reply holds some other List
        // type. The element type is not checked here, so a wrong element type only surfaces when
        // an element is read.
        dacStatusList = (ArrayList<DacStatus>) result.get("dacStatusList");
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
        return "get_led_status";
    }

    /**
     * Returns null until onSuccess has run.
     */
    public List<DacStatus> getDacStatusList() {
        return dacStatusList;
    }
}
