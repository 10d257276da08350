package com.torrelia.prompttone.fragment;

import android.content.Context;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACDevice;

/**
 * The tone a camera's motion alarm plays now, as the camera names it: "" for the first built-in
 * tone, "b1" or "c1" for the others, the file name for a recorded one.
 */
public class SoundPreferences {
    private static SoundPreferences instance;

    public static synchronized SoundPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPreferences();
        }
        return instance;
    }

    public String getSoundName(String deviceId) {
        for (DacInfo dacInfo : HMViewer.getInstance().getHmViewerDevice().getDACList(deviceId)) {
            if (dacInfo.getDacType() == DACDevice.MOTION.intValue()) {
                return dacInfo.getDacSetting().getSoundName();
            }
        }
        return "";
    }
}
