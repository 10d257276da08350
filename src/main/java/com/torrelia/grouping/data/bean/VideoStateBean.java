package com.torrelia.grouping.data.bean;

import androidx.databinding.ObservableField;

import com.torrelia.framwork.bean.Device;
import com.torrelia.grouping.data.entity.DeviceVideoStatus;

/**
 * A camera group as one row of the device list: its name (the Device's group name), its uuid, and
 * the cameras of its four tiles, which the bindings observe.
 */
public class VideoStateBean extends Device {
    public final ObservableField<DeviceVideoStatus> video1 = new ObservableField<>();
    public final ObservableField<DeviceVideoStatus> video2 = new ObservableField<>();
    public final ObservableField<DeviceVideoStatus> video3 = new ObservableField<>();
    public final ObservableField<DeviceVideoStatus> video4 = new ObservableField<>();
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
