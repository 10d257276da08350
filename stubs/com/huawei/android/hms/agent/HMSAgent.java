package com.huawei.android.hms.agent;

import com.huawei.android.hms.agent.push.handler.EnableReceiveNormalMsgHandler;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNotifyMsgHandler;

/**
 * Plain stand-in for the Huawei HMS push agent (not served): there is no HMS here, so every
 * request answers that the agent is not connected.
 */
public final class HMSAgent {
    /** The agent's result code for "not initialised / no HMS". */
    public static final int NOT_CONNECTED = -1000;

    public static final class Push {
        public static void enableReceiveNormalMsg(boolean enable, EnableReceiveNormalMsgHandler handler) {
            handler.onResult(NOT_CONNECTED);
        }

        public static void enableReceiveNotifyMsg(boolean enable, EnableReceiveNotifyMsgHandler handler) {
            handler.onResult(NOT_CONNECTED);
        }
    }
}
