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
        val sendStr =
            "javascript:torrelia.success(${jsIdArg(functionId)}, '${jsEscape(deviceList)}');"
        HmLog.i("get4GDeviceListInfo", "url:$sendStr")
        mWebView!!.loadUrl(sendStr)
    }

    private fun jsIdArg(id: String): String =
        if (id.matches(Regex("-?[\\w$.]+"))) id else "'" + jsEscape(id) + "'"

    private fun jsEscape(s: String): String {
        val sb = StringBuilder()
        for (c in s) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                '<' -> sb.append("\\u003c")
                '%' -> sb.append("\\u0025")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }
}
