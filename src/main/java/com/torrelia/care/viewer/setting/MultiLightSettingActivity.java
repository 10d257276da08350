package com.torrelia.care.viewer.setting;

/**
 * The night-light mode of a multi-light camera that controls no bulb (DeviceConfigSettingActivity,
 * request 1000): the same ir_mode choice as InfraredLightModeSetting.
 */
public class MultiLightSettingActivity extends InfraredLightModeSetting {
}
