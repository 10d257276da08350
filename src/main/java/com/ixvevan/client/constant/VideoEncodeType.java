package com.ixvevan.client.constant;

public enum VideoEncodeType {
    H264(0),
    H265(1);

    private final int value;

    VideoEncodeType(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
