package com.torrelia.framwork.bean

/**
 * Asks the store for the cloud packages a device can take.
 */
data class AddDeviceConfigPackageReq(var did: String = "", var uid: String = "", var language: String = "")
