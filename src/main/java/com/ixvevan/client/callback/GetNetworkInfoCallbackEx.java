/*
 * List form of the network info answer: a request's NetWorkInfo entries, with one HmError outcome
 * for the whole request.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.NetWorkInfo;
import com.ixvevan.client.constant.HmError;
import java.util.List;

public interface GetNetworkInfoCallbackEx {
    void onGetNetworkInfoEx(int requestId, List<NetWorkInfo> netWorkInfos, HmError error);
}
