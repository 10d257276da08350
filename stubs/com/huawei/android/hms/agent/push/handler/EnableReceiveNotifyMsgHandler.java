package com.huawei.android.hms.agent.push.handler;

/** Stand-in (see HMSAgent): the outcome of switching notification messages. */
public interface EnableReceiveNotifyMsgHandler {
    void onResult(int rst);
}
