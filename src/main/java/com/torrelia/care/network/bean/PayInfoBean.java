/*
 * Carries payment details as plain strings: identifiers, platform, currency symbol, price, phone
 * number, a display URL and a key field. It has no logic; each getter returns the value last set,
 * and unset fields stay null.
 */
package com.torrelia.care.network.bean;

public class PayInfoBean {
    private String did;
    private String platform;
    private String poid;
    /**
     * The symbol is kept apart from price, and nothing in this class joins them for display.
     */
    private String currency_symbol;
    /**
     * Price is a String, so no parsing, rounding or numeric check happens here; a value such as
     * "9.99" is stored and returned exactly as given.
     */
    private String price;
    private String phoneNo;
    private String show_url;
    private String google_key;

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public String getDid() {
        return did;
    }

    public String getGoogle_key() {
        return google_key;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPoid() {
        return poid;
    }

    public String getPrice() {
        return price;
    }

    public String getShow_url() {
        return show_url;
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setGoogle_key(String google_key) {
        this.google_key = google_key;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPoid(String poid) {
        this.poid = poid;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShow_url(String show_url) {
        this.show_url = show_url;
    }
}
