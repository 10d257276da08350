/*
 * Holds push-notification settings: each PushSettings object carries a list of integer event-type
 * codes filled in its initializer, and the companion keeps one lazily created shared instance plus
 * two process-wide flags whose every read and write is logged.
 */
package com.torrelia.framwork.push

import com.ixvevan.client.constant.EventType
import kotlin.LazyThreadSafetyMode

open class PushSettings {
    /**
     * Filled with ten event codes by the init block below, in that order; it is nullable and
     * protected, so subclasses can read or replace it.
     */
    protected var eventList: ArrayList<Int?>? =
        ArrayList<Int?>()

    init {
        eventList!!.add(EventType.MOTION.intValue())
        eventList!!.add(EventType.DEVICE_ONLINE.intValue())
        eventList!!.add(EventType.DEVICE_OFFLINE.intValue())
        eventList!!.add(EventType.HUMAN_ALARM.intValue())
        eventList!!.add(EventType.DOOR_ALARM.intValue())
        eventList!!.add(EventType.SMOKE_ALARM.intValue())
        eventList!!.add(EventType.GAS_ALARM.intValue())
        eventList!!.add(EventType.HUMAN_DETECT.intValue())
        eventList!!.add(EventType.DOORBELL.intValue())
        eventList!!.add(EventType.INNER_DOORBELL.intValue())
    }

    companion object {
        @JvmStatic
        val instances: PushSettings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PushSettings() }
        @JvmStatic
        var fullScreenAlert:Boolean=true
            get() {
                logInfo("getfullScreenAlert $field")
                return field
            }
            set(fullScreenAlert) {
                logInfo("setfullScreenAlert $fullScreenAlert")
                field = fullScreenAlert
            }
        @JvmStatic
        var weakNotice: Boolean = false
            get() {
                logInfo("getweakNotice $field")
                return field
            }
            set(weakNotice) {
                field = weakNotice
                logInfo("setweakNotice $weakNotice")
            }

    }
}
