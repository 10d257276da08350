package com.torrelia.care.viewer.webview

/**
 * The data top-up and package pages of a SIM camera; their URL carries the card's number.
 */
class GPRSWebViewActivity : ShowWebViewActivity()
