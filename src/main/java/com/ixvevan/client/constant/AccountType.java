/*
 * Account kinds, each with a fixed int code from 1 to 6 that intValue returns.
 */
package com.ixvevan.client.constant;

public enum AccountType {
    QQ(1),
    WEIXIN(2),
    WEIBO(3),
    FB(4),
    GOOGLE(5),
    TWITER(6);

    private final int value;

    AccountType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
