/*
 * Sends long debug messages to HmLog in slices of at most 1024 characters; an empty message goes
 * out as one call.
 */
package com.hm.base

import android.text.TextUtils
import com.ixvevan.client.internal.HmLog

object ChunkedLogger {
    /**
     * 日志分段输出
     * @param tag 日志输出标签
     * @param msg 日志输出内容
     */
    fun logChunked(tag: String, msg: String) {
        if (TextUtils.isEmpty(msg)) {
            HmLog.d(tag, msg)
            return
        }
        val str = msg
        val strLength = str.length
        val maxLogSize = 1024
        // Example: 2048 characters give count 3, and the last slice is substring(2048, 2048), an
        // empty line.
        val count = strLength / maxLogSize + 1
        if (strLength > 0) {
            for (i in 0 until count) {
                val progress = i * maxLogSize
                val end = (i + 1) * maxLogSize
                val result = str.substring(progress, if (end > strLength) strLength else end)
                HmLog.d(tag, result)
            }
        } else {
            HmLog.d(tag, msg)
        }

    }
}
