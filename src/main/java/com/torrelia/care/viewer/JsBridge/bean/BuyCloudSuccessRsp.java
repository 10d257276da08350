/*
 * Carries an int code and a DataBean holding client_app_id and language. Both classes expose
 * setters only, and every field except data is an int.
 */
package com.torrelia.care.viewer.JsBridge.bean;

/**
 * Answer to the store page after a payment.
 */
public class BuyCloudSuccessRsp {
    private int code;
    private DataBean data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int client_app_id;
        private int language;

        public void setClient_app_id(int client_app_id) {
            this.client_app_id = client_app_id;
        }

        public void setLanguage(int language) {
            this.language = language;
        }
    }
}
