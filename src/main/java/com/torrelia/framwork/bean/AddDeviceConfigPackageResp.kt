package com.torrelia.framwork.bean

/**
 * The cloud packages on sale for a device.
 */
data class AddDeviceConfigPackageResp(var commodityItem: List<PayInfoBean> = emptyList())
