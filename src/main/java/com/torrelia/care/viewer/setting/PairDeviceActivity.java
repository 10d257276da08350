/*
 * Shows the user's owned devices in a list so one can be chosen for pairing, and hands the choice
 * back to the caller. onCreate reads an incoming "deviceId", loads the owned devices and ticks the
 * matching row. Tapping a row or the cancel option stores a deviceId, and onActivityBack returns
 * it as a RESULT_OK extra under the same key. The adapter reads the activity's deviceList field
 * directly, so it renders whatever list that field holds at the time.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.utils.FileUtils;
import com.torrelia.care.viewer.utils.ImageTransformation;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceConfigManager;

public class PairDeviceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private String deviceId;
    private PairDeviceListAdapter deviceListAdapter;
    /**
     * Replaced wholesale in onCreate; it starts empty so getCount returns 0 if the list is drawn
     * before that assignment.
     */
    private List<Device> deviceList = new ArrayList<>();

    class PairDeviceListAdapter extends BaseAdapter {
        /**
         * Position of the row that shows the tick; -1 ticks nothing, which is what the cancel
         * option sets.
         */
        private int selectedIndex = -1;
        /**
         * The first setSelectedIndex call only clears firstSelection, and every later call sets
         * selectionChanged. Once selectionChanged is set, getView stops starting screenshot loads,
         * so rows keep whatever image they already show.
         */
        private boolean firstSelection = true;
        private boolean selectionChanged = false;

        /**
         * Redraws all rows so the tick moves. For example, a preselect from onCreate followed by a
         * tap leaves firstSelection false and selectionChanged true.
         */
        void setSelectedIndex(int index) {
            this.selectedIndex = index;
            if (firstSelection) {
                firstSelection = false;
            } else {
                selectionChanged = true;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return deviceList.size();
        }

        @Override
        public Object getItem(int index) {
            return deviceList.get(index);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup group) {
            View contentView = null;
            if (null == convertView) {
                contentView = LayoutInflater.from(PairDeviceActivity.this).inflate(R.layout.pair_device_item, null);
                PairDeviceViewHolder viewHolder = new PairDeviceViewHolder();
                viewHolder.screenshotView = contentView.findViewById(R.id.device_screenshot_iv);
                viewHolder.selectView = contentView.findViewById(R.id.select_iv);
                viewHolder.nameView = contentView.findViewById(R.id.device_name_tv);
                viewHolder.stateView = contentView.findViewById(R.id.device_state_tv);
                contentView.setTag(viewHolder);
            } else {
                contentView = convertView;
            }

            PairDeviceViewHolder holder = (PairDeviceViewHolder) contentView.getTag();
            Device device = deviceList.get(position);
            // Status text and colour come from the live online check on every bind, not from the
            // Device object.
            if (DeviceManager.getInstance().isDeviceOnline(device.getDeviceId())) {
                holder.stateView.setText(R.string.online_label);
                holder.stateView.setTextColor(getResources().getColor(R.color.device_status_online_color));
             } else {
                holder.stateView.setText(R.string.offline_label);
                holder.stateView.setTextColor(getResources().getColor(R.color.device_status_offline_color));
            }

            // A null or empty configured name falls back to the default new-device label.
            String deviceName = DeviceConfigManager.getInstance().getDeviceConfig(device.getDeviceId()).getDeviceInfo().getDeviceName();
            holder.nameView.setText(TextUtils.isEmpty(deviceName) ? getString(R.string.default_new_device_name) : deviceName);

            holder.selectView.setImageResource(selectedIndex == position ? R.drawable.tick : R.drawable.tick_unselected);

            if (!selectionChanged) { //默认显示视频图片
                // Skipping the load once the activity is destroyed avoids starting a Glide request
                // for an activity that is gone.
                if (isDestroyed()) {
                    return contentView;
                }
                String path = FileUtils.getDirectory("app_files/image").getAbsolutePath();
                // The thumbnail file is named after the device id; for example, id "abc" gives
                // <image dir>/abc.jpg. A missing file shows the demo thumbnail through the error
                // option.
                String imagePath = path + "/" + device.getDeviceId() + ".jpg";

                // The corner size is 10 dp converted to pixels for this screen.
                ImageTransformation transformation = new ImageTransformation(PairDeviceActivity.this, ScreenUtils2.dp2px(PairDeviceActivity.this, 10.0F));
                transformation.configure(false, true, false, true);
                // Disk caching is off, so a screenshot rewritten at the same path is read fresh
                // each time.
                RequestOptions options = new RequestOptions().error(R.mipmap.demo_video_thumbnail).centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(transformation);

                Glide.with(PairDeviceActivity.this).load(imagePath).apply(options).into(holder.screenshotView);
            }
            return contentView;
        }

        @Override
        public long getItemId(int index) {
            return index;
        }
    }

    /**
     * Per-row cache of child views, stored as the row's tag.
     */
    class PairDeviceViewHolder {
        ImageView screenshotView;
        ImageView selectView;
        TextView nameView;
        TextView stateView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                onActivityBack();
                break;
            // Cancelling pairing returns an empty deviceId rather than null, so the caller
            // receives a cleared choice.
            case R.id.option_layout:
                deviceId = "";
                onActivityBack();

                deviceListAdapter.setSelectedIndex(-1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This has to come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pair_device_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.pair_with_camera_label, R.string.back_nav_item, R.string.cancel_pair_label, 0);
        ListView deviceLV = findViewById(R.id.device_listView);
        deviceListAdapter = new PairDeviceListAdapter();
        deviceLV.setAdapter(deviceListAdapter);
        deviceLV.setOnItemClickListener(this);

        // This is null when the caller sends no extra; TextUtils.isEmpty treats null and empty
        // alike.
        deviceId = getIntent().getStringExtra("deviceId");
        deviceList = DeviceManager.getInstance().getOwnedDevices();
        if (!TextUtils.isEmpty(deviceId)) {
            // The loop does not stop at the first match, so with duplicate ids the last matching
            // row ends up ticked.
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).getDeviceId().equals(deviceId)) {
                    deviceListAdapter.setSelectedIndex(i);
                }
            }
        }
    }
	
    @Override
    public void onBackPressed() {
        onActivityBack();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored when there are no devices to pick from.
        if (null == deviceList || deviceList.size() <= 0) {
            return;
        }

        deviceListAdapter.setSelectedIndex(position);
        deviceId = deviceList.get(position).getDeviceId();

        onActivityBack();
    }

    /**
     * Every exit path comes through here, so the caller always gets RESULT_OK with the current
     * deviceId. That value may be the incoming one, a tapped one, or empty after cancel.
     */
    private void onActivityBack() {
        Intent intent = new Intent();
        intent.putExtra("deviceId", deviceId);
        setResult(RESULT_OK, intent);
        finish();
    }
}
