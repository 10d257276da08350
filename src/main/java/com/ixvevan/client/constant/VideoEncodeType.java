/*
 * Video encodings H264 and H265, with no int codes attached.
 */
package com.ixvevan.client.constant;

public enum VideoEncodeType {
    H264,
    H265
}
