package com.torrelia.framwork.bean

/**
 * One cloud-storage package on sale: its name, price, service cycle (number of unit), the pay
 * ways it takes ("1" Alipay, "2" WeChat, "3" PayPal, "4" Google) and its store key. Two are the
 * same package when their store keys are equal.
 */
data class PayInfoBean(
    var google_key: String = "",
    var name: String = "",
    var poid: String = "",
    var price: String = "",
    var currency_symbol: String = "",
    var show_price: String = "",
    var showServiceCycle: Int = 0,
    var serviceCycleName: String = "",
    var number: Int = 0,
    var unit: String = "",
    var subscription: Int = 0,
    var pay: List<String>? = null,
    var tag: Tag? = null
) {
    /** Labels beside the price: the original price (type2) and the price per day (type3). */
    data class Tag(var type2: String? = null, var type3: String? = null)

    override fun equals(other: Any?): Boolean = other is PayInfoBean && other.google_key == google_key

    override fun hashCode(): Int = google_key.hashCode()
}
