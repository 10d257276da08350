/*
 * Opens the alarm activity with a device id and a doorbell event type as extras, and checks that
 * the event type selects the doorbell label and that the skip button starts the push live-video
 * activity for the same device. The event type travels as EventType's int value, which the
 * activity maps back to the label.
 */
package com.torrelia.care.viewer.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.constant.EventType;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.push.mediapush.PushRealTimeVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The full-screen alarm the push path opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmMsgActivityTest {

    @Test
    public void aDoorbellAlarmOffersTheCamerasVideo() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AlarmMsgActivity.class)
                .putExtra("deviceId", "HMC100017").putExtra("eventType", EventType.DOORBELL.intValue());
        AlarmMsgActivity alarm = Robolectric.buildActivity(AlarmMsgActivity.class, intent).setup().get();
        assertEquals(alarm.getString(R.string.doorbell_label), ((TextView) alarm.findViewById(R.id.msg_type_text)).getText().toString());

        // The skip button starts live video and passes the deviceId extra on unchanged.
        alarm.findViewById(R.id.skip).performClick();
        Intent video = shadowOf(alarm).getNextStartedActivity();
        assertEquals(PushRealTimeVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("HMC100017", video.getStringExtra("deviceId"));
    }
}
