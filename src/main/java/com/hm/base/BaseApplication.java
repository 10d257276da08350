/*
 * Android Application subclass that publishes itself as a static instance and owns an app-wide
 * ViewModelStore. It also keeps a list of activities that callers can finish in one call. onCreate
 * must run before the rest is used: it sets the instance, creates the store and registers the
 * CustomLifecycleCallbacks singleton. getAppViewModelProvider pairs that store with a lazily built
 * AndroidViewModelFactory, so view models obtained through it outlive single activities.
 */
package com.hm.base;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.multidex.MultiDexApplication;

import com.hm.base.utils.ErrorCodes;

import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends MultiDexApplication implements ViewModelStoreOwner {
    /**
     * Starts at ErrorCodes.DEFAULT_ERROR_CODE (-10000); it is public, static and mutable, so any
     * code in the process can read or overwrite it.
     */
    public static int payResultCode = ErrorCodes.DEFAULT_ERROR_CODE;
    protected static boolean GooglePlayVersion;
    private static BaseApplication sInstanceApp;
    // 保存所有Activity
    public List<Activity> activityList = new LinkedList<>();
    private ViewModelStore mAppViewModelStore;
    private ViewModelProvider.Factory mFactory = null;

    public static BaseApplication getInstance() {
        return sInstanceApp;
    }

    public static boolean isGooglePlayVersion() {
        return GooglePlayVersion;
    }

    public static void setGooglePlayVersion(boolean GooglePlayVersion) {
        BaseApplication.GooglePlayVersion = GooglePlayVersion;
    }

    /**
     * Built on the first call and reused on every later one.
     */
    private ViewModelProvider.Factory getAppFactory() {
        if (mFactory == null) {
            mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this);
        }
        return mFactory;
    }

    /**
     * 添加Activity
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void exit(boolean isKill) {
        System.exit(0);
    }

    /**
     * Each call returns a new provider, but all of them share the one store made in onCreate.
     * Asking twice for the same ViewModel class therefore yields the same instance.
     */
    public ViewModelProvider getAppViewModelProvider() {
        return new ViewModelProvider(this, getAppFactory());
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // Null until onCreate has run.
        return mAppViewModelStore;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        sInstanceApp = this;
        mAppViewModelStore = new ViewModelStore();
        registerActivityLifecycleCallbacks(CustomLifecycleCallbacks.getInstance());
    }

    public void removeActivity(Activity activity) {
        try {
            // Removing an activity that is not in the list just returns false; the catch only
            // prints the stack trace.
            activityList.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束所有Activity
     */
    public void removeAllActivity() {
        // Calls finish on each non-null entry. Entries are not removed from the list here.
        for (Activity activity : activityList) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

}
