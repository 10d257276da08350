/*
 * Reports a stream state on a device: the media index, the VODOption applied to it and an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.VODOption;

public interface MediaStreamStateCallback {
    void onMediaStreamState(String uuid, long mediaIdx, VODOption operate, HmError error);
}
