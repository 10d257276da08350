package com.torrelia.framwork.network.model

/**
 * Asks for the advertisements of a place in the app.
 */
data class AdvertisingRequst(var uid: String = "", var language: String = "", var position: String = "")
