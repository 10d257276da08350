/*
 * Builds light timer schedules for one device, sends them to the device and mirrors each one into
 * the cached device config. loadAndApplyLight first reads the device's current time through
 * GetTimezoneCommand, then schedules the inner light to open from that moment for the given number
 * of hours. applyIrLedCloseSchedule schedules the IR LED to close for ten minutes, starting from
 * the phone's current time. Any span that runs past midnight is split into two segments: one
 * ending at second 86400 of the start day and one starting at second 0 of the next day.
 */
package com.torrelia.care.viewer.manager;

import callback.OperationCallback;

import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.InnerDACOption;
import com.ixvevan.client.bean.OptionSchedule;
import com.ixvevan.client.bean.ScheduleInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.AHCCommand.GetTimezoneCommand;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DateUtils;
import app.device.DeviceConfigManager;
import listeners.CommandCallback;

import java.util.ArrayList;
import java.util.List;

public class DeviceLedScheduler {
    private String deviceId;
    /**
     * Optional receiver of the outcome of loadAndApplyLight. It must be set before the command
     * finishes for that call to be reported.
     */
    private OperationCallback callback;

    public DeviceLedScheduler(String deviceId) {
        this.deviceId = deviceId;
    }

    private InnerDACOption buildInnerLightOption() {
        InnerDACOption option = new InnerDACOption();
        option.setDacType(DACDevice.INNER_LIGHT.intValue());
        option.setLoopType(1);
        option.setOptType(DACSwitchStatus.OPEN.intValue());
        return option;
    }

    private ScheduleInfo buildSchedule(int startSec, int endSec) {
        ScheduleInfo scheduleInfo = new ScheduleInfo();
        scheduleInfo.setEnable(true);
        scheduleInfo.setWeekFlag(0xFF);
        scheduleInfo.setStartSecond(startSec);
        scheduleInfo.setEndSecond(endSec);
        return scheduleInfo;
    }

    /**
     * Crossing means ending strictly after second 86400. Example: start 79200 (22:00) plus 4 hours
     * ends at 93600, so it splits. Start 72000 plus 4 hours ends exactly at 86400 and stays one
     * segment.
     */
    private boolean crossesMidnight(int startSec, int durationHours) {
        return (startSec + durationHours * 3600) > 86400;
    }

    /**
     * Replaces the cached inner DAC list with just this option, creating the list if it is absent,
     * then writes the config back so the app's copy matches what was sent. Needs a cached config
     * with device info for this device.
     */
    private void saveInnerDacOption(InnerDACOption option) {
        DeviceConfig deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(deviceId);
        DeviceInfo deviceInfo = deviceConfig.getDeviceInfo();
        List<InnerDACOption> list = deviceInfo.getInnerDACOptionList();
        if (list == null) {
            list = new ArrayList<>();
            list.add(option);
            deviceInfo.setInnerDACOptionList(list);
        } else {
            list.clear();
            list.add(option);
        }
        deviceConfig.setDeviceInfo(deviceInfo);
        DeviceConfigManager.getInstance().updateDeviceConfig(deviceId, deviceConfig);
    }

    private void applyLightSchedule(String timeFormat, int durationHours) {
        InnerDACOption option = buildInnerLightOption();
        List<OptionSchedule> scheduleList = new ArrayList<>();

        // timeFormat carries a date, a space and a time. The second of day is read from it, and
        // the date is the text before the first space, so input with no space makes substring
        // throw.
        int startSec = DateUtils.getSecondOfDay(timeFormat);
        String tomorrow = "";
        String today = timeFormat.substring(0, timeFormat.indexOf(" "));

        if (crossesMidnight(startSec, durationHours)) {
            // 跨天情况：拆分为两段
            OptionSchedule daySchedule = new OptionSchedule();
            daySchedule.setDay(today);
            daySchedule.setScheduleInfo(buildSchedule(startSec, 86400));

            // Under the viewer time zone, the next date comes from the SDK's timestamp conversion
            // plus one day in milliseconds, keeping the part before the space. If that throws,
            // tomorrow stays empty.
            if (CommonUtils.useViewerTimeZone()) {
                try {
                    long stamp = HMViewer.getInstance().dateToStamp(today);
                    tomorrow = HMViewer.getInstance().stampToDate(stamp + 86400000L);
                    tomorrow = tomorrow.split(" ")[0];
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                tomorrow = DateUtils.addDays(today, "yyyy-MM-dd", 1);
            }
                OptionSchedule nextDaySchedule = new OptionSchedule();
            nextDaySchedule.setDay(tomorrow);
            // The next-day segment covers what is left of the duration. Example: start 79200 with
            // 4 hours leaves 14400 - 7200 = 7200, so it runs from 0 to 7200.
            nextDaySchedule.setScheduleInfo(buildSchedule(0, durationHours * 3600 - (86400 - startSec)));

            scheduleList.add(daySchedule);
            scheduleList.add(nextDaySchedule);
        } else {
            // 普通同天情况
            OptionSchedule schedule = new OptionSchedule();
            schedule.setDay(today);
            schedule.setScheduleInfo(buildSchedule(startSec, startSec + durationHours * 3600));
            scheduleList.add(schedule);
        }

        option.setOptionScheduleList(scheduleList);
        // Sent to the device, then saved locally. No result of the send is checked here before the
        // local copy is written.
        HMViewer.getInstance().getHmViewerDevice().setInnerLedTimerStatus(deviceId, option);
        saveInnerDacOption(option);

    }
    /**
     * Uses the phone's date and second of day, not the device's time. Example: start 86000 gives a
     * first segment ending at min(86600, 86400) = 86400 and a next-day segment from 0 to 200. Any
     * start of 85800 or earlier fits within one day.
     */
    public void applyIrLedCloseSchedule() {
        InnerDACOption option = new InnerDACOption();
        option.setDacType(DACDevice.INNER_IRLED.intValue());
        option.setLoopType(1);
        option.setOptType(DACSwitchStatus.CLOSE.intValue());
        List<OptionSchedule> scheduleList = new ArrayList<>();
        OptionSchedule daySchedule = new OptionSchedule();
        String today = DateUtils.getCurrentTime("yyyy-MM-dd");
        daySchedule.setDay(today);
        ScheduleInfo scheduleInfo = new ScheduleInfo();
        scheduleInfo.setEnable(true);
        scheduleInfo.setWeekFlag(0xFF);
        int startSec = DateUtils.getCurrentSecondOfDay();
        scheduleInfo.setStartSecond(startSec);
        scheduleInfo.setEndSecond(Math.min(startSec + 60*10, 86400));
        daySchedule.setScheduleInfo(scheduleInfo);
        scheduleList.add(daySchedule);
        if (startSec + 60*10 > 86400) {
            OptionSchedule nextDaySchedule = new OptionSchedule();
            nextDaySchedule.setDay(DateUtils.addDays(today, "yyyy-MM-dd", 1));
            nextDaySchedule.setScheduleInfo(buildSchedule(0, startSec + 60*10 - 86400));
            scheduleList.add(nextDaySchedule);
        }
        option.setOptionScheduleList(scheduleList);
        HMViewer.getInstance().getHmViewerDevice().setInnerLedTimerStatus(deviceId,option);
        saveInnerDacOption(option);
    }
    public void loadAndApplyLight(int durationHours) {
        GetTimezoneCommand command = new GetTimezoneCommand(CareViewerApplication.getInstance(), deviceId);
        command.execute(new CommandCallback() {
            @Override
            public void onFailure(HmError error) {
                if (callback != null) callback.onFail();
            }

            @Override
            public void onComplete() {
                // The time string read from the finished command becomes the start of the light
                // schedule. The callback learns of success only after the schedule has been sent
                // and saved.
                String lightTime = command.getTime();
                applyLightSchedule(lightTime, durationHours);
                if (callback != null) callback.onSuccess();
            }
        });
    }

    public void setCallback(OperationCallback callback) {
        this.callback = callback;
    }
}
