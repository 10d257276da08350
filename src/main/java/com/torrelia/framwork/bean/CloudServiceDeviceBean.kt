package com.torrelia.framwork.bean

/**
 * A device as the cloud-purchase page lists it: id, name, thumbnail (base64 JPEG), the sharing
 * user, online ("1"/"0"), SIM type, OS version and its cloud packages.
 */
data class CloudServiceDeviceBean(
    var id: String,
    var name: String,
    var picture: String,
    var user: String,
    var online: String,
    var type: String,
    var osVersion: String,
    var packageList: ArrayList<Info>
) {
    /** One package: expiry date, label, id, in effect ("1"/"0") and start date. */
    data class Info(
        var overtime: String,
        var name: String,
        var packageID: String,
        var inEffect: String,
        var effectiveTime: String
    )
}
