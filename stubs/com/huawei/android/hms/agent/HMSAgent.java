package com.huawei.android.hms.agent;

import com.huawei.android.hms.agent.push.handler.EnableReceiveNormalMsgHandler;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNotifyMsgHandler;

/**
 * Stand-in for the Huawei push agent: there is no HMS push service on this device, so every
 * switch answers with an error result.
 */
public final class HMSAgent {
    /** Result code when HMS is not available. */
    public static final int NO_HMS = -1005;

    public static final class Push {
        public static void enableReceiveNormalMsg(boolean enable, EnableReceiveNormalMsgHandler handler) {
            if (handler != null) {
                handler.onResult(NO_HMS);
            }
        }

        public static void enableReceiveNotifyMsg(boolean enable, EnableReceiveNotifyMsgHandler handler) {
            if (handler != null) {
                handler.onResult(NO_HMS);
            }
        }
    }
}
