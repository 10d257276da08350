/*
 * Switches a device to another scene with switch_scene. On success it records the new scene id in
 * the device config and applies that scene's stored openFlag when it is usable. It then posts an
 * EventMessage on the default EventBus. On failure it keeps the dacStatusList from the inherited
 * result map for getDacStatusList. The local config is only changed after a success.
 */
package com.torrelia.care.viewer.AHCCommand;

import android.content.Context;

import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.bean.DeviceSetting;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.torrelia.framwork.AHCCommand.AhcCommand;

import java.util.ArrayList;

import app.device.DeviceConfigManager;
import com.torrelia.framwork.manager.SceneDacManager;
import event.EventMessage;
import org.greenrobot.eventbus.EventBus;

/**
 * 切换情景
 */
public class SwitchSceneCommand extends AhcCommand {

    private String deviceId;
    private int sceneId;

    private ArrayList<DacStatus> dacStatusList;

    public SwitchSceneCommand(Context context, String deviceId, int sceneId) {
        super(context);
        this.deviceId = deviceId;
        this.sceneId = sceneId;
    }

    @Override
    public void onSuccess() {
        // The scene id is stored before the setting lookup, so the config shows the new scene even
        // when no setting is found.
        DeviceConfigManager.getInstance().getDeviceConfig(deviceId).setCurSceneId(sceneId);
        DeviceSetting deviceSetting = SceneDacManager.getInstance().getDeviceSetting(deviceId, sceneId);
        // If there is no stored setting for this scene, or it is NOTENABLE (leave unchanged, as
        // for no mode), openFlag keeps its previous value.
        if(deviceSetting!=null && deviceSetting.getOpenFlag() != DACSwitchStatus.NOTENABLE.intValue())
            DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDeviceInfo().setOpenFlag(deviceSetting.getOpenFlag());
        // Posted after both config writes, so anything that reads the config on this event already
        // sees the updated scene and openFlag.
        EventBus.getDefault().post(new EventMessage<>(1028));
    }

    @Override
    public void onFailure() {
        // The list is read only on failure; after a success getDacStatusList keeps returning null.
        dacStatusList = (ArrayList<DacStatus>) result.get("dacStatusList");
    }

    @Override
    public java.util.Map getParams() {
        params.put("deviceId", deviceId);
        params.put("sceneId", sceneId);
        return params;
    }

    @Override
    public String getCommand() {
        return "switch_scene";
    }

    public ArrayList<DacStatus> getDacStatusList() {
        return dacStatusList;
    }
}
