/*
 * Broadcast receiver whose onReceive ignores every intent it is given, so delivered broadcasts
 * trigger no action.
 */
package com.torrelia.care.viewer.push.vivo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushMessageReceiverImpl extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
