/*
 * Routes JavaScript prompt() calls whose message begins with the bridge prefix to a
 * BridgeCallback, and sends page-load progress to the same callback. Each bridge prompt is split
 * into a function id, a method name and a JSON payload, which go on through dispatchMessage. Any
 * other prompt falls through to the default WebChromeClient handling.
 */
package com.torrelia.framwork.base

import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.torrelia.framwork.utiles.CommonUtils
import listeners.BridgeCallback

class BridgeChromeClient(
    var callBack: BridgeCallback,
) : WebChromeClient() {
    fun dispatchMessage(
        methodname: String,
        functionId: String,
        jsonInfo: String,
    ) {
        callBack.distribute(methodname, functionId, jsonInfo)
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?,
    ): Boolean {
        if (CommonUtils.isNotEmpty(message)) {
            "message =$message"
            if (message!!.startsWith("https://jsbridge/")) {
                try {
                    //截取字符串，这就是从js里拿到参数
                    val jsBrages =
                        message.replace("https://jsbridge/", "")
                            .split("[?]".toRegex(), 2).toTypedArray()
                    val infos = jsBrages[0].split("/").toTypedArray()
                    val functionId = infos[0]
                    val method = infos[1]
                    val jsonInfo = jsBrages[1]
                    dispatchMessage(method, functionId, jsonInfo)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The prompt is confirmed and consumed even when parsing failed, so JavaScript's
                // prompt() returns "result" and no dialog is shown.
                result!!.confirm("result")
                return true
            }
        }
        return super.onJsPrompt(view, url, message, defaultValue, result)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        callBack.onLoadingProgress(newProgress)
        super.onProgressChanged(view, newProgress)
    }
}
