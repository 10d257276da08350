/*
 * Lists the native handlers that JSBridge forwards page requests to, each taking the call id the
 * page sent, and extends CloudServiceCallback. The reply to a request is addressed by passing that
 * same id to a JavaCallJS method, so it has to be kept with the request.
 */
package com.torrelia.care.viewer.JsBridge.callback;

import com.torrelia.framwork.jsbridge.callBack.CloudServiceCallback;

/** Also imported as jsbridge.JsBridgeCallback. */
public interface CloudJsCallback extends CloudServiceCallback {
    /**购买云服务，根据money*/
    void onBuyCloudServiceByMoney(String functionId, String JsonInfo);
    /**购买短信服务，根据money*/
    void onBuySMSServiceByMoney(String functionId, String JsonInfo);
    /**获取应用商店的价格*/
    void onObtainAppStorePrice(String functionId, String JsonInfo);
    /*获取已经选中的设备信息*/
    void onGetDeviceInfo(String functionId, String JsonInfo);
    /**获取短信服务号码*/
    void onGetSMSNum(String functionId);
    /**WebScr下单购买云服务*/
    void onBuyCloudServiceWebscr(String functionId, String JsonInfo);
    /*购买回到app主界面。*/
    void onBuyBackMain(String functionId);
    /**通知PayPal支付状态*/
    void onNoticePaypalStatus(String functionId, String JsonInfo);
    void buyCloudServiceByOrderNo(String functionId, String JsonInfo);
    void onBuyCloudServiceByCloudCard(String functionId, String JsonInfo);
    /**
     * Handlers taking only functionId receive calls whose query part distribute does not pass on;
     * onGetSMSNum, onBuyBackMain, onFirstPurchase and onGetUserLoginInfo work the same way.
     */
    void clickSuccess(String functionId);
    void checkMotionDetection(String functionId, String JsonInfo);
    void onFirstPurchase(String functionId);
    void onGetUserLoginInfo(String functionId);
    void getDeviceList(String functionId, String JsonInfo);
    void getCurrentDeviceInfo(String functionId, String JsonInfo);
    void toFlowDetails(String functionId, String JsonInfo);
    void skipToOhterPages(String functionId, String JsonInfo);
    void rewardVideoAdvert(String functionId, String JsonInfo);
    void sendProduct(String functionId, String JsonInfo);
}
