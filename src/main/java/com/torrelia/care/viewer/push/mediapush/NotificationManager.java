/*
 * Turns device alarm events into alerts for the user: a full-screen alarm screen, an in-app
 * message bus post, or a system-tray notification. alarmMsg and alarmMsgFromPush open
 * AlarmMsgActivity with the event's paired device id. alarmMsg may also schedule a delayed local
 * notification through the main-looper handler, which calls localPush only when the top activity
 * is not the alarm screen. localPush builds the title and body for each event type, throttles
 * motion and person events with a shared clock, and picks either a plain or a media notification.
 * One lazily created instance holds the throttle timestamp and the rotating notification id used
 * by both senders.
 */
package com.torrelia.care.viewer.push.mediapush;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.EventType;
import com.ixvevan.client.constant.PushInterval;
import com.ixvevan.client.constant.PushType;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.modelBean.PairInfo;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.AlarmMsgActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.main.SplashActivity;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.push.PushSettings;
import com.torrelia.framwork.utiles.DateUtils2;
import com.torrelia.framwork.utiles.PreferenceHelper;
import event.EventMessage;
import app.device.DeviceConfigManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 常用推送事件：推送报警的信息记录在这个类中
 */
public class NotificationManager extends PushSettings {
    private final String TAG = NotificationManager.class.getSimpleName();

    /**
     * 通知ID，超过50后重置
     */
    private int NOTIFICATION_ID = 0;
    /**
     * Time of the last motion or person-detect notification. It is shared by every device because
     * only one instance exists; pushInterval measures elapsed time against it, and localPush sets
     * it after building such a notification.
     */
    private long lastPushTime;
    private static NotificationManager instance;
    /**
     * Throttle windows in milliseconds for the high, middle and low push interval settings: 30000,
     * 60000 and 120000.
     */
    private final long THIRTY = 1000 * 30;
    private final long SIXTY = 1000 * 60;
    private final long ONE_HUNDRED_AND_TWENTY = 1000 * 60 * 2;
    /**
     * Bound to the main looper in the constructor, so both the delayed runnable posted by alarmMsg
     * and the event messages it sends are handled on the main thread.
     */
    private final PushLocalHandler mPushHandler;

    /**
     * Receives messages whose obj is an Event and shows the local notification unless the alarm
     * screen is already in front.
     */
    private static class PushLocalHandler extends Handler {
        public PushLocalHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg == null) return;
            Event event = (Event) msg.obj;
            List<Activity> activityList = CareViewerApplication.getInstance().activityList;
            if (activityList != null && activityList.size() > 0) {
                try {
                    // The last entry of the application's activity list is treated as the
                    // foreground activity; a null or empty list means nothing is shown.
                    Object obj = activityList.get(activityList.size() - 1);
                    if (!(obj instanceof AlarmMsgActivity)) {
                        ((Activity) activityList.get(activityList.size() - 1)).runOnUiThread(() -> NotificationManager.getInstance().localPush(event));
                    } else {
                        // Messages sent from alarmMsg carry the default what value 0, so this
                        // drops any still-queued event messages while the alarm screen is showing.
                        removeMessages(0);
                    }
                } catch (Exception e) {
                    // Any exception from reading the list or posting to the activity is only
                    // logged, and the event gets no local notification.
                    Log.e("notificationmanager", "s失败");
                }
            }
        }
    }

    /**
     * Shows the full-screen alarm for an incoming event. It goes on only if the full-screen
     * setting is on and the type list is null or contains the event type. An event created more
     * than 60 s ago is dropped: one created 90000 ms ago gives 90000 > 60000 and returns. With
     * weak notice on, it only posts a bus message. Otherwise, for devices that are not shared, it
     * opens AlarmMsgActivity and schedules the delayed local notification.
     */
    public void alarmMsg(Event event) {
        HmLog.e(TAG, "cant show full screen alert " + getFullScreenAlert() + ",eventType:" + event.getEventType());
        if (getFullScreenAlert()) {
            if (getEventList() == null || getEventList().contains(event.getEventType())) {
                long targetTime = DateUtils2.Companion.parseDateTime(event.getCreateTime());
                // 消息推送延迟打开大于1分钟则跳过 in millis
                long limit_time = 1000 * 60;
                // Age is measured against the phone clock, so a creation time ahead of now gives a
                // negative age and passes.
                if (System.currentTimeMillis() - targetTime > limit_time) return;
                String deviceId = event.getDeviceId();
                int event_type = event.getEventType();
                Context context = CareViewerApplication.getInstance().getContext();
                if (PushSettings.getWeakNotice()) {
                    HmLog.e(TAG, "show weak notice");
                    // Weak notice mode skips both the alarm screen and the local notification;
                    // only subscribers of this bus message react.
                    EventBus.getDefault().post(new EventMessage<>(1067, event));
                } else {
                    // 分享的设备不弹窗
                    if (!DeviceManager.getInstance().isSharedDevice(deviceId)) {
                        // The paired device id is looked up from the sensor's DAC id; when none is
                        // found, the event's own device id is used instead.
                        String pair_device_id = PushHandler.getInstance(context).getPairDeviceId(deviceId, event.getExtendedProperties().getDACId());
                        pair_device_id = TextUtils.isEmpty(pair_device_id) ? deviceId : pair_device_id;
                        Intent intent = new Intent(context, AlarmMsgActivity.class);
                        intent.putExtra("deviceId", pair_device_id);
                        intent.putExtra("eventType", event_type);
                        // NEW_TASK is needed because the start comes from the application context,
                        // not from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // 小米手机延迟后再发本地推送
                        mPushHandler.postDelayed(() -> {
                            // After 2000 ms, and only on devices whose manufacturer string
                            // contains the checked name, the event is handed to PushLocalHandler,
                            // which decides whether a local notification is still needed.
                            if (Build.MANUFACTURER.toLowerCase().contains("xiaomi")) {
                                Message msg = new Message();
                                msg.obj = event;
                                // 先判断是否在当前窗口实现
                                mPushHandler.sendMessage(msg);
                            }
                        }, 2000);
                    } else {
                        HmLog.e(TAG, "device by share");
                    }
                }
            } else {
                HmLog.e(TAG, "cant show full screen alert " + getFullScreenAlert() + ",eventType:" + event.getEventType());
            }
        } else {
            HmLog.e(TAG, "cant show full screen alert " + getFullScreenAlert() + ",eventType:" + event.getEventType());

        }

    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot build two
     * handlers and two throttle clocks.
     */
    public static synchronized NotificationManager getInstance() {
        if (instance == null) {
            instance = new NotificationManager();
        }
        return instance;
    }

    private NotificationManager() {
        mPushHandler = new PushLocalHandler(Looper.getMainLooper());
    }

    /**
     * Reads the pair list stored under the uuid key and returns the device id of the first entry
     * whose ring id equals id, or an empty string when the list is empty or nothing matches.
     */
    private static String getPairDeviceId(Context context, String uuid, long id) {
        List<PairInfo> list = PreferenceHelper.getInstance(context, "sp_pair_info").getList(uuid, PairInfo.class);
        if (list.size() == 0)
            return "";
        for (PairInfo info : list) {
            if (info.getRingId() == id)
                return info.getDeviceId();
        }
        return "";
    }

    /**
     * Opens the alarm screen for a tapped remote push, with the same paired-id fallback as
     * alarmMsg and an extra marking that it came from a push; no age, setting or sharing checks
     * are applied here.
     */
    public void alarmMsgFromPush(Context context, String uuid,
                                 int event_type, long id) {
        String pair_device_id = PushHandler.getInstance(context).getPairDeviceId(uuid, id);
        pair_device_id = TextUtils.isEmpty(pair_device_id) ? uuid : pair_device_id;
        Intent intent = new Intent(context, AlarmMsgActivity.class);
        intent.putExtra("deviceId", pair_device_id);
        intent.putExtra("eventType", event_type);
        intent.putExtra("from_push", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns the second space-separated token of the creation time: "d 10:15:00" gives
     * "10:15:00". With no space, the index access throws, the exception is caught and the whole
     * string is returned.
     */
    private static String praseTime(String createTime) {
        try {
            String[] strs = createTime.split(" ");
            return strs[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return createTime;
    }

    /**
     * Returns true when a notification should be suppressed because the last one was too recent
     * for the device's interval setting. With a high interval and lastPushTime 20000 ms ago, 20000
     * < 30000 gives true. An interval value other than the three known ones never suppresses.
     */
    private boolean pushInterval(DeviceInfo deviceInfo) {
        int interval = deviceInfo.getPushInterval();
        if (interval == PushInterval.INTERVAL_HIGH.intValue()) {
            if ((System.currentTimeMillis() - lastPushTime) < THIRTY) {
                return true;
            }
        } else if (interval == PushInterval.INTERVAL_MIDDLE.intValue()) {
            if ((System.currentTimeMillis() - lastPushTime) < SIXTY) {
                return true;
            }
        } else if (interval == PushInterval.INTERVAL_LOW.intValue()) {
            if ((System.currentTimeMillis() - lastPushTime) < ONE_HUNDRED_AND_TWENTY) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts a text notification. The id is incremented before use and wraps after 50, so ids run 1
     * to 50, then 0, 1 and onward, and a new notification replaces the one that last used the same
     * id. The same id is the PendingIntent request code, so FLAG_UPDATE_CURRENT only overwrites
     * the extras of that slot's intent.
     */
    private void sendCommonNotification(Context context, LocalPushBean localPushBean) {
        android.app.NotificationManager localManager = (android.app.NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (localManager == null)
            return;
        if (++NOTIFICATION_ID > 50) {
            NOTIFICATION_ID = 0;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "push");
        // setDefaults(-1) is DEFAULT_ALL (sound, vibration, lights) and setPriority(2) is
        // PRIORITY_MAX.
        builder.setContentTitle(localPushBean.getTitle())
                .setContentText(localPushBean.getBody())
                .setSmallIcon(R.drawable.push_small)
                .setDefaults(-1)
                .setPriority(2)
                .setTicker(localPushBean.getBody());

        Intent intent = new Intent();
        int type = localPushBean.getType();
        String did = localPushBean.getDid();
        // Types at or above the MOTION value, except the inner doorbell, open the splash screen.
        // Lower types and the inner doorbell open live video for the paired device, falling back
        // to the raw device id.
        if (type >= DACDevice.MOTION.intValue() && type != DACDevice.INNER_DOORBELL.intValue()) {
            intent.putExtra("active_launch",false);
            intent.setClass(context, SplashActivity.class);
        } else {
            String deviceId = PushHandler.getInstance(context).getPairDeviceId(did, localPushBean.getId());
            did = !TextUtils.isEmpty(deviceId) ? deviceId : did;
            intent.setClass(context, PushRealTimeVideoActivity.class);
            intent.putExtra("deviceId", did);
        }
        // Both doorbell types go to the "doorbell" channel with a packaged sound resource; every
        // other type uses the "push" channel.
        if (type == DACDevice.DOORBELL.intValue() || type == DACDevice.INNER_DOORBELL.intValue()) {
            builder.setChannelId("doorbell");
            builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131755015"));
        } else {
            builder.setChannelId("push");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        localManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Posts a notification that opens GIFShowActivity with the device id, text, time and cloud
     * image id so the picture or animation can be shown there. It shares the rotating id with
     * sendCommonNotification and stays in the tray after a tap because auto-cancel is off.
     */
    private void sendMediaNotification(Context context, LocalPushBean localPushBean) {
        //显示图片或者动图
        android.app.NotificationManager localManager = (android.app.NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (localManager == null)
            return;
        if (++NOTIFICATION_ID > 50) {
            NOTIFICATION_ID = 0;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "push");
        builder.setContentTitle(localPushBean.getTitle())
                .setContentText(localPushBean.getBody())
                .setSmallIcon(R.drawable.push_small)
                .setDefaults(-1)
                .setPriority(2)
                .setTicker(localPushBean.getBody());

        Intent intent = new Intent(context, GIFShowActivity.class);
        intent.putExtra("push_did", localPushBean.getDid());
        intent.putExtra("push_title", localPushBean.getTitle());
        intent.putExtra("push_body", localPushBean.getBody());
        intent.putExtra("push_time", localPushBean.getTime());
        intent.putExtra("cloudImageFileId", localPushBean.getCloudImageFileId());

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(false);
        localManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Returns the inherited event-type list; in alarmMsg a null list, or one containing the type,
     * lets the alarm through.
     */
    public List<Integer> getIgnoreEventList() {
        return getEventList();

    }

    // 本地推送
    public void localPush(Event event) {
        // Builds and posts a tray notification for one event, reading the device's stored config
        // for its switch, interval and DAC settings.
        String deviceId = event.getDeviceId();
        DeviceConfig deviceConfig = DeviceConfigManager.getInstance().getDeviceConfig(deviceId);
        DeviceInfo deviceInfo = deviceConfig.getDeviceInfo();
        // Nothing is sent when the device's push switch is not OPEN.
        if (deviceInfo.getPushOpenFlag() != DACSwitchStatus.OPEN.intValue()) {
            return;
        }
        int event_type = event.getEventType();
        Context context = CareViewerApplication.getInstance().getContext();
        String deviceName = DeviceManager.getInstance().getDeviceName2(deviceId);
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = context.getResources().getString(R.string.default_new_device_name);
        }
        LocalPushBean localPushBean = new LocalPushBean();
        // Motion and person-detect events are throttled and, when sent, restart the shared clock;
        // sensor and doorbell events are never throttled. Any other type leaves the title and body
        // unset but is still posted.
        if (event_type == EventType.MOTION.intValue()) {
            if (pushInterval(deviceInfo)) {
                return;
            } else {
                String typeLabel = context.getResources().getString(R.string.alarm_motion_detect_label);
                String typeTip = context.getResources().getString(R.string.message_motion_detect_tips);
                String alertTitle = context.getResources().getString(R.string.devicelist_alarm_message_tips);
                localPushBean.setTitle(typeLabel + alertTitle);
                String body = String.format(typeTip, deviceName);
                // The format string may hold markup; Html.fromHtml renders it and String.valueOf
                // keeps only the plain text.
                localPushBean.setBody(String.valueOf(Html.fromHtml(body)));
                lastPushTime = System.currentTimeMillis();
            }
        } else if (event_type == EventType.HUMAN_DETECT.intValue()) {
            if (pushInterval(deviceInfo)) {
                return;
            } else {
                String typeLabel = context.getResources().getString(R.string.push_body_detected_alert_title);
                String typeTip = context.getResources().getString(R.string.message_person_detect_tips);
                String alertTitle = context.getResources().getString(R.string.devicelist_alarm_message_tips);
                localPushBean.setTitle(typeLabel + alertTitle);
                String body = String.format(typeTip, deviceName);
                localPushBean.setBody(String.valueOf(Html.fromHtml(body)));
                lastPushTime = System.currentTimeMillis();
            }
        } else if (event_type == EventType.HUMAN_ALARM.intValue()) {
            // For sensor alarms the body names the sensor, looked up by its DAC id and type,
            // rather than the camera.
            String body_sensor_name = DeviceManager.getInstance().getDacName(deviceId, event.getExtendedProperties().getDACId(),
                    event.getExtendedProperties().getDACType());
            String typeLabel = context.getResources().getString(R.string.setting_body_sensor_label);
            String typeTip = context.getResources().getString(R.string.message_body_sensor_triggered_tips);
            String alertTitle = context.getResources().getString(R.string.devicelist_alarm_message_tips);
            localPushBean.setTitle(typeLabel + alertTitle);
            String body = String.format(typeTip, body_sensor_name);
            localPushBean.setBody(String.valueOf(Html.fromHtml(body)));
        } else if (event_type == EventType.DOOR_ALARM.intValue()) {
            String magnetometer_sensor_name = DeviceManager.getInstance().getDacName(
                    deviceId, event.getExtendedProperties().getDACId(),
                    event.getExtendedProperties().getDACType());
            String typeLabel = context.getResources().getString(R.string.setting_gate_sensor_label);
            String typeTip = context.getResources().getString(R.string.message_magnetometer_sensor_triggered_tips);
            String alertTitle = context.getResources().getString(R.string.devicelist_alarm_message_tips);
            localPushBean.setTitle(typeLabel + alertTitle);
            String body = String.format(typeTip, magnetometer_sensor_name);
            localPushBean.setBody(String.valueOf(Html.fromHtml(body)));
        }else if (event_type == EventType.SMOKE_ALARM.intValue()) {
            String smoke_sensor_name = DeviceManager.getInstance().getDacName(
                    deviceId,
                    event.getExtendedProperties().getDACId(),
                    event.getExtendedProperties().getDACType());
            String typeLabel = context.getResources().getString( R.string.setting_smoke_sensor_label);
            String typeTip = context.getResources().getString( R.string.message_smoke_sensor_triggered_tips);
            String alertTitle = context.getResources().getString(R.string.devicelist_alarm_message_tips);
            localPushBean.setTitle(typeLabel + alertTitle);
            String body = String.format(typeTip, smoke_sensor_name);
            localPushBean.setBody(String.valueOf(Html.fromHtml(body)));
        }else if (event_type == EventType.GAS_ALARM.intValue()) {
            String gas_sensor_name = DeviceManager.getInstance().getDacName(
                    deviceId, event
                            .getExtendedProperties().getDACId(),
                    event.getExtendedProperties().getDACType());
            String typeLabel=context.getResources().getString(R.string.setting_gas_sensor_label);
            String typeTip =context.getResources().getString(R.string.message_gas_sensor_triggered_tips);
            String alertTitle = context.getResources().getString(R.string.devicelist_alarm_message_tips);
            localPushBean.setTitle(typeLabel + alertTitle);
            String body = String.format(typeTip, gas_sensor_name);
            localPushBean.setBody(String.valueOf(Html.fromHtml(body)));
        } else if (event_type == EventType.DOORBELL.intValue()
                || event_type == EventType.INNER_DOORBELL.intValue()) {
            String gas_sensor_name = DeviceManager.getInstance()
                    .getDacName(deviceId, event
                            .getExtendedProperties().getDACId(),
                            event.getExtendedProperties().getDACType());
            String typeLabel = context.getResources().getString(R.string.doorbell_label);
            String typeTip = context.getResources().getString(R.string.doorbell_someone_tap_tips);
            String alertTitle = context.getResources().getString(R.string.devicelist_alarm_message_tips);
            localPushBean.setTitle(typeLabel + alertTitle);
            String body = String.format(typeTip, gas_sensor_name);
            localPushBean.setBody(String.valueOf(Html.fromHtml(body)));
        }
        // The fields below are read when the notification is tapped: type and did choose the
        // target screen, and id resolves the paired device.
        localPushBean.setTime(praseTime(event.getCreateTime()));

        //通知栏跳转需要
        localPushBean.setType(event_type);
        localPushBean.setDid(deviceId);
        localPushBean.setId(event.getExtendedProperties().getDACId());

        localPushBean.setCloudImageFileId(event.getCloudImageFileId());

        boolean isGifPush = false;
        int pushType = PushType.PUSH_TXT.intValue();
        // The push type comes from the first DAC of MOTION type in the device's list; with none,
        // it stays PUSH_TXT.
        List<DacInfo> dacList = deviceConfig.getDacInfoList();
        if (dacList.size() > 0) {
            for (DacInfo info : dacList) {
                if (info.getDacType() == DACDevice.MOTION.intValue()) {
                    pushType = info.getDacSetting().getPushType();
                    break;
                }
            }
        }

        // A media notification needs both the push type to be PUSH_GIF and a non-empty cloud image
        // id; if either is missing, the text notification is used.
        if (!TextUtils.isEmpty(event.getCloudImageFileId()) && pushType == PushType.PUSH_GIF.intValue()) {
            isGifPush = true;
        }

        if (isGifPush) {
            //显示图片或者动图
            sendMediaNotification(context, localPushBean);
        } else {
            sendCommonNotification(context, localPushBean);
        }
    }
}
