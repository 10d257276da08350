package com.torrelia.care.viewer.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DeviceListViewAdapter;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.bean.DeviceStateEvent;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.grouping.data.bean.VideoStateBean;

import annotation.ActivityAnnotation;
import app.model.ItemRecord;
import event.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: the account's cameras, pulled down to refresh. A camera row opens its live video, a
 * group row (VideoStateBean) the group live video, and the add button the add-device chooser.
 */
@ActivityAnnotation
public class DeviceListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * True while the list is rebuilt. The adapter ignores clicks and draws every camera online
     * meanwhile.
     */
    public static boolean refreshing;

    private final String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private SwipeRefreshLayout refreshLayout;
    private DeviceListViewAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.device_main_layout, container, false);
        ListView listView = view.findViewById(R.id.device_lv);
        listView.setEmptyView(view.findViewById(R.id.empty_tv));
        adapter = new DeviceListViewAdapter(this, listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        view.findViewById(R.id.add_device_tv).setOnClickListener(this);
        refreshDeviceList();
        return view;
    }

    /**
     * Every camera of the account's groups.
     */
    private void refreshDeviceList() {
        refreshing = true;
        List<Device> rows = new ArrayList<Device>(DeviceManager.getInstance().refreshDeviceList(true));
        refreshing = false;
        adapter.setDeviceList(rows);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        DeviceManager.getInstance().refreshGroupList();
        refreshDeviceList();
    }

    /**
     * A camera row opens its live video. Group rows answer through itemClick; the ad row has no
     * camera.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Device device = (Device) adapter.getItem(position);
        if (refreshing || device instanceof VideoStateBean || TextUtils.isEmpty(device.getDeviceId())
                || device.getDeviceId().equals("11111")) {
            return;
        }
        Intent intent = new Intent(mContext, LiveVideoActivity_.class);
        intent.putExtra("groupId", device.getGroupId());
        intent.putExtra("deviceId", device.getDeviceId());
        startActivity(intent);
    }

    /**
     * Clicks on a group row (device_list_item_layout) open the group's live video.
     */
    public void itemClick(View v, VideoStateBean videoState) {
        if (refreshing || videoState == null) {
            return;
        }
        Intent intent = new Intent(mContext, GroupLiveVideoActivity1.class);
        intent.putExtra("uuid", videoState.getUuid());
        intent.putExtra("groupName", videoState.getGroupName());
        intent.putExtra("ap_mode", false);
        startActivity(intent);
    }

    /**
     * Below API 34 the chooser needs location first; CareMainActivity calls this once it is
     * granted.
     */
    public void startAddDevice() {
        startActivity(new Intent(mContext, SimplifiedDistributionNetActivity.class));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_device_tv) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE || ContextCompat.checkSelfPermission(mContext, permission[1]) == PackageManager.PERMISSION_GRANTED) {
                startAddDevice();
            } else {
                ActivityCompat.requestPermissions(getActivity(), permission, 1002);
            }
        }
    }

    /**
     * Request 3 comes back from the device settings, where the camera may have been renamed or
     * deleted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            refreshDeviceList();
        }
    }

    /**
     * 1013 the account's groups changed, 1022 a camera was added or removed, 1040 its owner
     * changed, 1066 a camera was shared to this account: the list is rebuilt. 1028 a scene was
     * switched, 1031 camera info changed, 1034 the network changed, 1043 the alarm counts were
     * cleared: the rows are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage eventMessage) {
        if (adapter == null) {
            return;
        }
        int code = eventMessage.getCode();
        if (code == 1013 || code == 1022 || code == 1040 || code == 1066) {
            refreshDeviceList();
        } else if (code == 1028 || code == 1031 || code == 1034 || code == 1043) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStateEvent(DeviceStateEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** A camera's new alarm (CloudEventManager's notice) shows in its row's count at once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudEventNotice(ItemRecord notice) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destroy();
        }
    }
}
