package com.torrelia.care.viewer.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.haibin.calendarview.CalendarView;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.business.CloudService;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.TestCloud;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.cloud.CloudBuyActivity_;
import com.torrelia.care.viewer.main.AlarmMsgActivity;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.framwork.push.PushSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

/**
 * The messages tab over the SDK stand-in's cloud events, as the main screen shows it for the
 * account's cameras.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /**
     * Five seconds of main-looper time lets queued SDK answers reach their callbacks.
     */
    private static void answer() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Signs up, adds the camera and opens the main screen's messages tab. */
    private static View openTab(String email, String deviceId) {
        HMViewer.getInstance().getHmViewerUser().registerByEmail(email, "pass-1");
        HMViewer.getInstance().getHmViewerUser().loginByEmail(email, "pass-1");
        answer();
        // The camera is added after login, so it belongs to this account when the main screen
        // loads its devices.
        HMViewer.getInstance().getHmViewerUser().addDeviceByDeviceId("", deviceId);
        answer();
        CareMainActivity main = Robolectric.buildActivity(CareMainActivity.class).setup().get();
        answer();
        main.findViewById(R.id.message_layout).performClick();
        answer();
        // The tab is found by type among the fragments; null is returned if no MessageFragment is
        // attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) return fragment.getView();
        }
        return null;
    }

    /** Taps the day in the tab's calendar, going back a month first when needed. */
    private static void pickDay(View tab, Calendar day) {
        // Only the month is compared. Yesterday from 1 March is 28 or 29 February, so one tap on
        // the left arrow moves the calendar back. From 1 January, December also differs, so one
        // tap is enough there too.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            tab.findViewById(R.id.arrow_left_btn).performClick();
        }
        ViewGroup calendar = tab.findViewById(R.id.calendar_view);
        String text = String.valueOf(day.get(Calendar.DAY_OF_MONTH));
        // Every cell in every week row whose text equals the day number is tapped, and each cell
        // is read as a TextView.
        for (int row = 0; row < calendar.getChildCount(); row++) {
            ViewGroup week = (ViewGroup) calendar.getChildAt(row);
            for (int i = 0; i < week.getChildCount(); i++) {
                if (((TextView) week.getChildAt(i)).getText().toString().equals(text)) {
                    week.getChildAt(i).performClick();
                }
            }
        }
        answer();
    }

    private static Calendar yesterday() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        return day;
    }

    @Test
    public void aDaysEventsAreListedAndOpenTheirDetails() {
        String deviceId = TestCloud.camera("HMC200101");
        TestCloud.payEventPlan(deviceId, 7);
        View tab = openTab("messages@example.com", deviceId);
        Calendar day = yesterday();
        pickDay(tab, day);

        ListView list = tab.findViewById(R.id.message_listview);
        // Event times are matched by their "yyyy-MM-dd" prefix against the picked day.
        String dayText = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        // At least two events are needed, because the loop below opens the first two.
        assertTrue(list.getAdapter().getCount() >= 2);
        for (int position = 0; position < 2; position++) {
            Event event = (Event) list.getAdapter().getItem(position);
            assertTrue(event.getCreateTime().startsWith(dayText));
            // The item view is taken from the adapter, so the click carries a real row view.
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
            // The detail screen is not started automatically; it is built from the intent the
            // list's host activity started.
            Intent details = shadowOf((FragmentActivity) tab.getContext()).getNextStartedActivity();
            MessageDetailsActivity screen = Robolectric.buildActivity(MessageDetailsActivity.class, details).setup().get();
            answer();
            assertEquals(event.getCreateTime(), ((TextView) screen.findViewById(R.id.event_createtime_tv)).getText().toString());
            // The detail screen must have loaded the event's picture into its image view.
            assertTrue(((ImageView) screen.findViewById(R.id.event_image_iv)).getDrawable() instanceof BitmapDrawable);
            // Events are paid for, cloud video is not: its button offers the purchase.
            screen.findViewById(R.id.view_event_btn).performClick();
            assertEquals(CloudBuyActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void anAlarmOnTheCameraOpensTheAlertAndLeadsTodaysList() {
        String deviceId = TestCloud.camera("HMC900731");
        TestCloud.payEventPlan(deviceId, 7);
        View tab = openTab("alarm@example.com", deviceId);
        // no alert or live video screen is open, which would hold back full-screen alerts (earlier tests may leave theirs)
        PushSettings.setFullScreenAlert(true);
        PushSettings.setWeakNotice(false);
        Application app = ApplicationProvider.getApplicationContext();
        // Starts queued by earlier steps are cleared, so the next one read is the alarm's.
        shadowOf(app).clearNextStartedActivities();

        CloudService.alarm(deviceId);
        answer();

        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmMsgActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals(deviceId, alert.getStringExtra("deviceId"));
        Event latest = (Event) ((ListView) tab.findViewById(R.id.message_listview)).getAdapter().getItem(0);
        // The list's first entry must be recent, within 60 seconds of now, so the alarm's event
        // has been added at the top.
        assertTrue(System.currentTimeMillis() - HMViewer.getInstance().dateToStamp(latest.getCreateTime()) < 60_000);
    }

    @Test
    public void withoutAPlanTheListIsEmptyAndEarlierDaysCannotBeQueried() {
        String deviceId = TestCloud.camera("HMC200102");
        View tab = openTab("noplan@example.com", deviceId);
        TextView none = tab.findViewById(R.id.none_message_tv);
        // With no plan paid, the empty view shows the "no message" text.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.noneMessageView).getVisibility());
        assertEquals(tab.getContext().getString(R.string.message_no_message_tips), none.getText().toString());

        // The device list sits in the drop-down menu's third child, in that child's third child,
        // and is its first child.
        ViewGroup menus = (ViewGroup) ((ViewGroup) ((ViewGroup) tab.findViewById(R.id.dropDownMenu)).getChildAt(2)).getChildAt(2);
        ListView devices = (ListView) menus.getChildAt(0);
        // Position 1 is chosen in the device list, with no row view, before yesterday is picked.
        devices.performItemClick(null, 1, 1);
        answer();
        pickDay(tab, yesterday());
        // After that choice, picking an earlier day shows the "can't query" text in the same
        // label.
        assertEquals(tab.getContext().getString(R.string.message_cant_query_tips), none.getText().toString());
    }
}
