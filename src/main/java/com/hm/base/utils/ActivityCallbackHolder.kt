package com.hm.base.utils

import android.app.Activity
import android.os.Bundle

/**
 * Lifecycle hooks that HmBaseActivity hands every step of its life to, when some are set.
 */
interface ActivityCallbacks {
    fun onCreate(savedInstanceState: Bundle?, activity: Activity)
    fun onStart()
    fun onRestart()
    fun onStop()
    fun onPause()
    fun onDestroy()
}

object ActivityCallbackHolder {
    private var activityCallbacks: ActivityCallbacks? = null

    fun getActivityCallbacks(): ActivityCallbacks? = activityCallbacks

    fun setActivityCallbacks(callbacks: ActivityCallbacks?) {
        activityCallbacks = callbacks
    }
}
