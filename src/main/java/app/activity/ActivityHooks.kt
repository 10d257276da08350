/*
 * Static activity-hook entry points whose bodies do nothing; isEnabledFor reports false for every
 * activity it is given.
 */
package app.activity

import android.app.Activity
import android.content.Context

class ActivityHooks {
    companion object {

        @JvmStatic
        fun attach(activity: Activity?) {
        }

        fun reset() {
        }

        @JvmStatic
        fun isEnabledFor(activity: Activity): Boolean {
            return false
        }

        fun init(context: Context) {
        }
    }
}
