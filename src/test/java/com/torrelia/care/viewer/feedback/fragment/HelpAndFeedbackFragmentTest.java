package com.torrelia.care.viewer.feedback.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevan.client.business.StandInCameras;
import com.ixvevan.client.business.TestCameras;
import com.torrelia.care.viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackFragmentTest {

    @Test
    public void sendLogListsTheAppAndTheCamerasAndACameraIsAskedToSendItsLog() {
        String deviceId = TestCameras.add("HMF300011");
        StandInCameras.signUpWith("feedback@example.com", deviceId);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HelpAndFeedbackFragment()).commitNow();
        StandInCameras.idle(1);

        host.findViewById(R.id.second_item_layout).performClick();
        StandInCameras.idle(1);
        RecyclerView list = host.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        View cameraRow = list.findViewHolderForAdapterPosition(1).itemView;
        cameraRow.performClick();
        StandInCameras.idle(1);

        TextView status = cameraRow.findViewById(R.id.log_status_tv);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(host.getString(R.string.feedback_log_sent), status.getText().toString());
    }
}
