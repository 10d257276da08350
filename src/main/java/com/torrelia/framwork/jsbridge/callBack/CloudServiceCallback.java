package com.torrelia.framwork.jsbridge.callBack;

import androidx.annotation.NonNull;

/**
 * h5与APP的js交互
 */
public interface CloudServiceCallback {
    /**
     * 购买云存储
     */
    void buyCloudServiceByMoney(@NonNull String deviceId, @NonNull String channel);


    /**
     * 获取4G设备列表信息
     */
    void get4GDeviceListInfo(@NonNull String deviceId, @NonNull String isSimulate);
}
