package com.torrelia.framwork.manager

import android.util.Log

/** Debug log of the data-plan classes. */
object L {
    private const val TAG = "DataPlan"

    fun d(message: String) {
        Log.d(TAG, message)
    }
}
