package com.torrelia.framwork.push

import android.util.Log

/** Info log of the push settings. */
internal fun logInfo(message: String) {
    Log.i("PushSettings", message)
}
