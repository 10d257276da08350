/*
 * Answers an LED status request; the statuses arrive as DacStatus entries, with an HmError.
 */
package com.ixvevan.client.callback;

import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.constant.HmError;
import java.util.List;

public interface LedStatusCallback {
    void onGetLedStatus(int requestId, List<DacStatus> dacStatuses, HmError error);
}
