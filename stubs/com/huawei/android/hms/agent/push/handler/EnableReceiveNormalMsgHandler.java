package com.huawei.android.hms.agent.push.handler;

/** Stand-in (see HMSAgent): the outcome of switching pass-through messages. */
public interface EnableReceiveNormalMsgHandler {
    void onResult(int rst);
}
