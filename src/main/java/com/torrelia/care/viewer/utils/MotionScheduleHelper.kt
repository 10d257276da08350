/*
 * Keeps the motion-detection schedule of a device's DAC entry in the form the device stores it, a
 * list of two ScheduleInfo slots, and builds display text for a week bitmask. getMotionDacInfo
 * finds the motion entry in the cached device config and pads its slot list to two entries.
 * updateMotionSchedule passes that entry to setDacEnabled. setDacEnabled switches the DAC on or
 * off, either through a local OperateDacCommand or directly through HMViewer, and then calls
 * applyDacConfig. applyDacConfig spreads one requested schedule over the two slots with
 * fillScheduleList and pushes the interval, schedules and alarm flag to the device. Day and time
 * labels are read once from app resources and shared by every call.
 */
package com.torrelia.care.viewer.utils

import android.content.Context
import android.text.TextUtils
import app.device.DeviceConfigManager
import com.ixvevan.client.bean.DacInfo
import com.ixvevan.client.bean.ScheduleInfo
import com.ixvevan.client.business.HMViewer
import com.ixvevan.client.constant.DACDevice
import com.ixvevan.client.constant.DACSwitchStatus
import com.ixvevan.client.constant.HmError
import com.hm.base.BaseApplication
import com.torrelia.care.viewer.AHCCommand.OperateDacCommand
import com.torrelia.care.viewer.R
import com.torrelia.framwork.utiles.CommonUtils
import listeners.CommandCallback

object MotionScheduleHelper {

    private var everydayText: String?
    private var monText: String?
    private var tueText: String?
    private var wedText: String?
    private var thuText: String?
    private var friText: String?
    private var satText: String?
    private var sunText: String?
    private var nextDayTips: String?

    private var hourLabel: String?
    private var minuteLabel: String?

    init {
        // Runs once, when the object is first used, so the labels stay in the language that was
        // active at that moment.
        everydayText = BaseApplication.getInstance()
            .getString(R.string.motion_setting_dayly_schedule_everyday_text)
        monText = BaseApplication.getInstance().getString(R.string.motion_setting_schedule_mon)
        tueText = BaseApplication.getInstance().getString(R.string.motion_setting_schedule_tue)
        wedText = BaseApplication.getInstance().getString(R.string.motion_setting_schedule_wed)
        thuText = BaseApplication.getInstance().getString(R.string.motion_setting_schedule_thu)
        friText = BaseApplication.getInstance().getString(R.string.motion_setting_schedule_fri)
        satText = BaseApplication.getInstance().getString(R.string.motion_setting_schedule_sat)
        sunText = BaseApplication.getInstance().getString(R.string.motion_setting_schedule_sun)
        nextDayTips = BaseApplication.getInstance().getString(R.string.client_next_day_tips)

        hourLabel = BaseApplication.getInstance().getString(R.string.date_hour_label)
        minuteLabel = BaseApplication.getInstance().getString(R.string.date_minute_label)
    }

    /**
     * Enabled from second 0 to (24*60-1)*60 = 86340, which is 23:59, on every day: 0x7F sets the
     * seven day bits that weekFlagToText reads.
     */
    private fun createDefaultSchedule(): ScheduleInfo {
        val defaultSchedule = ScheduleInfo()
        defaultSchedule.isEnable = true
        defaultSchedule.startSecond = 0
        defaultSchedule.endSecond = (24 * 60 - 1) * 60
        defaultSchedule.weekFlag = 0x7F
        return defaultSchedule
    }

    /**
     * Two separate default objects, one per slot, so changing one slot never changes the other.
     */
    private fun createDefaultSchedules(): ArrayList<ScheduleInfo> {
        val defaultSchedules = ArrayList<ScheduleInfo>(0)
        for (i in 0..1) {
            defaultSchedules.add(createDefaultSchedule())
        }
        return defaultSchedules
    }

    /**
     * 取两组时间的交集
     */
    private fun mergeSchedules(mergeDacInfoList: ArrayList<ScheduleInfo>?): ScheduleInfo {
        val scheduleInfo = ScheduleInfo()
        if (mergeDacInfoList == null || mergeDacInfoList.size != 2) {
            return scheduleInfo
        }
        val firstScheduleInfo = mergeDacInfoList.get(0)
        val secondScheduleInfo = mergeDacInfoList.get(1)

        // 取上下午 时间交集
        val firstIsEnable = firstScheduleInfo.isEnable
        val secondIsEnable = secondScheduleInfo.isEnable
        val firstStartTimeSecond = firstScheduleInfo.startSecond
        val secondStartTimeSecond = secondScheduleInfo.startSecond
        val firsEndSecond = firstScheduleInfo.endSecond
        val secondEndSecond = secondScheduleInfo.endSecond
        val firstWeekFlag = firstScheduleInfo.weekFlag
        val secondWeekFlag = secondScheduleInfo.weekFlag

        if (firstIsEnable && secondIsEnable) {
            scheduleInfo.isEnable = true
            scheduleInfo.weekFlag = firstWeekFlag;
            scheduleInfo.startSecond = firstStartTimeSecond
            //跨天显示
            if (secondStartTimeSecond > firsEndSecond) {
                //上下午时间为非交集
                scheduleInfo.endSecond = firsEndSecond
            } else if (secondStartTimeSecond <= firsEndSecond) {
                //上下午时间为交集
                if (firsEndSecond == 86399 || firsEndSecond == 86340) {
                    if (secondStartTimeSecond == 0) {
                        if (secondEndSecond < firstStartTimeSecond) {
                            scheduleInfo.isCrossDay = true
                        }
                    }
                }
                if (secondEndSecond == 0) {
                    scheduleInfo.endSecond = firsEndSecond
                } else {
                    scheduleInfo.endSecond = secondEndSecond
                }

            }
        } else if (!firstIsEnable && secondIsEnable) {
            scheduleInfo.isEnable = true
            scheduleInfo.startSecond = secondStartTimeSecond

            if (secondEndSecond == 0) {
                scheduleInfo.endSecond = 86340
            } else {
                scheduleInfo.endSecond = secondEndSecond
            }

            scheduleInfo.weekFlag = secondWeekFlag

        } else if (firstIsEnable && !secondIsEnable) {
            scheduleInfo.isEnable = true
            scheduleInfo.startSecond = firstStartTimeSecond
            scheduleInfo.endSecond = firsEndSecond
            scheduleInfo.weekFlag = firstWeekFlag
        } else {
            scheduleInfo.isEnable = false
            scheduleInfo.startSecond = firstStartTimeSecond
            scheduleInfo.endSecond = firsEndSecond
            scheduleInfo.weekFlag = firstWeekFlag
        }
        return scheduleInfo
    }

    //配置dac
    private fun setDacEnabled(
        mContext: Context,
        deviceId: String,
        dacInfo: DacInfo,
        isOpen: Boolean,
        scheduleInfo: ScheduleInfo,
        callback: CommandCallback
    ) {
        // In AP mode the switch goes through a local command and the schedule is written only when
        // that command succeeds. Otherwise the open flag, the schedule and the completion callback
        // all run at once, and onError is never called.
        val isApMode = CommonUtils.isApMode(deviceId)
        val openFlag = if (isOpen) {
            DACSwitchStatus.OPEN.intValue()
        } else {
            DACSwitchStatus.CLOSE.intValue()
        }
        if (isApMode) {
            OperateDacCommand(
                mContext,
                deviceId, dacInfo.dacType, dacInfo.dacId, openFlag
            )
                .execute(DacScheduleCallback(callback, deviceId, dacInfo, openFlag, scheduleInfo))
        } else {
            HMViewer.getInstance().hmViewerDevice
                .setDACOpenFlag(deviceId, dacInfo.dacType, dacInfo.dacId, openFlag)
            applyDacConfig(deviceId, dacInfo, openFlag, scheduleInfo)
            callback.onComplete()
        }
    }

    // Forwards the command result and applies the DAC configuration once the command succeeds
    class DacScheduleCallback(
        private val callback: CommandCallback,
        private val deviceId: String,
        private val info: DacInfo,
        private val openFlag: Int,
        private val scheduleInfo: ScheduleInfo
    ) :
        CommandCallback {
        override fun onError(error: HmError) {
            callback.onError(error)
        }

        override fun onComplete() {
            callback.onComplete()
            applyDacConfig(deviceId, info, openFlag, scheduleInfo)
        }
    }

    private fun applyDacConfig(
        deviceId: String?,
        info: DacInfo,
        openFlag: Int,
        scheduleInfo: ScheduleInfo
    ) {
        // dacSetting.openFlag is always set to 1. The open or closed state requested by the caller
        // goes into alarmFlag instead.
        info.dacSetting.openFlag = 1
        HMViewer.getInstance().hmViewerDevice.setDACAlarmInterval(deviceId, info.dacType, info.dacId, 20)

        // Changes the DacInfo's own list in place, so the cached device config holds the new slots
        // even if the push to the device has no effect.
        val mergedDacInfoList = info.scheduleInfoList
        fillScheduleList(scheduleInfo, mergedDacInfoList)
        HMViewer.getInstance().hmViewerDevice
            .setDACSchedules(deviceId, info.dacType, info.dacId, mergedDacInfoList)

        info.dacSetting.alarmFlag = openFlag
        HMViewer.getInstance().hmViewerDevice.setDACAlarmFlag(deviceId, info.dacType, info.dacId, openFlag)
    }

    /**
     * Does nothing unless there are exactly two slots. getMotionDacInfo pads the list to two, but
     * it leaves longer lists as they are.
     */
    private fun fillScheduleList(scheduleInfo: ScheduleInfo, mergedDacInfoList: ArrayList<ScheduleInfo>?) {
        if (mergedDacInfoList == null || mergedDacInfoList.size != 2) {
            return
        }

        val firstScheduleInfo = mergedDacInfoList.get(0)
        val secondScheduleInfo = mergedDacInfoList.get(1)
        //跨天显示
        if (scheduleInfo.isCrossDay) {
            firstScheduleInfo.isEnable = scheduleInfo.isEnable
            firstScheduleInfo.startSecond = scheduleInfo.startSecond
            firstScheduleInfo.endSecond = (24 * 60 - 1) * 60

            secondScheduleInfo.isEnable = scheduleInfo.isEnable
            secondScheduleInfo.startSecond = 0
            secondScheduleInfo.endSecond = scheduleInfo.endSecond

            val weekFlag = scheduleInfo.weekFlag
            // Having no days or all seven days looks the same after a one-day shift, so those
            // masks are copied unchanged.
            if (weekFlag == 0 || weekFlag == 0x7F) {
                firstScheduleInfo.weekFlag = weekFlag
                secondScheduleInfo.weekFlag = weekFlag
            } else {
                firstScheduleInfo.weekFlag = weekFlag
                // The mask is rotated left by one place within seven bits, so the morning part
                // lands on the following day. For example, Mon 0x01 becomes Tue 0x02. Sun 0x40
                // shifts to 0x80 and wraps through shr(6) to 0x01, so 0x81 and 0x7F gives Mon.
                secondScheduleInfo.weekFlag = (weekFlag.shl(1) or weekFlag.shr(6)) and 0x7F
            }

        } else {
            firstScheduleInfo.isEnable = scheduleInfo.isEnable
            firstScheduleInfo.startSecond = scheduleInfo.startSecond
            firstScheduleInfo.endSecond = scheduleInfo.endSecond
            firstScheduleInfo.weekFlag = scheduleInfo.weekFlag

            // For a same-day range only slot one is used. Slot two is cleared to disabled, 0 to 0,
            // with no days.
            secondScheduleInfo.isEnable = false
            secondScheduleInfo.startSecond = 0
            secondScheduleInfo.endSecond = 0
            secondScheduleInfo.weekFlag = 0
        }

        // The elements were already changed through their references. These set calls store the
        // same objects again.
        mergedDacInfoList.set(0, firstScheduleInfo)
        mergedDacInfoList.set(1, secondScheduleInfo)
    }

    /**
     * Returns the last MOTION entry in the cached config, or null if there is none. It changes
     * that cached entry so that it always has at least two slots. A null or empty list gets two
     * default slots, a list of one gets one default appended, and longer lists are left alone.
     */
    fun getMotionDacInfo(connectedDeviceId: String?): DacInfo? {
        var mMotionDacInfo: DacInfo? = null
        val deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(connectedDeviceId)
        val dacInfoList = deviceConfig.dacInfoList
        if (dacInfoList != null) {
            for (dacInfo in dacInfoList) {
                if (dacInfo != null && dacInfo.dacType == DACDevice.MOTION.intValue()) {
                    var scheduleInfoList = dacInfo.scheduleInfoList
                    if (scheduleInfoList == null) {
                        scheduleInfoList = ArrayList()
                    }
                    if (scheduleInfoList.size == 0) {
                        scheduleInfoList = createDefaultSchedules()
                    } else if (scheduleInfoList.size == 1) {
                        scheduleInfoList.add(createDefaultSchedule())
                    }
                    dacInfo.scheduleInfoList = scheduleInfoList
                    mMotionDacInfo = dacInfo
                }
            }
        }
        return mMotionDacInfo
    }

    /**
     * Bit 0x01 is Monday and each higher bit is the next day, up to 0x40 for Sunday. The exact
     * mask 127 gives the "everyday" text. For example, 0x05 gives Monday and Wednesday joined by a
     * comma. A mask of 0 gives an empty string.
     */
    fun weekFlagToText(weekFlag: Int): String {
        val sb = StringBuffer()
        if (weekFlag == 127) {
            return everydayText!!
        }

        if (weekFlag and 0x01 > 0) {
            sb.append(monText)
            sb.append(",")
        }
        if (weekFlag and 0x02 > 0) {
            sb.append(tueText)
            sb.append(",")
        }
        if (weekFlag and 0x04 > 0) {
            sb.append(wedText)
            sb.append(",")
        }
        if (weekFlag and 0x08 > 0) {
            sb.append(thuText)
            sb.append(",")
        }
        if (weekFlag and 0x10 > 0) {
            sb.append(friText)
            sb.append(",")
        }
        if (weekFlag and 0x20 > 0) {
            sb.append(satText)
            sb.append(",")
        }
        if (weekFlag and 0x40 > 0) {
            sb.append(sunText)
            sb.append(",")
        }
        // Removes the comma left after the last day.
        if (sb.isNotEmpty()) {
            sb.delete(sb.length - 1, sb.length)
        }

        return sb.toString()
    }

    /**
     * True if the device config has either a MOTION or a HUMAN_DETECT entry. An empty device id
     * gives false without looking up the config.
     */
    fun hasMotionDetect(connectedDeviceId: String?): Boolean {
        var dacInfo = false
        if (!TextUtils.isEmpty(connectedDeviceId)) {
            val deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(connectedDeviceId)
            for (dacInfo1 in deviceConfig.dacInfoList) {
                if (dacInfo1.dacType == DACDevice.MOTION.intValue()) {
                    dacInfo = true
                }
                if (dacInfo1.dacType == DACDevice.HUMAN_DETECT.intValue()) {
                    dacInfo = true
                }
            }
        }
        return dacInfo
    }

    /**
     * If the device has no motion entry, nothing is sent and the callback is never called.
     */
    fun updateMotionSchedule(
        context: Context, deviceId: String, isOpen: Boolean, scheduleInfo: ScheduleInfo,
        callback: CommandCallback
    ) {
        val info = getMotionDacInfo(deviceId)
        if (info != null) {
            setDacEnabled(context, deviceId, info, isOpen, scheduleInfo, callback)
        }
    }
}
