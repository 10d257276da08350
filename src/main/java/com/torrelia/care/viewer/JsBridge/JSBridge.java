package com.torrelia.care.viewer.JsBridge;

import com.torrelia.care.viewer.JsBridge.callback.CloudJsCallback;

/**
 * 与网页js交互的native类
 */
public class JSBridge {
    private CloudJsCallback cloudJsCallback;
    private static JSBridge instance =null;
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
    public void registerCloudJsCallback(CloudJsCallback cloudJsCallback){
        this.cloudJsCallback= cloudJsCallback;
    }
}
