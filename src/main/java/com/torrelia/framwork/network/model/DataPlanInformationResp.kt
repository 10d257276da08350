package com.torrelia.framwork.network.model

/**
 * The SIM data plans of a device ("/query/package"): code ("1000" success), desc, whether the
 * device has a first purchase to offer, and per plan the traffic in the package, the traffic
 * left and the days left (negative when expired).
 */
data class DataPlanInformationResp(
    var code: String = "",
    var desc: String = "",
    var firstbuy: String = "",
    var data: List<Data?>? = null
) {
    data class Data(var package_usage: Double = 0.0, var surplus_usage: Double = 0.0, var surplus_period: Int = 0)
}
