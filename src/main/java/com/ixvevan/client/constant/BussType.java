package com.ixvevan.client.constant;

public enum BussType {
    GETVERIFY_REGIST(1),
    GETVERIFY_BIND(2),
    GETVERIFY_RESETPSWD(3);

    private final int value;

    BussType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
