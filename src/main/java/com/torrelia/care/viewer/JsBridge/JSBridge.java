/*
 * Keeps one process-wide object that receives calls decoded from the web page and forwards each
 * one, arguments unchanged, to a single registered CloudJsCallback. JSBridgeWebChromeClient
 * reaches it through getInstance, so the callback registered last handles every page's requests,
 * and registerCloudJsCallback must run before the first forwarded call.
 */
package com.torrelia.care.viewer.JsBridge;

import com.torrelia.care.viewer.JsBridge.callback.CloudJsCallback;

/**
 * 与网页js交互的native类
 */
public class JSBridge {
    /**
     * The only receiver of forwarded calls; it stays null until registerCloudJsCallback runs, and
     * any forwarding method called before then throws NullPointerException.
     */
    private CloudJsCallback cloudJsCallback;
    private static JSBridge instance =null;
    /**
     * Creates the shared instance on first use; the static lock keeps two threads from creating
     * separate instances, which would split registration from forwarding.
     */
    public synchronized static JSBridge getInstance(){
       if(instance==null){
           instance =new JSBridge();
       }
       return instance;
    }
    public void  buyCloudServiceByMoney(String functionId,String jsonInfo){
        cloudJsCallback.onBuyCloudServiceByMoney(functionId,jsonInfo);
    }

    public void  buySMSServiceByMoney(String functionId,String jsonInfo){
        cloudJsCallback.onBuySMSServiceByMoney(functionId,jsonInfo);
    }
    public void  obtainAppStorePrice(String functionId,String jsonInfo){
        cloudJsCallback.onObtainAppStorePrice(functionId,jsonInfo);
    }
    public void  getDeviceInfo(String functionId,String jsonInfo){
        cloudJsCallback.onGetDeviceInfo(functionId,jsonInfo);
    }
    /**
     * Takes no jsonInfo because distribute does not pass the query part for this request;
     * buyBackMain, clickSuccess, firstPurchase and getUserLoginInfo are handled the same way.
     */
    public void getSMSNum(String functionId){
        cloudJsCallback.onGetSMSNum(functionId);
    }
    public void buyCloudServiceWebscr(String functionId,String jsonInfo){
        cloudJsCallback.onBuyCloudServiceWebscr(functionId,jsonInfo);
    }
    public void buyBackMain(String functionId ){
        cloudJsCallback.onBuyBackMain(functionId);
    }
    public void noticePaypalStatus(String functionId,String jsonInfo){
        cloudJsCallback.onNoticePaypalStatus(functionId,jsonInfo);
    }
    /**
     * Unlike most forwards above, the interface method called here is not on-prefixed; the same
     * holds for clickSuccess, checkMotionDetection and the device, flow, page, advert and product
     * calls below.
     */
    public void buyCloudServiceByOrderNo(String functionId, String jsonInfo) {
        cloudJsCallback.buyCloudServiceByOrderNo(functionId, jsonInfo);
    }
    public void buyCloudServiceByCloudCard(String functionId, String jsonInfo) {
        cloudJsCallback.onBuyCloudServiceByCloudCard(functionId, jsonInfo);
    }
    public void clickSuccess(String functionId) {
        cloudJsCallback.clickSuccess(functionId);
    }
    public void checkMotionDetection(String functionId, String jsonInfo) {
        cloudJsCallback.checkMotionDetection(functionId, jsonInfo);
    }
    public void firstPurchase(String functionId) {
        cloudJsCallback.onFirstPurchase(functionId);
    }
    public void getUserLoginInfo(String functionId) {
        cloudJsCallback.onGetUserLoginInfo(functionId);
    }
    public void getDeviceList(String functionId, String jsonInfo) {
        cloudJsCallback.getDeviceList(functionId, jsonInfo);
    }
    public void get4GDeviceListInfo(String functionId, String jsonInfo) {
        cloudJsCallback.get4GDeviceListInfo(functionId, jsonInfo);
    }
    public void getCurrentDeviceInfo(String functionId, String jsonInfo) {
        cloudJsCallback.getCurrentDeviceInfo(functionId, jsonInfo);
    }
    public void toFlowDetails(String functionId, String jsonInfo) {
        cloudJsCallback.toFlowDetails(functionId, jsonInfo);
    }
    public void skipToOhterPages(String functionId, String jsonInfo) {
        cloudJsCallback.skipToOhterPages(functionId, jsonInfo);
    }
    public void rewardVideoAdvert(String functionId, String jsonInfo) {
        cloudJsCallback.rewardVideoAdvert(functionId, jsonInfo);
    }
    public void sendProduct(String functionId, String jsonInfo) {
        cloudJsCallback.sendProduct(functionId, jsonInfo);
    }
    /**
     * Replaces any earlier callback rather than adding to it, so a later registration takes over
     * every following call.
     */
    public void registerCloudJsCallback(CloudJsCallback cloudJsCallback){
        this.cloudJsCallback= cloudJsCallback;
    }
}
