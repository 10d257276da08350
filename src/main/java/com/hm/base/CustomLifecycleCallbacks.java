/*
 * Lazily created singleton of activity lifecycle callbacks, registered by
 * BaseApplication.onCreate. It mirrors activity creation, destruction and resumption into
 * AppManager (add, remove, current activity). It also counts activities that have started but not
 * yet stopped, and uses that count to answer whether the app is in the foreground.
 */
package com.hm.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class CustomLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static volatile CustomLifecycleCallbacks customLifecycle;
    private String TAG = "CareViewerApplication";
    /**
     * Number of onActivityStarted calls minus onActivityStopped calls. For example, A starts (1),
     * B starts (2), A stops (1): the app is still in the foreground.
     */
    private int mFinalCount;

    private CustomLifecycleCallbacks() {
    }

    /**
     * Double-checked locking. The volatile field makes the instance built inside the lock visible
     * to threads that skip it; the lock object is ActivityManager.class.
     */
    public static CustomLifecycleCallbacks getInstance() {
        if (customLifecycle == null) {
            synchronized (ActivityManager.class) {
                if (customLifecycle == null) {
                    customLifecycle = new CustomLifecycleCallbacks();
                }
            }
        }
        return customLifecycle;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        AppManager.getInstance().addActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AppManager.getInstance().removeActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        new StringBuilder().append("onActivityStarted:activity:").append(activity.getClass().getSimpleName());
        AppManager.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        mFinalCount++;
        new StringBuilder().append("onActivityStarted:activity:").append(activity.getClass().getSimpleName());
    }

    /**
     * 判断当前应用是否在前台
     */
    public boolean isAtFrontDesk() {
        // True while at least one started activity has not yet stopped.
        return mFinalCount > 0;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mFinalCount--;
    }

}
