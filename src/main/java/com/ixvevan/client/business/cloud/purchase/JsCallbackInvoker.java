/*
 * Sends results back to page JavaScript by loading javascript: URLs that call torrelia.success or
 * torrelia.failure with the callback id received from the bridge. notifyDeviceInfo, notifyFailure
 * and notifyPayPalSuccess pass the payload as a single-quoted JSON string. notifySuccessWithOrder
 * and notifySuccessWithNumber pass an object literal, and notifySuccess inserts its argument as
 * the whole argument list.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.webkit.WebView;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.JsBridge.bean.ErrorRsp;
import com.torrelia.care.viewer.JsBridge.bean.GetDeviceInfoRsp;
import com.torrelia.framwork.bean.SuborderRespData;

class JsCallbackInvoker {

    private static JsCallbackInvoker instance;

    private final String tag = JsCallbackInvoker.class.getSimpleName();

    public static synchronized JsCallbackInvoker getInstance() {
        if (instance == null) {
            instance = new JsCallbackInvoker();
        }
        return instance;
    }

    public void notifySuccessWithOrder(WebView webView, String orderNo, String id) {
        // Example: id "7" and orderNo "A1" give javascript:torrelia.success(7, {"orderno":"A1"});
        // the id is inserted unquoted, so it must be a valid JavaScript expression.
        String url = "javascript:torrelia.success(" + id + ", {" + "\"orderno\":\"" + orderNo + "\"});";
        webView.loadUrl(url);
    }

    public void notifySuccess(WebView webView, String bean) {
        String url = "javascript:torrelia.success(" + bean + ");";
        webView.loadUrl(url);
    }

    public void notifySuccessWithNumber(WebView webView, int number, String id) {
        // The number is quoted, so the page receives a string such as "5", not a numeric value.
        String url = "javascript:torrelia.success(" + id + ", {" + "\"number\":\"" + number + "\"});";
        webView.loadUrl(url);
    }

    public void notifyDeviceInfo(WebView webView, String id, String did, String model, String osVersion, String version) {
        String url = "javascript:torrelia.success(" + id + ", '" +
                GsonUtils.toJson(new GetDeviceInfoRsp(did, model, osVersion, version)) + "');";
        webView.loadUrl(url);
    }

    public void notifyFailure(WebView webView, String id, int code, String desc) {
        String url = "javascript:torrelia.failure(" + id + ", '" +
                GsonUtils.toJson(new ErrorRsp(code, desc)) + "');";
        webView.loadUrl(url);
    }

    public void notifyPayPalSuccess(WebView webView, String id, SuborderRespData data) {
        String url = "javascript:torrelia.success(" + id + ", '" + GsonUtils.toJson(data) + "');";
        HmLog.i("payPalCallback", "url:" + url);
        webView.loadUrl(url);
    }
}
