/*
 * Answers device questions for layout code: the status bar height from the platform's dimension
 * resource, whether Build.BRAND matches one of several brand strings, and whether the real screen
 * is elongated. The brand getters belong to instances but read only static Build fields, so the
 * shared lazy instance answers the same as any other. The long-screen check lives in the companion
 * and caches its first answer in two static fields, so later calls ignore their context.
 */
package com.torrelia.framwork.tools

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import kotlin.LazyThreadSafetyMode

class DeviceUtils2 {



    /**
     * Looks up the framework's status_bar_height dimension by name and returns it in pixels; if
     * the lookup yields id 0, getDimensionPixelSize throws Resources.NotFoundException rather than
     * returning 0.
     */
    fun getStatusBarHeight(context: Context): Int {
        var res: Resources =context.resources
        var resourceId=res.getIdentifier("status_bar_height","dimen","android")
        return res.getDimensionPixelSize(resourceId)
    }


    /**
     * 华为
     */
    val isHuaweiOrHonor: Boolean
        get() {
            var resule: Boolean = false
            if (Build.BRAND != null) {
                // Compared in lower case, so the match ignores the brand string's case; this
                // getter accepts either of two brand names.
                if (Build.BRAND != null && Build.BRAND.lowercase() == "huawei" || Build.BRAND.lowercase() == "honor"
                ) {
                    resule = true
                }
            }
            return resule
        }

    /**
     * 乐视
     */
    val isLetv: Boolean
        get() {
            var resule = false
            if (Build.BRAND != null) {
                if ((Build.BRAND != null) && (Build.BRAND.lowercase() == "letv")) {
                    resule = true
                }
            }
            return resule
        }

    /**
     * 魅族
     */
    val isMeizu: Boolean
        get() {
            var result = false
            if (Build.BRAND != null) if (Build.BRAND != null) if (Build.BRAND.lowercase() == "meizu") {
                result = true
            }
            return result
        }

    /**
     * VIVO
     */
    val isVivo: Boolean
        get() {
            var result = false
            if (Build.BRAND != null) {
                if (Build.BRAND != null) {
                    if (Build.BRAND.lowercase() == "vivo") {
                        result = true
                    }
                }
            }
            return result
        }

    /**
     * OPPO
     */
    val isOppo: Boolean
        get() {
            var result = false
            if (Build.BRAND != null) {
                if (Build.BRAND != null) {
                    if (Build.BRAND.lowercase() == "oppo") {
                        result = true
                    }
                }
            }
            return result
        }

    /**
     * SAMSUNG
     */
    val isSamsung: Boolean
        get() {
            var result = false
            if (Build.BRAND != null) {
                if (Build.BRAND != null) {
                    if (Build.BRAND.lowercase() == "samsung") {
                        result = true
                    }
                }
            }
            return result
        }

    /**
     * SMARTISAN
     */
    val isSmartisan: Boolean
        get() {
            var result = false
            if (Build.BRAND != null) {
                if (Build.BRAND != null) {
                    if (Build.BRAND.lowercase() == "smartisan") {
                        result = true
                    }
                }
            }
            return result
        }

    /**
     * XIAOMI
     */
    val isXiaomi: Boolean
        get() {
            var result = false
            if (Build.BRAND != null) {
                if (Build.BRAND != null) {
                    if (Build.BRAND.lowercase() == "xiaomi") {
                        result = true
                    }
                }
            }
            return result
        }

    companion object {
        @JvmStatic
        val instance:  DeviceUtils2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED){ DeviceUtils2()}
        /**
         * Set by the first isLongScreen call; nothing here resets it, so the cached answer lasts
         * for the process.
         */
        var isInitialized = false
        var isLongScreen = false

        fun isLongScreen(context: Context): Boolean{
            if (isInitialized){
                return isLongScreen
            }
            // Marked before measuring, so if the lines below throw, later calls return the false
            // written next.
            isInitialized = true
            isLongScreen = false
            var wm =context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            var display=wm.defaultDisplay
            var realSize =Point()
            // getRealSize gives the full physical display size, system bar areas included.
            display.getRealSize(realSize)
            var w =0f
            var h=0f
            // Puts the shorter side in w and the longer in h, so the ratio does not depend on
            // orientation.
            if(realSize.x < realSize.y){
                w=realSize.x.toFloat()
                h=realSize.y.toFloat()
            }else{
                h=realSize.x .toFloat()
                w=realSize.y.toFloat()
            }
            // 长边与短边之比达到该值即视为长屏
            if((h / w >=1.97f)){
                // Example: 1080x2340 gives 2340/1080 ≈ 2.17, at least 1.97, so long; 1080x1920
                // gives ≈ 1.78 and stays false.
                isLongScreen = true
            }
            return isLongScreen
        }
    }
}
