/*
 * Binds each ListDeviceBean to a data-bound row showing its name, avatar and selection radio, plus
 * an owner line for shared devices. The owner supplies the list and the DeviceItemModel. The
 * adapter passes the listener and the row position into each binding and only reads the select
 * flag. Selection therefore changes in the owner, which then refreshes the adapter.
 */
package com.torrelia.grouping.ui.add_grouping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevan.client.bean.UserVCardInfo;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.viewer.databinding.AddedDeviceListItemBinding;
import com.torrelia.care.viewer.manager.ImageLoader;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.grouping.data.bean.ListDeviceBean;
import com.torrelia.prompttone.R;
import config.UserConfigManager;
import y2.DeviceItemModel;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {
    private final DeviceItemModel listener;
    private Context context;
    /**
     * Held by reference, so flag and name changes the owner makes to the list appear on the next
     * refresh.
     */
    private List<ListDeviceBean> devices;
    private final LayoutInflater inflater;

    public DeviceListAdapter(Context context, List<ListDeviceBean> devices, DeviceItemModel listener) {
        this.listener = listener;
        this.context = context;
        this.devices = devices;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceListAdapter.DeviceViewHolder holder, int position) {
        ListDeviceBean device = devices.get(position);
        AddedDeviceListItemBinding binding = holder.getBinding();
        // An empty name is replaced inside the bean itself, so the default name stays in the
        // shared list after binding.
        if (TextUtils.isEmpty(device.getDeviceName())) {
            device.setDeviceName(context.getString(com.torrelia.prompttone.R.string.default_new_device_name));
        }
        binding.setDevice(device);
        // The tag and placeholder reset a recycled row from its previous device before the new
        // avatar is requested below.
        binding.avatarImage.setTag(device.getDeviceID());
        binding.avatarImage.setImageResource(R.mipmap.demo_video_thumbnail);
        binding.removeImage.setImageResource(device.getImageUrl());
        binding.selectRadio.setChecked(device.isSelectStatu());
        // The layout gets the listener and row index through these binding variables; the adapter
        // itself attaches no click handler.
        binding.setDeviceItem(listener);
        binding.setPosition(position);
        boolean isShardDevice = DeviceManager.getInstance().isSharedDevice(device.getDeviceID());
        binding.detailText.setVisibility(isShardDevice ? View.VISIBLE : View.GONE);
        // The owner label falls back from the share vCard's nickname to its mobile and then to the
        // default label. For example, an empty nickname with a mobile present shows the mobile.
        if (isShardDevice) {
            // get user config
            String friendName = "";
            UserConfig userConfig = UserConfigManager.getInstance(context).getUserConfig(device.getOwnerID());
            if (userConfig != null) {
                UserVCardInfo vCard = userConfig.getShareVCardInfo();
                if (vCard != null) {
                    friendName = vCard.getNickname();
                    if (TextUtils.isEmpty(friendName)) {
                        friendName = vCard.getMobile();
                    }
                }
            }
            // if has no device owner info, fill with default name
            if (TextUtils.isEmpty(friendName)) {
                friendName = context.getResources().getString(com.torrelia.prompttone.R.string.share_default_people_label);
            }

            // The chosen name fills the placeholder in the share label template through
            // String.format.
            String txtContent = String.format(context.getString(com.torrelia.framwork.R.string.share_by_other_people_label), friendName);
            binding.detailText.setText(txtContent);
        }
        ImageLoader.getInstance().loadImage(device.getDeviceID(), binding.avatarImage);
        // Applies the bindings now rather than on the next frame, so the row is complete before
        // RecyclerView measures it.
        binding.executePendingBindings();
    }

    @NonNull
    @Override
    public DeviceListAdapter.DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AddedDeviceListItemBinding binding = DataBindingUtil.inflate(inflater, com.torrelia.care.viewer.R.layout.added_device_list_item, parent, false);
        return new DeviceViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Keeps the generated binding, so binding a row needs no view lookups.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {
        private AddedDeviceListItemBinding binding;

        public DeviceViewHolder(AddedDeviceListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public AddedDeviceListItemBinding getBinding() {
            return binding;
        }
    }
}
