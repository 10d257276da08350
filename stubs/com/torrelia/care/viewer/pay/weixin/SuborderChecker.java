package com.torrelia.care.viewer.pay.weixin;

import android.content.Context;

import com.torrelia.framwork.bean.SuborderRespData;

/**
 * Stand-in for the app's WeChat Pay wrapper (the WeChat SDK is not to be had here). It hands an
 * order to the WeChat app when one is installed; no WeChat app is installed here, so it answers
 * false and no payment starts.
 */
public class SuborderChecker {
    public SuborderChecker(Context context) {
    }

    public boolean isSuborderValid(SuborderRespData order) {
        return false;
    }
}
