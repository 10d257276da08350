package com.torrelia.care.viewer.JsBridge;

import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.utiles.CommonUtils;

public class JSBridgeWebChromeClient extends WebChromeClient {
    /**
     * Stays false until setTitle supplies a view, so onReceivedTitle ignores titles for clients
     * built without one.
     */
    boolean isShowTitle = false;
    private LoadingProgressCallback mLoadingProgressCallback;
    private TextView textView;
    /**
     * The callback is used without a null check in onProgressChanged, so it must not be null.
     */
    public JSBridgeWebChromeClient(LoadingProgressCallback loadingProgressCallback) {
        mLoadingProgressCallback = loadingProgressCallback;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);

    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        HmLog.d("onConsoleMessage", consoleMessage.message() + " -- From line "
                + consoleMessage.lineNumber() + " of "
                + consoleMessage.sourceId());
        return super.onConsoleMessage(consoleMessage);

    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        HmLog.i("","onJsPrompt: message============"+message);
        // Only prompts with this prefix are bridge calls; anything else falls through to the
        // default prompt handling.
        if (CommonUtils.isNotEmpty(message) && message.startsWith("https://jsbridge/")) {
            String functionName;
            String functionId;
            String jsonInfo;

            try {
                String replacePath = message.replace("https://jsbridge/", "");
                String[] functions = replacePath.split("[?]", 2);
                String[] functionInfos = functions[0].split("/");
                functionId = functionInfos[0];
                functionName = functionInfos[1];
                // A message with no ? leaves functions with one element and throws here, and one
                // with no / after the id throws one line earlier; both land in the catch below.
                jsonInfo = functions[1];
                distribute(functionName, functionId, jsonInfo);

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including one thrown by a handler during distribute, is reported
                // to the page as code -3 with call id -1 rather than the parsed id.
                JavaCallJS.getInstacne().ErrorCallback(view, "-1", -3, "");
            }
            // Confirming and returning true stops the WebView from showing a native prompt dialog;
            // the page's prompt call receives the text result.
            result.confirm("result");
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);

    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView, s);
        if(isShowTitle){
            if (s != null && !webView.getUrl().contains(s)&&textView!=null) {//获取到title，如果url中不含有title，就回显title
                textView.setText(s);
            }
        }
    }
    /**
     * Enables title display; titles received before this call are ignored.
     */
    public void setTitle(TextView title) {
        textView = title;
        isShowTitle = true;
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress, 0 to 100, is passed to the loading callback before default handling.
        mLoadingProgressCallback.onLoadingProgress(newProgress);
        super.onProgressChanged(view, newProgress);

    }

    /**
     * 这里真正调用java中对应的函数
     *
     * @param methodname
     * @param functionid
     * @param jsonInfo
     */
    private void distribute(String methodname, String functionid, String jsonInfo) {
        // Names not listed fall to the default branch and are dropped without any reply to the
        // page, so a new bridge function needs a case here, a JSBridge method and a
        // CloudJsCallback method.
        HmLog.i("JSBridgeWebChromeClient", "distribute methodname:" + methodname + ",functionId:" + functionid + ",jsonInfo:" + jsonInfo);
        switch (methodname) {
            case "buyCloudServiceByMoney":
                JSBridge.getInstance().buyCloudServiceByMoney(functionid, jsonInfo);
                break;
            case "buySMSServiceByMoney":
                JSBridge.getInstance().buySMSServiceByMoney(functionid, jsonInfo);
                break;
            case "obtainAppStorePrice":
                JSBridge.getInstance().obtainAppStorePrice(functionid, jsonInfo);
                break;
            case "noticePaypalStatus":
                JSBridge.getInstance().noticePaypalStatus(functionid, jsonInfo);
                break;
            case "getDeviceInfo":
                JSBridge.getInstance().getDeviceInfo(functionid, jsonInfo);
                break;
            case "getSMSNum":
                JSBridge.getInstance().getSMSNum(functionid);
                break;
            case "buyCloudServiceWebscr":
                JSBridge.getInstance().buyCloudServiceWebscr(functionid, jsonInfo);
                break;
            case "buyBackMain":
                JSBridge.getInstance().buyBackMain(functionid);
                break;
            case "buyCloudServiceByOrderNo":
                JSBridge.getInstance().buyCloudServiceByOrderNo(functionid, jsonInfo);
                break;
            case "buyCloudServiceByCloudCard":
                JSBridge.getInstance().buyCloudServiceByCloudCard(functionid, jsonInfo);
                break;
            case "clickSuccess":
                JSBridge.getInstance().clickSuccess(functionid);
                break;
            case "checkMotionDetection":
                JSBridge.getInstance().checkMotionDetection(functionid, jsonInfo);
                break;
            case "firstPurchase":
                JSBridge.getInstance().firstPurchase(functionid);
                break;
            case "getUserLoginInfo":
                JSBridge.getInstance().getUserLoginInfo(functionid);
                break;
            case "getDeviceList":
                JSBridge.getInstance().getDeviceList(functionid, jsonInfo);
                break;
            case "get4GDeviceListInfo":
                JSBridge.getInstance().get4GDeviceListInfo(functionid, jsonInfo);
                break;
            case "getCurrentDeviceInfo":
                JSBridge.getInstance().getCurrentDeviceInfo(functionid, jsonInfo);
                break;
            case "toFlowDetails":
                JSBridge.getInstance().toFlowDetails(functionid, jsonInfo);
                break;
            case "skipToOhterPages":
                JSBridge.getInstance().skipToOhterPages(functionid, jsonInfo);
                break;
            case "rewardVideoAdvert":
                JSBridge.getInstance().rewardVideoAdvert(functionid, jsonInfo);
                break;
            case "sendProduct":
                JSBridge.getInstance().sendProduct(functionid, jsonInfo);
                break;
            default:
                break;
        }

    }

    /**
     * Receives each progress value reported by the WebView; supplied through the constructor.
     */
    public interface LoadingProgressCallback {
        void onLoadingProgress(int loadProgress);
    }

}
