package com.torrelia.framwork.bean

/**
 * One use a device can be put to (a room or purpose) with its icon, built in or added by the
 * user; uuid "2000" is the entry that lets the user type a new one.
 */
data class UseModel(
    var uuid: String = "",
    var name: String = "",
    var icon: String = "",
    var package_id: String = "",
    var isCustom: Boolean = false,
    var isSelect: Boolean = false
)
