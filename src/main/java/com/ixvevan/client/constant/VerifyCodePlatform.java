package com.ixvevan.client.constant;

public enum VerifyCodePlatform {
    AUTO(0),
    HMSDK(1),
    MOBSDK(2);

    private final int value;

    VerifyCodePlatform(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
