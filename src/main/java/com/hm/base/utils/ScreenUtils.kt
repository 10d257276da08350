package com.hm.base.utils

import android.content.Context

/**
 * Screen size in pixels, from the display metrics of the given context.
 */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}

/** The name CommonDialog uses, beside the library ScreenUtils it also imports. */
typealias ScreenMetrics = ScreenUtils
