/*
 * A serializable holder for a purchase item's key, price, currency symbol, poid value and an error
 * code with its description, filled through setters and read through getters. Identity rests on
 * google_key alone.
 */
package com.torrelia.care.viewer.JsBridge.bean;

import java.io.Serializable;

public class GooglePlayInfo implements Serializable {
    private String currency_symbol;
    private int err_code;
    private String err_code_des;
    private String google_key;
    private int poid;
    private String price;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GooglePlayInfo googlePlayInfo = (GooglePlayInfo) obj;
        return this.google_key == null ? googlePlayInfo.google_key == null : this.google_key.equals(googlePlayInfo.google_key);
    }

    public String getCurrency_symbol() {
        return this.currency_symbol;
    }

    public int getErr_code() {
        return this.err_code;
    }

    public String getErr_code_des() {
        return this.err_code_des;
    }

    public String getGoogle_key() {
        return this.google_key;
    }

    public int getPoid() {
        return this.poid;
    }

    public String getPrice() {
        return this.price;
    }

    @Override
    public int hashCode() {
        String googleKey = this.google_key;
        return googleKey == null ? 0 : googleKey.hashCode();
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public void setErr_code(int err_code) {
        this.err_code = err_code;
    }

    public void setErr_code_des(String err_code_des) {
        this.err_code_des = err_code_des;
    }

    public void setGoogle_key(String google_key) {
        this.google_key = google_key;
    }

    public void setPoid(int poid) {
        this.poid = poid;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
