package com.torrelia.framwork.bean

/**
 * Answer of the store to AddDeviceConfigPackageReq: code (1000 success), desc and the packages.
 */
data class AddDeviceConfigPackageResp1(var code: Int = 0, var desc: String = "", var data: AddDeviceConfigPackageResp? = null)
