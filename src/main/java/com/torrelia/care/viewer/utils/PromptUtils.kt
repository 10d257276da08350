/*
 * Shows short toasts from a string resource or a message string, using the application context
 * when the caller gives none.
 */
package com.torrelia.care.viewer.utils

import android.content.Context
import android.widget.Toast
import com.hm.base.BaseApplication

/**
 * Short toasts for the payment screens.
 */
object PromptUtils {
    @JvmStatic
    fun showToast(resId: Int) = showToast(BaseApplication.getInstance(), resId)
}

fun showToast(context: Context, resId: Int) = Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()

fun showToastMessage(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

fun showMessage(message: String) = showToastMessage(BaseApplication.getInstance(), message)
