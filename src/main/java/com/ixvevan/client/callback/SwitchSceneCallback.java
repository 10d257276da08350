/*
 * Answers a scene switch request with the resulting DacStatus list and an HmError outcome.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.constant.HmError;
import java.util.ArrayList;

public interface SwitchSceneCallback {
    void onSwitchSceneStatus(int requestId, ArrayList<DacStatus> dacStatuses, HmError error);
}
