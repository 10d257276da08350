package com.torrelia.framwork.bean.prop

/**
 * A product the store page hands over to open in a shopping app: its id, title, price, image,
 * shop, how to open it, the page url and where the visit came from.
 */
data class ProductDetailsEntity(
    var productId: String = "",
    var title: String = "",
    var price: String = "",
    var image: String = "",
    var shop: String = "",
    var openType: Int = 0,
    var url: String = "",
    var sourceChannel: String = ""
)
