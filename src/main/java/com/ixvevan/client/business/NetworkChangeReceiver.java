/*
 * Broadcast receiver that, for any intent it is registered for, logs the event and asks the owning
 * HMViewer to refresh its local network status, without reading the intent.
 */
package com.ixvevan.client.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvevan.client.internal.HmLog;

class NetworkChangeReceiver extends BroadcastReceiver {

    final HMViewer viewer;

    NetworkChangeReceiver(HMViewer viewer) {
        super();
        this.viewer = viewer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        HmLog.i(HMViewer.TAG, "connectionChangeReceiver, network changed");
        viewer.setLocalNetStatus();
    }
}
