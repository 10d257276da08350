/*
 * Keeps one app-wide stack of activities in the order they were added, plus a separately stored
 * current activity, reached through the lazily created instance. addActivity and removeActivity
 * lock on the class object and never store an activity twice. The first, last and previous readers
 * read the stack without that lock and return null instead of throwing when it is too short. The
 * current activity is set only through setCurrentActivity and is unrelated to the stack.
 */
package com.hm.base

import android.app.Activity
import java.util.Stack

class AppManager private constructor() {
    /**
     * Oldest entry at index 0, newest last; null may be stored because addActivity accepts it.
     */
    private val activityStack = Stack<Activity?>()
    private var currentActivity: Activity? = null

    /**添加Activity到堆栈*/
    fun addActivity(activity: Activity?) {
        synchronized(AppManager::class.java){
            if (!activityStack.contains(activity)) {
                activityStack.add(activity)
            }
        }
    }
    /**
     * Returns the live stack itself, so callers changing it bypass the lock used by add and
     * remove.
     */
    fun getActivityStack(): Stack<Activity?> {
        return activityStack
    }
    fun getCurrentActivity(): Activity? {
        return currentActivity
    }

    fun getFirstActivity(): Activity? {
        var activity: Activity? = null
        try {
            var tempStack: Stack<Activity?>? = activityStack
            // An empty stack yields null rather than letting firstElement throw.
            if (activityStack.isEmpty()) {
                tempStack = null
            }
            if (tempStack != null) {
                activity = tempStack.firstElement()
            }
        } catch (e: Exception) {
        }
        return activity
    }

    /**获取堆栈里面最后一个Activity*/
    fun getLastActivity(): Activity? {
        var activity: Activity? = null
        try {
            var tempStack: Stack<Activity?>? = activityStack
            if (activityStack.isEmpty()) {
                tempStack = null
            }
            if (tempStack != null) {
                activity = tempStack.lastElement()
            }
        } catch (e: Exception) {
        }
        return activity
    }

    /**从堆栈里面移除指定Activity*/
    fun removeActivity(activity: Activity?) {
        synchronized(AppManager::class.java){
            if (activityStack.contains(activity)) {
                activityStack.remove(activity)
            }
        }
    }
    /**
     * 结束指定类名的 Activity
     * @param activityName 完整类名
     */
    fun finishActivity(activityName: String) {
        synchronized(AppManager::class.java){
            for (activity in activityStack) {
                // The !! throws if a null entry comes before a match; only the first matching
                // activity is finished.
                if (activity!!.componentName.className == activityName) {
                    activity.finish()
                    return
                }
            }
        }
    }
    /**获取上一个Activity*/
    fun getPreviousActivity(): Activity? {
        var activity: Activity? = null
        try {
            var tempStack: Stack<Activity?>? = activityStack
            // Example: stack [A, B, C] has size 3, so index 1 gives B, the one below the newest;
            // with fewer than 2 entries the result is null.
            if (activityStack.size < 2) {
                tempStack = null
            }
            if (tempStack != null) {
                activity = tempStack[activityStack.size - 2]
            }
        } catch (e: Exception) {
        }
        return activity
    }
    /**设置当前Activity*/
    fun setCurrentActivity(activity: Activity?) {
        currentActivity = activity
    }
    companion object{
        @JvmStatic
        val instance by lazy {
            AppManager()
        }
    }
}
