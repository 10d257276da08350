/*
 * Receives calls from page JavaScript through prompt() and routes them to JsBridgeDispatcher, and
 * feeds page progress and titles back to the native UI. A bridge call is a prompt whose message
 * starts with the jsbridge prefix. onJsPrompt splits it into callback id, method name and JSON
 * argument, dispatch maps the method name to a dispatcher method, and the dispatcher forwards it
 * to its listener. Parse failures are reported to the page through JsCallbackInvoker. Progress
 * goes to the LoadingListener given at construction.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvevan.client.internal.HmLog;

class JsBridgeChromeClient extends WebChromeClient {
    /**
     * While false, onReceivedTitle never changes the title view.
     */
    boolean titleFromPage = false;
    private LoadingListener progressListener;
    private TextView titleView;

    public interface LoadingListener {
        void onLoadingProgress(int newProgress);
    }

    public JsBridgeChromeClient(LoadingListener listener) {
        this.progressListener = listener;
    }

    /**
     * Method names are the page's names, and unknown names do nothing. The id is passed on so the
     * result can later be sent to the matching page callback.
     */
    private void dispatch(String methodName, String id, String bean) {
        HmLog.i("JSBridgeWebChromeClient", "distribute methodname:" + methodName + ",functionId:" + id + ",jsonInfo:" + bean);
        switch (methodName) {
            case "getDeviceInfo":
                JsBridgeDispatcher.getInstance().requestDeviceInfo(id, bean);
                break;
            case "getSMSNum":
                JsBridgeDispatcher.getInstance().requestSmsNum(id);
                break;
            case "buyCloudServiceByMoney":
                JsBridgeDispatcher.getInstance().buyCloudServiceByMoney(id, bean);
                break;
            case "buyCloudServiceWebscr":
                JsBridgeDispatcher.getInstance().buyCloudServiceWebscr(id, bean);
                break;
            case "buySMSServiceByMoney":
                JsBridgeDispatcher.getInstance().buySmsServiceByMoney(id, bean);
                break;
            case "buyBackMain":
                JsBridgeDispatcher.getInstance().buyBackMain(id);
                break;
            case "obtainAppStorePrice":
                JsBridgeDispatcher.getInstance().requestAppStorePrice(id, bean);
                break;
            case "noticePaypalStatus":
                JsBridgeDispatcher.getInstance().reportPaypalStatus(id, bean);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        HmLog.d("onConsoleMessage", cm.message() + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
        return super.onConsoleMessage(cm);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        HmLog.i("", "onJsPrompt: message============" + message);
        if (!TextUtils.isEmpty(message)
                && message.startsWith("https://jsbridge/")) {
            try {
                String[] urlInfo = message.replace("https://jsbridge/", "").split("[?]", 2);
                //0:id/method，1:json info
                String[] calls = urlInfo[0].split("/");
                String id = calls[0];
                String medhodName = calls[1];
                dispatch(medhodName, id, urlInfo[1]);
            } catch (Exception e) {
                e.printStackTrace();
                // Reports to id -1 with code -3 because the real id may not have been parsed.
                JsCallbackInvoker.getInstance().notifyFailure(view, "-1", -3, "");
            }
            // Bridge prompts are always confirmed and return true, so WebView shows no prompt
            // dialog for them.
            result.confirm("result");
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressListener.onLoadingProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!titleFromPage) {
            return;
        }
        if (title != null
                && !view.getUrl().contains(title)
                && titleView != null) {
            titleView.setText(title);
        }

    }

}
