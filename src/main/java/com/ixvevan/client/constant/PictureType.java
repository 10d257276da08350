package com.ixvevan.client.constant;

public enum PictureType {
    NORMAL(0);

    private final int value;

    PictureType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
