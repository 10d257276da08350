/*
 * Application base that keeps a static reference to itself, a list of live activities and one
 * application-wide ViewModelStore. getInstance returns null until onCreate has run. BasicActivity
 * adds itself to activityList in onCreate and removes itself in onDestroy, and removeAllActivity
 * finishes every listed activity. getAppViewModelProvider builds providers over the single store
 * with a lazily made AndroidViewModelFactory, so view models obtained through it are shared by all
 * callers and live as long as the process.
 */
package com.torrelia.framwork.base;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.multidex.MultiDexApplication;

import com.hm.base.CustomLifecycleCallbacks;

import java.util.LinkedList;
import java.util.List;

public class BaseApplication extends MultiDexApplication implements ViewModelStoreOwner {

    public List<Activity> activityList = new LinkedList<>();
    private static BaseApplication sInstanceApp;
    protected static boolean GooglePlayVersion;
    public static int payResultCode = -10000;
    private ViewModelStore mAppViewModelStore;
    private ViewModelProvider.Factory mFactory = null;

    private ViewModelProvider.Factory getAppFactory() {
        if (mFactory == null) {
            // Created on first use and then reused, bound to this application.
            mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this);
        }
        return mFactory;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void exit(boolean isLogout) {
        // Ends the whole process at once with status 0.
        System.exit(0);
    }

    public ViewModelProvider getAppViewModelProvider() {
        return new ViewModelProvider(this, getAppFactory());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstanceApp = this;
        mAppViewModelStore = new ViewModelStore();

       // Application.onCreate runs once per process, so the shared callbacks instance is
       // registered once and sees every activity's lifecycle.
       registerActivityLifecycleCallbacks(CustomLifecycleCallbacks.getInstance());
    }

    public void removeActivity(Activity activity) {
        try {
            activityList.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeAllActivity() {
        // Only finishes them; BasicActivity subclasses leave the list when their onDestroy calls
        // removeActivity.
        for (Activity activity : activityList) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public static BaseApplication getInstance() {
        return sInstanceApp;
    }

    public static boolean isGooglePlayVersion() {
        return GooglePlayVersion;
    }

    public static void setGooglePlayVersion(boolean googlePlayVersion) {
        GooglePlayVersion = googlePlayVersion;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return mAppViewModelStore;
    }
}
