/*
 * Shows an alarm popup for one device event. It reads the device id, event type and a from-push
 * flag from the launching intent, converts push device codes into event types, then picks a sound,
 * a label and an icon. Full-screen alerts in PushSettings are switched off while the popup is up;
 * cancel and back switch them on again. Skip opens live video for the same device instead.
 * onDestroy stops the shake animation and releases the shared sound player.
 */
package com.torrelia.care.viewer.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.EventType;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.push.mediapush.NotificationManager;
import com.torrelia.care.viewer.push.mediapush.PushRealTimeVideoActivity;
import com.torrelia.care.viewer.utils.SoundPlayer;
import com.torrelia.framwork.push.PushSettings;

/**
 * Shows a full-screen tip for a fired device alarm and plays the matching sound.
 * <p/>
 * The device id is read from the intent extra "deviceId", the alarm type from "eventType".
 * see {@link EventType}
 */
public class AlarmMsgActivity extends Activity {

    private ImageView msgTypeAvatar;
    private ImageView cancel;
    private TextView msgTypeText;
    private ImageView skip;
    // 振动动画
    private Animation shake;
    // alarm args from intent
    private String deviceId;
    private int eventType;
    private boolean fromPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extra window flags are added to this activity's window before the layout is set.
        getWindow().addFlags(0x00280000);
        setContentView(R.layout.activity_msg);
        // Order matters: initView fills the view fields that initData writes to, and initEvent
        // attaches listeners to cancel and skip.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        msgTypeAvatar = (ImageView) findViewById(R.id.msg_type_avatar);
        cancel = (ImageView) findViewById(R.id.cancel);
        msgTypeText = (TextView) findViewById(R.id.msg_type_text);
        skip = (ImageView) findViewById(R.id.skip);
    }

    private void initData() {
        NotificationManager.getInstance();
        // Turned off here for as long as the popup is showing; the cancel and back paths set it to
        // true again.
        PushSettings.setFullScreenAlert(false);
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("deviceId");
        // A missing extra gives -1. That matches no branch below unless some EventType has that
        // value, so the layout's defaults stay and no new sound plays.
        eventType = intent.getIntExtra("eventType", -1);
        // Decides whether eventType is read as a DACDevice code that adjustEventType must
        // translate.
        fromPush = intent.getBooleanExtra("from_push", false);
        shake = AnimationUtils.loadAnimation(this, R.anim.translate_shake);
        msgTypeAvatar.startAnimation(shake); // 添加动画
        // Stops any sound still playing from an earlier alarm before this one's sound starts.
        SoundPlayer.getInstance().stop();
        // Must run before the branches below, because it may overwrite the eventType field with
        // the translated value.
        adjustEventType(eventType);
        // Doorbell and smoke alarms get their own sounds and every other matched type plays
        // otheralarm. LOW_POWER_ALARM and LOW_POWER_SHUTDOWN have no branch, so after mapping they
        // change no text or image and play nothing.
        if (eventType == EventType.HUMAN_DETECT.intValue()) {
            SoundPlayer.getInstance().play(R.raw.otheralarm);
            msgTypeText.setText(R.string.push_body_detected_alert_title);
            msgTypeAvatar.setImageResource(R.drawable.popup_person_alert);
        } else if (eventType == EventType.DOORBELL.intValue() || eventType == EventType.INNER_DOORBELL.intValue()) {
            SoundPlayer.getInstance().play(R.raw.doorbell);
            msgTypeText.setText(R.string.doorbell_label);
            msgTypeAvatar.setImageResource(R.drawable.popup_doorbell);
        } else if (eventType == EventType.GAS_ALARM.intValue()) {
            SoundPlayer.getInstance().play(R.raw.otheralarm);
            msgTypeText.setText(R.string.setting_gas_sensor_label);
            msgTypeAvatar.setImageResource(R.drawable.popup_gas_sensor);
        } else if (eventType == EventType.SMOKE_ALARM.intValue()) {
            SoundPlayer.getInstance().play(R.raw.smokealarm);
            msgTypeText.setText(R.string.setting_smoke_sensor_label);
            msgTypeAvatar.setImageResource(R.drawable.popup_smoke_sensor);
        } else if (eventType == EventType.HUMAN_ALARM.intValue()) {
            SoundPlayer.getInstance().play(R.raw.otheralarm);
            msgTypeText.setText(R.string.setting_body_sensor_label);
            msgTypeAvatar.setImageResource(R.drawable.popup_sensor);
        } else if (eventType == EventType.DOOR_ALARM.intValue()) {
            SoundPlayer.getInstance().play(R.raw.otheralarm);
            msgTypeText.setText(R.string.setting_gate_sensor_label);
            msgTypeAvatar.setImageResource(R.drawable.popup_gate_sensor);
        } else if (eventType == EventType.MOTION.intValue()) {
            SoundPlayer.getInstance().play(R.raw.otheralarm);
            msgTypeText.setText(R.string.alarm_motion_detect_label);
            msgTypeAvatar.setImageResource(R.drawable.popup_motion_detect);
        }
    }

    // Push messages carry a DACDevice type; map it onto the matching EventType.
    private void adjustEventType(int eventType) {
        // Without from_push, the value is taken to be an EventType already. A push code that
        // matches no case keeps its raw value. For example, a push carrying DACDevice.PIR becomes
        // EventType.HUMAN_ALARM, which shows the body sensor label.
        if (fromPush) {
            // The parameter shadows the field: comparisons use the untranslated code and only the
            // assignments write this.eventType.
            if (eventType == DACDevice.MOTION.intValue()) {
                this.eventType = EventType.MOTION.intValue();
            } else if (eventType == DACDevice.DOOR_SWITCH.intValue()) {
                this.eventType = EventType.DOOR_ALARM.intValue();
            } else if (eventType == DACDevice.PIR.intValue()) {
                this.eventType = EventType.HUMAN_ALARM.intValue();
            } else if (eventType == DACDevice.SMOKE_TRANSDUCER.intValue()) {
                this.eventType = EventType.SMOKE_ALARM.intValue();
            } else if (eventType == DACDevice.GAS_SENSOR.intValue()) {
                this.eventType = EventType.GAS_ALARM.intValue();
            } else if (eventType == DACDevice.HUMAN_DETECT.intValue()) {
                this.eventType = EventType.HUMAN_DETECT.intValue();
            } else if (eventType == DACDevice.DOORBELL.intValue()) {
                this.eventType = EventType.DOORBELL.intValue();
            } else if (eventType == DACDevice.INNER_DOORBELL.intValue()) {
                this.eventType = EventType.INNER_DOORBELL.intValue();
            } else if (eventType == DACDevice.LOW_POWER_ALARM.intValue()) {
                this.eventType = EventType.LOW_POWER_ALARM.intValue();
            } else if (eventType == DACDevice.LOW_POWER_SHUTDOWN.intValue()) {
                this.eventType = EventType.LOW_POWER_SHUTDOWN.intValue();
            }
        }
    }

    private void initEvent() {
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NotificationManager.getInstance();
                // Re-enables full-screen alerts before closing, so later alarms can open the popup
                // again.
                PushSettings.setFullScreenAlert(true);
                finish();
            }
        });

        skip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens live video for the same deviceId and then finishes this popup. Unlike
                // cancel and back, this path leaves the full-screen alert setting as initData set
                // it.
                Intent intent = new Intent(AlarmMsgActivity.this, PushRealTimeVideoActivity.class);
                intent.putExtra("deviceId", deviceId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        NotificationManager.getInstance();
        // Runs after the activity has begun closing and restores full-screen alerts, as cancel
        // does.
        PushSettings.setFullScreenAlert(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every exit path, whether cancel, skip or back. It stops the shake and releases
        // the shared player together with whatever sound it was playing.
        shake.cancel();
        SoundPlayer.getInstance().release();
    }

}
