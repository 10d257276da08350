/*
 * Read-only holder of an account's mobile and zone; no setters exist.
 */
package com.ixvevan.client.bean;

public class AccountInfo {
    private String mobile;
    private String zone;

    public String getMobile() {
        return mobile;
    }

    public String getZone() {
        return zone;
    }
}
