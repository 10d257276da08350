/*
 * Backs the device picker of a drop-down menu. Row 0 is an "all devices" header and each later row
 * is one device, so device rows read deviceList at position - 1. setCheckItem records the picked
 * row, sets the menu tab text, closes the menu and stores the picked device id, which
 * getCurrentDevice returns. The header name string doubles as the id meaning all devices, and the
 * checked row is drawn in the selected color with its check icon shown.
 */
package com.torrelia.care.viewer.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrelia.care.view.DropDownMenu;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageDeviceAdapter extends BaseAdapter {
    // 设备总条目
    public static String HEADER_NAME;
    // 头部条目
    private final int    TYPE_HEADER   = 0;
    // 设备条目
    private final int    TYPE_ITEM     = 1;

    /**
     * Caches one row's views in the row's tag so recycled rows skip findViewById.
     */
    class DeviceViewHolder {
        TextView  nameText;
        TextView  idText;
        ImageView checkIcon;
    }

    // 设备列表
    private List<Device> deviceList    = new ArrayList<>(0);

    private Context      context;

    // 当前选中设备id
    private String       selectDeviceId;

    /**
     * Row drawn as checked. The default 0 selects the header, and -1 would leave colors and icons
     * as the recycled view had them.
     */
    private int          checkItemPosition = 0;

    /**
     * HEADER_NAME is static, so each construction overwrites it with this context's string, and
     * the header starts selected to match checkItemPosition 0.
     */
    public MessageDeviceAdapter(Context context) {
        this.context = context;
        HEADER_NAME = context.getResources().getString(R.string.message_all_devices_label);
        selectDeviceId = HEADER_NAME;
    }

    private void fillValue(int position, DeviceViewHolder holder) {

        if (getItemViewType(position) == TYPE_HEADER) {
            holder.nameText.setText(HEADER_NAME);
            holder.idText.setVisibility(View.GONE);
        } else {
            // Device rows are offset by one because position 0 is the header; a device without a
            // name shows the default new-device label.
            Device device = deviceList.get(position - 1);
            String name = DeviceManager.getInstance().getDeviceName2(device.getDeviceId());
            if (CommonUtils.isNotEmpty(name)) {
                holder.nameText.setText(name);
            } else {
                holder.nameText.setText(R.string.default_new_device_name);
            }
            holder.idText.setVisibility(View.VISIBLE);
            holder.idText.setText(device.getDeviceId());
        }

        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.message_text_selected));
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.device_list_name_text_color));
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getCount() {
        // One more than the device count for the header row, so an empty list still shows the
        // header.
        return deviceList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder = null;
        if (convertView == null) {
            holder = new DeviceViewHolder();
            // Both view types inflate the same layout; only fillValue differs by type.
            convertView = LayoutInflater.from(context).inflate(R.layout.message_device_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.device_name_tv);
            holder.idText = (TextView) convertView.findViewById(R.id.device_id_tv);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.selected_iv);
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }

        fillValue(position, holder);

        return convertView;
    }

    /**
     * 移除设备
     */
    public void removeDevice(String deviceId) {
        // Removes every device with that id, not just the first, and refreshes even when nothing
        // matched.
        if (deviceList != null && deviceList.size() > 0) {
            Iterator<Device> iterator = deviceList.iterator();
            while (iterator.hasNext()) {
                Device device = iterator.next();
                if (device.getDeviceId().equals(deviceId)) {
                    iterator.remove();
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置选中
     */
    public void setCheckItem(int position, DropDownMenu dropDownMenu) {
        checkItemPosition = position;
        if (getItemViewType(position) == TYPE_HEADER) {
            dropDownMenu.setTabText(HEADER_NAME);
            selectDeviceId = HEADER_NAME;
        } else {
            Device device = deviceList.get(position - 1);
            String name = DeviceManager.getInstance().getDeviceName2(device.getDeviceId());
            if (CommonUtils.isNotEmpty(name)) {
                dropDownMenu.setTabText(name);
            } else {
                // Unlike the list row, the tab falls back to the device id when the name is empty.
                dropDownMenu.setTabText(device.getDeviceId());
            }
            selectDeviceId = device.getDeviceId();
        }
        dropDownMenu.closeMenu(true);
        notifyDataSetChanged();
    }

    /**
     * 更新设备列表
     */
    public void updateDeviceList(List<Device> deviceList) {
        // Copies the entries, so later changes to the caller's list do not reach the adapter; a
        // null argument would make addAll throw.
        this.deviceList.clear();
        this.deviceList.addAll(deviceList);
        notifyDataSetChanged();
    }

    /**
     * 获取选中设备id
     */
    public String getCurrentDevice() {
        return selectDeviceId;
    }

}
