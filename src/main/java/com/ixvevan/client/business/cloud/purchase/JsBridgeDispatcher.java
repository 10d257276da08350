/*
 * Process-wide singleton that relays bridge calls from JsBridgeChromeClient to one
 * CloudJsCallback, passing the page's callback id and raw JSON through unchanged.
 */
package com.ixvevan.client.business.cloud.purchase;

import com.torrelia.care.viewer.JsBridge.callback.CloudJsCallback;

class JsBridgeDispatcher {

    private static JsBridgeDispatcher instance;

    /**
     * Must be set with setListener before any bridge call arrives, because every relay method
     * dereferences it and a null listener throws NullPointerException. A later setListener
     * replaces the previous one.
     */
    private CloudJsCallback listener;

    public void setListener(CloudJsCallback listener) {
        this.listener = listener;
    }

    public void buyCloudServiceByMoney(String id, String bean) {
        listener.onBuyCloudServiceByMoney(id, bean);
    }

    public void buyCloudServiceWebscr(String id, String bean) {
        listener.onBuyCloudServiceWebscr(id, bean);
    }

    public void buySmsServiceByMoney(String id, String bean) {
        listener.onBuySMSServiceByMoney(id, bean);
    }

    public void buyBackMain(String id) {   listener.onBuyBackMain(id);  }

    public void reportPaypalStatus(String id, String bean) {
        listener.onNoticePaypalStatus(id, bean);
    }

    public void requestAppStorePrice(String id, String bean) {
        listener.onObtainAppStorePrice(id, bean);
    }

    public void requestDeviceInfo(String id, String bean) {
        listener.onGetDeviceInfo(id, bean);
    }

    public void requestSmsNum(String id) {
        listener.onGetSMSNum(id);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized JsBridgeDispatcher getInstance() {
        if (instance == null) {
            instance = new JsBridgeDispatcher();
        }
        return instance;
    }
}
