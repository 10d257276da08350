/*
 * A singleton that answers bridge calls by loading javascript: URLs. Each URL calls
 * torrelia.failure or torrelia.success on the page, passing a function id and one single-quoted
 * string argument.
 */
package com.torrelia.framwork.jsbridge.callBack

import android.webkit.WebView
import app.model2.Item
import com.ixvevan.client.internal.HmLog
import com.torrelia.care.network.JsonSerializer

/**
 * js 回调服务
 */
class JsCallbackSender private constructor() {

    private object SingletonHolder{
        //创建实例
        val INSTANCE = JsCallbackSender()
    }

    companion object{
        @JvmStatic
        fun getInstance() = SingletonHolder.INSTANCE
    }
    fun sendFailure(
        webView: WebView,
        functionId: String,
        error: Int,
        param: String?
    ) {
        // functionId is inserted without quotes, so the script receives it as a JavaScript
        // expression, such as the number -1. The error code and param travel as JSON built from
        // Item.
        webView.loadUrl(
            "javascript:torrelia.failure(" + functionId + ", '"
                    + JsonSerializer.toJson(
                Item(
                    error,
                    param
                )
            ) + "');"
        );
    }

    fun sendSuccess(
        mWebView: WebView?,
        functionId: String,
        deviceList: String
    ) {
        // Backslashes are doubled before quotes are escaped. In the other order, the backslash
        // added for a quote would itself be doubled and leave the quote unescaped. Example: a\b'c
        // becomes a\\b\'c.
        val sendStr =
            "javascript:torrelia.success($functionId, '${deviceList.replace("\\", "\\\\").replace("'", "\\'")}');"
        HmLog.i("get4GDeviceListInfo", "url:$sendStr")
        mWebView!!.loadUrl(sendStr)
    }
}
