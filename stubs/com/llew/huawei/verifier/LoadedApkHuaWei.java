package com.llew.huawei.verifier;

import android.content.Context;

/**
 * Stand-in for a vendor-workaround library that is not served: on three Huawei model codes the
 * real one patches the receiver-count verifier of that vendor's framework. Nothing to patch here.
 */
public class LoadedApkHuaWei {
    public static void hookHuaWeiVerifier(Context context) {
    }
}
