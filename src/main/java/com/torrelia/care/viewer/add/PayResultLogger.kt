/*
 * Singleton usable directly as a function value; for each pay-result event it logs that event's id
 * at debug level under a fixed tag.
 */
package com.torrelia.care.viewer.add

import com.ixvevan.client.internal.HmLog
import event.model.HmEventInfo

internal object PayResultLogger : (HmEventInfo<String>) -> Unit {
    fun logPayResult(info: HmEventInfo<String>) {
        HmLog.d("WXPayEntryActivity", "payResultState=====info:" + info.id)
    }

    override fun invoke(value: HmEventInfo<String>) {
        logPayResult(value)
    }
}
