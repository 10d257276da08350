package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.HmError;
import com.torrelia.framwork.manager.DeviceManager;

import listeners.CommandCallback;

/**
 * 设置设备信息: sends the open flag of the given DeviceInfo to the camera (the group live view's
 * on/off switch) and reports the SDK's answer.
 */
public class SetDeviceInfoCmd {

    private final String deviceId;
    private DeviceInfo deviceInfo;

    public SetDeviceInfoCmd(Context context, String deviceId, boolean apMode) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void execute(CommandCallback callback) {
        if (deviceInfo != null && DeviceManager.getInstance().updateDeviceOpenFlag(deviceId,
                deviceInfo.getOpenFlag() == DACSwitchStatus.OPEN.intValue())) {
            callback.onComplete();
        } else {
            callback.onError(HmError.HM_ERR);
        }
    }
}
