package com.torrelia.grouping.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.torrelia.care.viewer.R;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;
import com.torrelia.grouping.ui.add_grouping.DeviceListFragment2;

import y2.GroupItemClickListener;

/**
 * Picks the camera for an empty tile of the group live view (portrait): the device list of
 * DeviceListFragment2 for the extras uuid, position and dataList. A saved pick is returned with
 * result code 3000 (position and bean); cancel just closes.
 */
public class SelectDeviceActivity extends FragmentActivity implements GroupItemClickListener {
    private static final int RESULT_OK_CS_CODE = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_device_activity);
        DeviceListFragment2.restoreArguments(getIntent().getExtras());
        DeviceListFragment2 fragment = new DeviceListFragment2();
        fragment.setListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.device_list_fragment, fragment).commit();
    }

    @Override
    public void itemClick(android.view.View view, LocalDataGroupBean groupBean, int position) {
        if (groupBean != null) {
            Intent data = new Intent();
            data.putExtra("position", position);
            data.putExtra("bean", groupBean);
            setResult(RESULT_OK_CS_CODE, data);
        }
        finish();
    }
}
