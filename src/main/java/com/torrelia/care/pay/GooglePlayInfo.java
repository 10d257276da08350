/*
 * Serializable record of one purchasable item: its id, key, price, currency symbol, error code and
 * description, and a subscription flag kept as a string. Equality and hashing use google_key only,
 * so entries that differ only in price or id collapse into one in sets and maps.
 */
package com.torrelia.care.pay;

import java.io.Serializable;
import java.util.Objects;

public class GooglePlayInfo implements Serializable{
    private int poid = 0;
    private String google_key = null;
    private String price = null;
    private String currency_symbol = null;

    private int err_code = 0;
    private String err_code_des = null;

    /**
     * Package-private, unlike the other fields, and starts as the string "0".
     */
    String subscription = String.valueOf(0);

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public int getErr_code() {
        return err_code;
    }

    public String getErr_code_des() {
        return err_code_des;
    }

    public String getGoogle_key() {
        return google_key;
    }

    public int getPoid() {
        return poid;
    }

    public String getPrice() {
        return price;
    }

    public String getSubscription() {
        return subscription;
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

    public void setSubscription(String subscription) {
        this.subscription = subscription;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class match means an instance never equals an instance of a subclass, and two
        // instances whose google_key values are both null compare equal.
        if (o == null || getClass() != o.getClass()) return false;
        GooglePlayInfo that = (GooglePlayInfo) o;
        return Objects.equals(google_key, that.google_key);
    }

    @Override
    public int hashCode() {
        // Objects.hash wraps the key in an array, so a null key gives 31 rather than throwing.
        return Objects.hash(google_key);
    }
}
