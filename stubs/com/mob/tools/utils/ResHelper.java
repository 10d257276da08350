package com.mob.tools.utils;

import android.content.Context;

/** Stand-in for MobTools' resource lookup (see cn.smssdk.SMSSDK): a string id by its name. */
public class ResHelper {
    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
