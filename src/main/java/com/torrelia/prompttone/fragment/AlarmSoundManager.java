/*
 * Caches the alarm loop count and sound name for a device's motion-type DAC entry, read from the
 * device config or from the viewer device's DAC list. getInstance builds one shared instance on
 * first use and keeps the Context given on that first call. A loopCount of zero means nothing is
 * cached, so getLoopCount queries each time until setLoopCount stores a non-zero value.
 * getSoundName2, resolveSoundName, setSoundName and getCurrentSoundName all share the soundName
 * field, so once it is non-empty, resolveSoundName reuses it instead of reading the DAC list
 * again.
 */
package com.torrelia.prompttone.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACDevice;
import com.hm.base.BaseApplication;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.prompttone.R;

import app.device.DeviceConfigManager;
import callback.DacInfoCallback;

import java.util.List;

public class AlarmSoundManager {

    /**
     * Created lazily by getInstance; the instance stays shared for the rest of the process.
     */
    private static AlarmSoundManager instance;

    /**
     * Zero means no cached value; it is set only through setLoopCount.
     */
    private int loopCount;

    private Context context;

    /**
     * Shared by all the sound-name methods; it may hold a raw code such as "b1" or an already
     * mapped display text.
     */
    String soundName = "";

    public AlarmSoundManager(Context context) {
        this.context = context;
    }

    /**
     * 将原始音频名称映射为更友好的显示名称
     * @param name 原始音频名称
     * @return 映射后的显示名称
     */
    private String mapSoundName(String name) {
        // "b1" maps to the siren text, "c1" to the caveat text, and null, empty or "a1" to the
        // default alarm text; any other name is returned unchanged, so an already mapped text
        // passes through as it is.
        if (!TextUtils.isEmpty(name) && "b1".equals(name)) {
            name = BaseApplication.getInstance().getResources().getString(R.string.alarm_siren);
        } else if (!TextUtils.isEmpty(name) && "c1".equals(name)) {
            name = BaseApplication.getInstance().getResources().getString(R.string.alarm_caveat);
        } else if (TextUtils.isEmpty(name) || name.equals("a1")) {
            name = BaseApplication.getInstance().getString(R.string.alarm_sound);
        }
        return name;
    }

    /**
     * Double-checked lock around first creation; later calls return the existing instance and
     * ignore their context argument.
     */
    public static AlarmSoundManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AlarmSoundManager.class) {
                if (instance == null) {
                    instance = new AlarmSoundManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The queried result is not stored here, so while loopCount is zero every call goes back to
     * the DAC list.
     */
    public int getLoopCount(String deviceID, DacInfoCallback dacInfoCallback) {
        if (loopCount == 0) return queryLoopCount(deviceID, dacInfoCallback);
        return loopCount;
    }

    /**
     * 从设备配置中获取音频名称
     * @param deviceId 设备ID
     * @return 音频名称
     */
    public String getSoundName2(String deviceId) {
        // Takes the sound name of the first MOTION entry, unmapped; with no config, no list or no
        // MOTION entry, soundName keeps its previous value, which starts empty.
        DeviceConfig config = DeviceConfigManager.getInstance().getDeviceConfig(deviceId);
        if (config != null) {
            List<DacInfo> dacInfos = config.getDacInfoList();
            if (dacInfos != null) {
                for (DacInfo dacInfo : dacInfos) {
                    if (dacInfo.getDacType() == DACDevice.MOTION.intValue()) {
                        soundName = dacInfo.getDacSetting().getSoundName();
                        break;
                    }
                }
            }
        }
        return soundName;
    }

    /**
     * With a callback, every DAC entry is handed to it and the method returns 0; without one, it
     * returns the loop count of the first MOTION entry, or 0 when the list is null or has no such
     * entry.
     */
    public int queryLoopCount(String deviceID, DacInfoCallback dacInfoCallback) {
        List<DacInfo> dacInfos = HMViewer.getInstance().getHmViewerDevice().getDACList(deviceID);
        if (dacInfos != null) {
            for (DacInfo dacInfo : dacInfos) {
                if (dacInfoCallback != null) {
                    dacInfoCallback.onDacInfo(dacInfo);
                } else {
                    DacSetting settings = dacInfo.getDacSetting();
                    if (dacInfo.getDacType() == DACDevice.MOTION.intValue()) {
                        return settings.getSoundLoopCount();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns the field as last stored, mapped or not, without any lookup.
     */
    public String getCurrentSoundName(){
        return soundName;
    }

    /**
     * A non-empty cached name is mapped, written back and returned; otherwise the first MOTION
     * entry's name is mapped and cached, and with no match the empty cached value is returned.
     */
    public String resolveSoundName(String deviceID) {
        if (!TextUtils.isEmpty(soundName)) {
            soundName = mapSoundName(soundName);
            return soundName;
        }
        List<DacInfo> dacInfos = HMViewer.getInstance().getHmViewerDevice().getDACList(deviceID);
        if (dacInfos != null) {
            for (DacInfo dacInfo : dacInfos) {
                if (dacInfo.getDacType() == DACDevice.MOTION.intValue()) {
                    soundName = dacInfo.getDacSetting().getSoundName();
                    soundName = mapSoundName(soundName);
                    break;
                }
            }
        }
        return soundName;
    }


    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }
}
