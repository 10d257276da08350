/*
 * Answers a Wi-Fi list request with the WiFiInfo entries found and an HmError outcome.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.WiFiInfo;
import com.ixvevan.client.constant.HmError;
import java.util.List;

public interface GetWifiListCallback {
    void onGetWifiList(int requestId, List<WiFiInfo> wiFiInfos, HmError error);
}
