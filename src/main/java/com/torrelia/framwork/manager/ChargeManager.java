/*
 * Answers billing questions for a device: storage days, the package currently in effect, its start
 * time, and whether a local two-day trial is running. Per-device billing state is read from the
 * DeviceConfig held by DeviceConfigManager, except getPackageIds, which asks the HMViewer device
 * layer directly, and getCachedChargePackages, which reads packageCache or the "package_info"
 * preference file. getEffectivePackageId falls back to isTrialActive when no package list exists.
 * isDateInRange builds on getEventRemainingDays, which is in turn derived from getEventStorageDay.
 */
package com.torrelia.framwork.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ixvevan.client.bean.ChargeInfo;
import com.ixvevan.client.bean.ChargePackageInfo;
import com.ixvevan.client.bean.CloudChargeInfo;
import com.ixvevan.client.bean.EventChargeInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.internal.HmLog;
import com.hm.base.BaseApplication;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DateUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;
import app.device.DeviceConfigManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeManager {
    public static final int TYPE_BASIC = 1;
    public static final int TYPE_TRIAL = 2;
    public static final int TYPE_STANDARD = 3;
    public static final int TYPE_EXTENDED = 5;
    public static final int TYPE_ADVANCED = 6;
    public static final int TYPE_ENTERPRISE = 7;
    /**
     * Sentinel returned by getEffectivePackageId when no package id can be determined.
     */
    public static final int INVALID_ID = -99;
    private static ChargeManager instance;
    private final String tag = ChargeManager.class.getSimpleName();
    /**
     * Looked up by getCachedChargePackages; when a device id has no entry there, the list comes
     * from the "package_info" preference file instead.
     */
    private Map<String, List<ChargePackageInfo>> packageCache = new HashMap<>();

    /**
     * Creates the instance lazily on the first call and reuses it afterwards.
     */
    public static ChargeManager getInstance() {
        if (instance == null) {
            instance = new ChargeManager();
        }

        return instance;
    }

    public void init(Context context) {

    }

    /**
     * The total event storage days minus one, floored at zero. For example, 7 storage days gives
     * 6, and 0 or a negative value gives 0.
     */
    public int getEventRemainingDays(String deviceId) {
        int available = getInstance().getEventStorageDay(deviceId);//总事件存储天数
        if (available > 0) {
            available--;
        } else {
            available = 0;
        }

        return available;
    }

    /**
     * 判断指定日期是否在可用日期范围内
     */
    public boolean isDateInRange(String deviceId, String dateStr) {
        // A parse failure is caught and the method falls through to false, so a malformed date
        // string is simply treated as out of range.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = dateFormat.parse(dateStr);
            int availableDays = getEventRemainingDays(deviceId); // 可用天数

            long daysDiff = DateUtils.getDaysBetween(date, new Date());

            // Both ends are inclusive. With 7 storage days, availableDays is 6, so a day
            // difference of 0 through 6 passes and 7 fails. A negative difference always fails.
            return daysDiff >= 0 && daysDiff <= availableDays;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the ids in the order HMViewer lists them. An empty device id or an empty package
     * list yields an empty list rather than null.
     */
    public List<Integer> getPackageIds(String deviceId) {
        List<Integer> packageIdList = new ArrayList<>();
        if (!TextUtils.isEmpty(deviceId)) {
            List<ChargePackageInfo> packageInfoList = HMViewer.getInstance().getHmViewerDevice().getAllChargePackageInfo(deviceId);
            if (packageInfoList != null && packageInfoList.size() > 0) {
                for (int i = 0; i < packageInfoList.size(); i++) {
                    packageIdList.add(packageInfoList.get(i).getPackageId());
                }
            }
        }
        return packageIdList;
    }

    /**
     * Returns the start time of the first package that reports isInEffect. It returns "" for an
     * empty id, for an empty list, or when no package is in effect.
     */
    public String getEffectiveStartTime(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }

        List<ChargePackageInfo> packageInfoList = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getChargePackageInfoList();
        if (packageInfoList == null || packageInfoList.size() == 0) {
            return "";
        }

        for (ChargePackageInfo packageInfo : packageInfoList) {
            if (packageInfo.isInEffect()) {
                String startTime = packageInfo.getStartTime();
                return startTime;
            }
        }

        return "";
    }

    /**
     * The first in-effect package wins. The trial check is reached only when the package list is
     * null or empty. A non-empty list with nothing in effect returns INVALID_ID (-99) without
     * looking at the trial.
     */
    public int getEffectivePackageId(Context context, String deviceId) {
        int packageId = INVALID_ID;
        if (TextUtils.isEmpty(deviceId)) {
            return packageId;
        }

        List<ChargePackageInfo> packageInfoList = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getChargePackageInfoList();
        if (packageInfoList == null || packageInfoList.size() == 0) {
            if (isTrialActive(context, deviceId)) {
                packageId = TYPE_TRIAL;
            }

            return packageId;
        }

        for (ChargePackageInfo packageInfo : packageInfoList) {
            if (packageInfo.isInEffect()) {
                packageId = packageInfo.getPackageId();
                return packageId;
            }
        }

        return packageId;
    }

    /**
     * Gives 0 unless both the current charge info and its cloud part exist and the cloud part
     * reports support.
     */
    public int getCloudStorageDay(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceConfig deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(deviceId);
            ChargeInfo chargeInfo = deviceConfig.getCurChargeInfo();
            if (chargeInfo != null) {
                CloudChargeInfo cloudChargeInfo = chargeInfo.getCloudChargeInfo();
                if (cloudChargeInfo != null && cloudChargeInfo.isSupport()) {
                    return cloudChargeInfo.getStorageDay();
                }
            }
        }

        return 0;
    }

    /**
     * Unlike getCloudStorageDay, this reads the event part of the current charge info without null
     * checks, so it relies on the device config always carrying one.
     */
    public int getEventStorageDay(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return 0;
        }

        DeviceConfig deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(deviceId);
        ChargeInfo chargeInfo = deviceConfig.getCurChargeInfo();
        EventChargeInfo eventChargeInfo = chargeInfo.getEventChargeInfo();
        if (eventChargeInfo.isSupport()) {
            return eventChargeInfo.getStorageDay();
        }

        return 0;
    }

    public List<ChargePackageInfo> getCachedChargePackages(String deviceId) {
        List<ChargePackageInfo> chargePackageInfoList;
        if (packageCache.containsKey(deviceId)) {
            chargePackageInfoList = packageCache.get(deviceId);
            HmLog.i(tag, "getDeviceChargePackage from map" + chargePackageInfoList);
        } else {
            chargePackageInfoList = PreferenceHelper.getInstance(BaseApplication.getInstance(), "package_info").getList(deviceId, ChargePackageInfo.class);
        }

        chargePackageInfoList.iterator();

        return chargePackageInfoList;
    }

    /**
     * Always reports false; no state is consulted.
     */
    public boolean isCloudChargeEnabled() {
        return false;
    }

    /**
     * Null entries in the package list are skipped. The method is true as soon as one entry is in
     * effect.
     */
    public boolean hasEffectivePackage(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }

        List<ChargePackageInfo> packageInfoList = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getChargePackageInfoList();
        if (packageInfoList == null || packageInfoList.size() == 0) {
            return false;
        }

        for (ChargePackageInfo packageInfo : packageInfoList) {
            if (packageInfo == null) {
                continue;
            }

            if (packageInfo.isInEffect()) {
                return true;
            }
        }

        return false;
    }

    /**
     * The trial start time is stored in the "file_common" preferences under the device id. The
     * trial lasts 48 hours from that start.
     */
    public boolean isTrialActive(Context context, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }

        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context, "file_common");
        String originStartTime = preferenceHelper.getString(deviceId, "");
        if (TextUtils.isEmpty(originStartTime)) {
            return false;
        }

        String startTime = originStartTime;
        String endTime = "";
        if (CommonUtils.useViewerTimeZone()) {
            try {
                // With the viewer time zone, the end is computed on the millisecond timestamp: 48
                // * 60 * 60 * 1000 = 172,800,000 ms is added. A conversion exception leaves
                // endTime empty, which makes the method return false.
                long stamp = HMViewer.getInstance().dateToStamp(startTime);
                stamp += 48 * 60 * 60 * 1000L;
                endTime = HMViewer.getInstance().stampToDate(stamp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Otherwise, two calendar days are added to the "yyyy-MM-dd HH:mm:ss" string.
            endTime = DateUtils.addDays(startTime, "yyyy-MM-dd HH:mm:ss", 2);
        }

        if (TextUtils.isEmpty(endTime)) {
            return false;
        }

        String nowTime = DateUtils.getCurrentTime();
        // The times are ordered by plain string comparison. This orders correctly only when the
        // current time, start and end share the same fixed-width layout.
        int compareTo = nowTime.compareTo(startTime);
        if (compareTo < 0) {
            return false;
        }

        compareTo = nowTime.compareTo(endTime);
        // Once the window has passed, the stored start is deleted. Later calls then stop at the
        // empty-string check and never re-evaluate the expired trial.
        if (compareTo >= 0) {
            PreferenceHelper.getInstance(context, "file_common").remove(deviceId);
            return false;
        }

        return true;
    }
}
