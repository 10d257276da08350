/*
 * Shows the shared message list for one camera by giving MessageFragment a list with a single
 * device. That Device is newly built and carries only the deviceId from the intent.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.torrelia.care.viewer.R;
import com.torrelia.framwork.bean.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * AP直连模式下，查看当前设备的消息列表
 */
public class ApDirectMessageActivity extends FragmentActivity {
    private String mDeviceId; //设备ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_messagelist_main);
        mDeviceId = getIntent().getStringExtra("deviceId");
        com.torrelia.care.viewer.message.MessageFragment fragment = new com.torrelia.care.viewer.message.MessageFragment();
        List<Device> deviceList = new ArrayList<Device>(0);
        Device device = new Device();
        device.setDeviceId(mDeviceId);
        deviceList.add(device);
        // The list is set before the commit, so it is in place before the fragment is added.
        fragment.setDeviceList(deviceList);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, fragment);
        transaction.show(fragment);
        transaction.commit();
    }
}
