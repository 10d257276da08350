package com.torrelia.framwork.network.model

/**
 * The advertisements to show: each an image and the page it opens.
 */
data class AdvertisingResp(var code: Int = 0, var data: List<Ad> = emptyList()) {
    data class Ad(var image: String = "", var url: String = "")
}
