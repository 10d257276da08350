/*
 * Sends results back to the web page by loading javascript: URLs that call torrelia.success or
 * torrelia.failure with the call id the page supplied through JSBridgeWebChromeClient. Most
 * methods serialize a bean or list with JsonSerializer and pass it as a single-quoted JavaScript
 * string, while a few write an object literal directly. The call id is pasted in unquoted, so it
 * is evaluated as a JavaScript expression rather than passed as a string.
 */
package com.torrelia.care.viewer.JsBridge;

import android.webkit.WebView;

import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.network.JsonSerializer;
import com.torrelia.framwork.bean.SuborderRespData;
import com.torrelia.care.pay.GooglePlayInfo;
import com.torrelia.care.network.bean.UserLoginInfo;
import com.torrelia.care.viewer.JsBridge.bean.BuyCloudSuccessRsp;
import com.torrelia.care.viewer.JsBridge.bean.ErrorRsp;
import com.torrelia.care.viewer.JsBridge.bean.GetDeviceInfoRsp;

import java.util.List;

/**
 * 这里定义java主动向webview发送js命令的类
 */
public class JavaCallJS {
    private final String TAG = JavaCallJS.class.getSimpleName();
    private static JavaCallJS instacne;
    /**
     * Creates one shared instance on first use under the class lock; it holds no per-page state,
     * since the WebView is passed to each method.
     */
    public synchronized static JavaCallJS getInstacne(){
        if(instacne==null){
            instacne=new JavaCallJS();
        }
        return instacne;
    }

    /**
     * @function错误回调
     * @param webView
     * @param functionid
     * @param error_code
     * @param error_message
     */
    public void  ErrorCallback(WebView webView ,String functionid,int error_code,String error_message ){
        ErrorRsp errorRsp= new ErrorRsp(error_code,error_message);
        // JSBridgeWebChromeClient calls this with id -1 and code -3 when a bridge message cannot
        // be parsed or dispatched.
        webView.loadUrl("javascript:torrelia.failure("+functionid+", '"+ JsonSerializer.toJson(errorRsp)+"');");
    }

    /**
     * @function 获取设备类型的回调
     * @param webView
     * @param functionId
     * @param name
     * @param uid
     * @param version
     * @param model
     */
    public void  GetDeviceInfoCallback (WebView webView,String functionId,String name, String uid , String version,String model){
        GetDeviceInfoRsp deviceInfoRsp=new GetDeviceInfoRsp(name,uid,version,model);
        // Backslashes are doubled before quotes are escaped so the backslashes added for quotes
        // are not doubled again; for example JSON text {"n":"O'x"} becomes {"n":"O\'x"}, which the
        // single-quoted literal turns back into the original JSON.
        webView.loadUrl("javascript:torrelia.success("+functionId+", '"+ JsonSerializer.toJson(deviceInfoRsp).replace("\\", "\\\\").replace("'", "\\'")+"');");
    }
    /**
     * @js函数的回调
     * @param Number
     * @param sms_services_webView
     * @param functionId
     */
    public void GetMsgNumJsCallback(final WebView sms_services_webView, final int Number, final String functionId) {
        // Sends an object literal, not a string, with the count quoted: Number 5 yields
        // {"number":"5"}.
        sms_services_webView.loadUrl("javascript:torrelia.success("+functionId+","+" {\"number\":\""+Number+"\"});");
    }
    /**
     * Reports a purchase result code together with a data part carrying the app id and the current
     * language.
     */
    public void  buyCloudRspJson(final WebView sms_services_webView,final int code, String functionid){
       BuyCloudSuccessRsp rsp =new BuyCloudSuccessRsp();
        BuyCloudSuccessRsp.DataBean data=new BuyCloudSuccessRsp.DataBean();
        rsp.setCode(code);
        data.setClient_app_id(Integer.parseInt("CLIENT_APP_ID"));
        data.setLanguage(HMUtil.getCurLanguage());
        rsp.setData(data);
        sms_services_webView.loadUrl("javascript:torrelia.success("+functionid+","+" '"+JsonSerializer.toJson(rsp)+"');");
    }
    /**
     * @购买服务成功后的回调
     * @param
     * @param prepayid
     * @param functionId
     */
    public void buyCloudServiceCallback(WebView sms_services_webView, String prepayid, String functionId) {
        // Sends the prepay id as the orderno field of an object literal rather than as a JSON
        // string.
        sms_services_webView.loadUrl("javascript:torrelia.success("+functionId+","+" {\"orderno\":\""+prepayid+"\"});");
    }

    /**
     * 回调google商店的信息
     * @param webView
     * @param productInfos
     * @param functionId
     */
    public void obtainGooglePlayPriceCallback(WebView webView, List<GooglePlayInfo> productInfos, String functionId) {
        // The whole product list is serialized as one JSON array and logged before it is escaped
        // and sent.
        String json= JsonSerializer.toJson(productInfos);
        HmLog.i(TAG,"google result setPoductInfo==="+json);
        webView.loadUrl("javascript:torrelia.success("+functionId+","+" '"+json.replace("\\", "\\\\").replace("'", "\\'")+"');");
    }
    public void payPalCallback(WebView webView, String functionId,SuborderRespData respData) {
        String url="javascript:torrelia.success("+functionId+","+" '"+JsonSerializer.toJson(respData).replace("\\", "\\\\").replace("'", "\\'")+"');";
        HmLog.i("payPalCallback","url:"+url);
        webView.loadUrl(url);
    }
    public void paypalCallback(WebView webView, String functionId) {
       // Signals success with no payload argument at all, unlike payPalCallback above, which sends
       // the serialized order data.
       String url="javascript:torrelia.success("+functionId+");";
        webView.loadUrl(url);
    }

    public void sendFirstPurchase(WebView webView, String functionId, boolean isFirst) {
        // The boolean is written as a JavaScript literal, so true yields {"isFirst":true}.
        webView.loadUrl("javascript:torrelia.success(" + functionId + ", {\"isFirst\":" + isFirst + "});");
    }

    public void sendUserLoginInfo(WebView webView, String functionId, UserLoginInfo loginInfo) {
        webView.loadUrl("javascript:torrelia.success(" + functionId + ", '" + JsonSerializer.toJson(loginInfo).replace("\\", "\\\\").replace("'", "\\'") + "');");
    }
}
