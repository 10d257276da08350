/*
 * Connects a WebView page to native cloud-service handling. prompt() messages carrying the bridge
 * prefix are parsed and dispatched by method name to the CloudJsBridge singleton. When parsing
 * fails, the failure is reported back to the page through JsCallbackSender. The client also
 * reports load progress to the supplied callback and logs console output and alerts. Once a title
 * view is attached, it mirrors page titles into that view.
 */
package com.torrelia.framwork.jsbridge

import android.text.TextUtils
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import com.ixvevan.client.internal.HmLog
import com.torrelia.framwork.jsbridge.callBack.JsCallbackSender
import com.torrelia.framwork.utiles.CommonUtils

class JsWebChromeClient(private val loadingProgressCallback: LoadingProgressCallback) : WebChromeClient() {
    interface LoadingProgressCallback {
        fun onLoadingProgress(progress: Int)
    }

    /**
     * Stays false until setTitleView runs, so onReceivedTitle changes nothing before a view is
     * attached.
     */
    var isTitleUpdateEnabled = false

    private val tag = JsWebChromeClient::class.java.simpleName
    private fun dispatchMessage(
        methodname: String,
        functionId: String,
        jsonInfo: String,
    ) {
        HmLog.i(tag, "distribute methodname:$methodname,functionId:$functionId,jsonInfo:$jsonInfo")
        // Only these two method names are acted on; any other name is logged and then ignored.
        if (methodname == "get4GDeviceListInfo") {
            CloudJsBridge.getInstance().get4GDeviceListInfo(functionId, jsonInfo)
        } else if (methodname == "buyCloudServiceByMoney") {
            CloudJsBridge.getInstance().buyCloudService(functionId, jsonInfo)
        }
    }

    private var titleView: TextView? = null

    fun setTitleView(textView: TextView) {
        this.titleView = textView
        isTitleUpdateEnabled = true
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        //输出日志
        HmLog.d(
            tag,
            "onConsoleMessage:" + consoleMessage.message() + " -- From line "
                    + consoleMessage.lineNumber() + " of "
                    + consoleMessage.sourceId()
        )
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String,
        result: JsResult?,
    ): Boolean {
        Log.e(tag, "onJsAlert: message:$message")
        return super.onJsAlert(view, url, message, result)
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String,
        defaultValue: String?,
        result: JsPromptResult,
    ): Boolean {
        if (CommonUtils.isNotEmpty(message) && message.startsWith("https://jsbridge/")) {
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
                // Parse errors are reported to the page as a failure with function id -1 and error
                // -3, because the real id may not have been read. view must be non-null at this
                // point.
                val callbackSender = JsCallbackSender.getInstance()
                callbackSender.sendFailure(
                    view!!,
                    "-1",
                    -3,
                    ""
                )
            }
            // The bridge prompt is consumed after both success and failure, so no dialog appears
            // and prompt() returns "result".
            result.confirm("result")
            return true
        }
        return super.onJsPrompt(view, url, message, defaultValue, result)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        loadingProgressCallback.onLoadingProgress(newProgress)
        super.onProgressChanged(view, newProgress)
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        // The title is shown only when it is non-empty and not contained in the current URL, so a
        // title that is just a piece of the address is skipped.
        if (isTitleUpdateEnabled && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(view.url) && !view.url!!.contains(
                title!!
            )
        ) {
            titleView?.text = title
        }
    }
}
