/*
 * Static Android helpers for the app's own package and process: whether a package is installed,
 * file paths, uid and version name, the viewer config string, task and process checks, opening a
 * store page, and bringing the app's task to the front. Lookup failures are caught, and each
 * method then returns a fallback value.
 */
package com.torrelia.framwork.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.hm.base.BaseApplication;

import java.io.File;
import java.util.List;

public class AppUtils {
    /**
     * 判断App是否已经安装
     */
    public static boolean isAppInstalled(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        boolean installed = false;
        try {
            // The GET_UNINSTALLED_PACKAGES flag also finds packages removed with their data kept.
            // A missing name throws NameNotFoundException and leaves installed false.
            BaseApplication.getInstance().getPackageManager().getApplicationInfo(uri,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }

    public static String getExternalFilesPath(Context context, String type) {
        File file = context.getExternalFilesDir(type);
        // When external storage gives no directory, the path falls back to the internal files
        // directory.
        return file != null ? file.getAbsolutePath() : getInternalFilesPath(context);
    }

    public static String getInternalFilesPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 获取应用的uid
     *
     * @param context
     * @return
     */
    public static int getAppUid(Context context) {
        PackageManager packMgmr = context.getPackageManager();
        ApplicationInfo p;
        try {
            p = packMgmr.getApplicationInfo(context.getPackageName(), 0);
            return p.uid;
        } catch (PackageManager.NameNotFoundException e) {

        }
        // 0 is returned if the app's own package cannot be found.
        return 0;
    }

    /**
     * 获得应用程序的版本名称.
     *
     * @param context 应用上下文
     * @return 版本名字
     */
    public static String getVersionName(Context context) {
        // The result stays an empty string if the package lookup fails.
        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo pchcdInfo = manager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = pchcdInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /** What the viewer SDK is told about the app when it starts: package and version. */
    public static String getViewerConfig(Context context) {
        // For package "a.b" and version "1.0" this gives {"package":"a.b","version":"1.0"}; a
        // failed version lookup gives an empty version value.
        return "{\"package\":\"" + context.getPackageName() + "\",\"version\":\"" + getVersionName(context) + "\"}";
    }

    /**
     * 判断app所在任务的位置：1 在最前，2 在任务列表中，0 不在
     *
     * @param context
     * @param packageName
     * @return
     */
    public static int getTaskPosition(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // get the info from the currently running task
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(20);
        // The first task is the front one, and a match there gives 1 before the loop runs.
        if (!taskInfo.isEmpty() && taskInfo.get(0).topActivity.getPackageName().equals(packageName)) {
            return 1;
        }
        for (ActivityManager.RunningTaskInfo i : taskInfo) {
            String name = i.topActivity.getPackageName();
            if (name.equals(packageName)) {
                return 2;
            }
        }
        return 0;
    }

    public static boolean isProcessRunning(Context context, int proessId) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcesses) {
                // Matches by pid only; a process not in the running list gives false.
                if (procInfo.pid == proessId)
                    return true;
            }
        }
        return false;
    }

    /**
     * 判断当前时候App在前台
     *
     * @param context （上下文）
     * @return 是否在前台
     */
    public static boolean isAppForeground(Context context) {
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Both foreground importance and this app's process name must match.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 跳转app市场商店
     *
     * @param context     上下文
     * @param appPackage  APP包名
     * @param marketPackage 商店包名 ("com.android.vending")
     */
    public static void openMarketDetail(Context context, String appPackage, String marketPackage) {
        try {
            if (TextUtils.isEmpty(appPackage)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + appPackage);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPackage)) {
                intent.setPackage(marketPackage);
            }
            // NEW_TASK is needed to start an activity from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将APP的任务切换到前台
     *
     * @param context
     */
    public static void bringAppToFront(Context context) {
        // An app that is already in front skips the task search.
        if (AppUtils.isAppForeground(context)) {
            return;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int MAX = 100;
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(MAX);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(context.getPackageName())) {
                // Only the first task of this package among up to 100 is moved to the front; with
                // no match nothing happens.
                manager.moveTaskToFront(info.id, 0);
                break;
            }
        }

    }
}
