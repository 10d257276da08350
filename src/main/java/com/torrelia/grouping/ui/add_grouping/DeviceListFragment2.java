/*
 * Lets the user pick one device from a list and save it into a group slot. The arguments (group
 * uuid, slot position and device list) are copied into static fields, and the adapter reports row
 * taps back through itemClick, which keeps the list's select flags in step with selectedDevice.
 * Confirm saves the chosen device as a LocalDataGroupBean for that uuid and slot and passes it to
 * the listener; cancel passes a null bean for the same slot.
 */
package com.torrelia.grouping.ui.add_grouping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.torrelia.care.viewer.R;
import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.torrelia.grouping.data.bean.LocalDataGroupBean;
import com.torrelia.grouping.ui.add_grouping.adapter.DeviceListAdapter;

import java.util.List;

import factory.ViewModelFactory;
import y2.DeviceItemModel;
import y2.GroupItemClickListener;

public class DeviceListFragment2 extends Fragment implements DeviceItemModel, View.OnClickListener {
    /**
     * Static, so these values are shared by every instance of this fragment and outlive a
     * recreated fragment in the same process.
     */
    private static String groupUuid;
    private static int selectPosition;
    private AddGroupingViewModel viewModel;
    /**
     * The same list object the adapter shows; each device's select flag decides whether its row is
     * checked.
     */
    private static List<ListDeviceBean> deviceList;
    private DeviceListAdapter deviceAdapter;
    private ListDeviceBean selectedDevice;// 记录选中的device
    /**
     * Set through setListener; while it is null, neither button does anything.
     */
    private GroupItemClickListener listener;

    /**
     * 初始化RecyclerView，并设置其布局及分隔线
     *
     * @param view 当前视图
     */
    private void setupRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // 清除所有设备的选中状态
        markSelectedDevice("");
        selectedDevice = null;
        deviceAdapter = new DeviceListAdapter(getContext(), deviceList, this);
        recyclerView.setAdapter(deviceAdapter);
    }

    /**
     * 设置取消和确定按钮的点击事件
     *
     * @param view 当前视图
     */
    private void setupClickListeners(View view) {
        view.findViewById(com.torrelia.prompttone.R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.determine).setOnClickListener(this);
    }

    /**
     * 从参数中读取分组uuid、位置和设备列表
     */
    public static void restoreArguments(Bundle arguments) {
        String uuid = arguments.getString("uuid");
        groupUuid = uuid;
        int position = arguments.getInt("position");
        selectPosition = position;
        List<ListDeviceBean> requestDeviceList = arguments.getParcelableArrayList("dataList");
        deviceList = requestDeviceList;
    }

    @Override
    public void itemClick(View view, ListDeviceBean bean, int position) {
        // Tapping the device that is already selected changes nothing and skips the redraw.
        if (selectedDevice != null && bean.getDeviceID().equals(selectedDevice.getDeviceID())) {
            return;
        }
        markSelectedDevice(bean.getDeviceID());
        // A full refresh is used because two rows change at once: the old selection loses its
        // check and the new one gains it.
        deviceAdapter.notifyDataSetChanged();
        selectedDevice = bean;
    }

    @Override
    public void onClick(View view) {
        // Any view other than the cancel button is handled as the confirm button.
        if (view.getId() == com.torrelia.prompttone.R.id.cancel) {
            if (listener != null) {
                // 取消,回调 null
                listener.itemClick(null, null, selectPosition);
            }
            return;
        }
        // 确定添加
        if (null != listener) {
            if (selectedDevice == null) {
                // Confirming with nothing selected only shows a toast; the listener is not called.
                ToastUtils.showLong(getString(com.torrelia.framwork.R.string.please_select_device));
                return;
            }
            LocalDataGroupBean dataGroupBean = new LocalDataGroupBean();
            dataGroupBean.copyDataBean(selectedDevice);
            dataGroupBean.setUuid(groupUuid);
            dataGroupBean.setSelectNum(selectPosition);
            boolean isSave = dataGroupBean.save();
            // The listener receives the bean only when save reports success; on failure only a
            // toast is shown.
            if (isSave) {
                listener.itemClick(null, dataGroupBean, selectPosition);
            } else {
                ToastUtils.showLong(getResources().getString(com.torrelia.framwork.R.string.save_faild));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.device_list_fragment, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = ViewModelProviders.of(this, ViewModelFactory.getInstance(getActivity().getApplication())).get(AddGroupingViewModel.class);
        Bundle arguments = getArguments();
        // Arguments are read only while the static list is null, so a list kept from an earlier
        // instance takes precedence over new arguments.
        if (deviceList == null && arguments != null) {
            restoreArguments(arguments);
        }
        setupClickListeners(view);
        setupRecyclerView(view);
    }

    public void setListener(GroupItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Flags every device whose ID equals the argument and clears all others; the caller handles
     * redrawing.
     */
    public void markSelectedDevice(String selectedDeviceId) {
        // 遍历列表，将选中的设备标记为选中状态，其他设备标记为未选中状态
        for (ListDeviceBean device : deviceList) {
            if (selectedDeviceId.equals(device.getDeviceID())) {
                device.setSelectStatu(true);
            } else {
                device.setSelectStatu(false);
            }
        }
    }
}
