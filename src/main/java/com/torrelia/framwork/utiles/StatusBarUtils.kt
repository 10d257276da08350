/*
 * Adjusts an activity window's status bar, either making it transparent with content laid out
 * beneath it or filling it with a colour resource.
 */
package com.torrelia.framwork.utiles

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.hm.base.BaseApplication

class StatusBarUtils {
    companion object {
        /* 透明状态栏 */
         fun setTransparentStatusBar(activity: Activity) {
            val window = activity.window
            // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
            // statusBarColor take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //窗口全屏
            var flags = window.decorView.systemUiVisibility
            // OR-ing keeps the existing visibility flags; the layout flags let content extend
            // under the status bar with stable insets.
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.decorView.systemUiVisibility = flags
            window.statusBarColor = Color.TRANSPARENT
        }

         fun setStatusBarColor(activity: Activity, id: Int) {
            val window = activity.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // id is a colour resource id, resolved against the application context rather than the
            // activity.
            window.statusBarColor = ContextCompat.getColor(BaseApplication.getInstance(), id)
        }
        @TargetApi(Build.VERSION_CODES.KITKAT)
         fun setTransparentStatusBarKitKat(activity: Activity) {
            val window = activity.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            // Assigns instead of OR-ing, so any other system UI visibility flags are cleared.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }
}
