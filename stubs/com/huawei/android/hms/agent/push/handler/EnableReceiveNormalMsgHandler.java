package com.huawei.android.hms.agent.push.handler;

/** Plain stand-in for the Huawei HMS push agent's answer (not served, see HMSAgent). */
public interface EnableReceiveNormalMsgHandler {
    void onResult(int rst);
}
