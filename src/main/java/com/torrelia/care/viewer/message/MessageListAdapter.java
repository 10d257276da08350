/*
 * Renders a timeline with one row per event: an icon, a title, a message built from a localized
 * template, and the time-of-day part of the creation time. setView picks the row content by event
 * type. Motion and human-detect rows load a thumbnail through requestImage, while online, offline,
 * sensor and doorbell rows are named from getDacName and hide the thumbnail. setApMode switches
 * thumbnail loading and device-name lookup to one AP device; in cloud mode each event supplies its
 * own device id. setEventList replaces the contents and removeDeviceMessage drops one device's
 * events.
 */
package com.torrelia.care.viewer.message;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.bean.Event;
import com.ixvevan.client.constant.EventType;
import com.torrelia.care.viewer.R;
import com.ixvevan.client.glide.GlideImageManager;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.ScreenUtils2;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    /**
     * Caches one row's views in the row's tag so recycled rows skip findViewById.
     */
    class EventViewHolder {
        TextView      verticalLineText;
        TextView      typeText;
        TextView      infoText;
        TextView      detailsText;
        TextView      timeText;
        ImageView     typeIcon;
        RoundedImageView thumbnailView;
    }

    // 事件集合
    private List<Event> eventList = new ArrayList<Event>();

    private Context  context;

    /**
     * Set only by setApMode; nothing here switches AP mode back off.
     */
    private String   apDeviceId;
    private boolean  apMode;
    private int      checkItemPosition;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    /** 剪切字符串 时分秒 */
    private String praseTime(String createTime) {
        // Returns the token after the first space, so "x 12:30:05" gives "12:30:05". A value with
        // no space throws an index exception, which is caught so the whole string is shown; a null
        // value also lands in the catch and returns null.
        try {
            String[] dates1 = createTime.split(" ");
            return dates1[1];
        } catch (Exception e) {
            e.printStackTrace();
            return createTime;
        }
    }

    /** 加载事件缩略图 */
    private void requestImage(Event event, EventViewHolder viewHolder, String deviceId) {
        // In AP mode a thumbnail exists only when the event has a local eid, and in cloud mode
        // only when it has a cloud image file id. Without one, the thumbnail and details label are
        // hidden. With one, both are made visible again, which recycled rows need, and Glide loads
        // into the view with the default message icon resource.
        if(apMode) {
            if (TextUtils.isEmpty(event.getLocalEid())) {
                viewHolder.detailsText.setVisibility(View.GONE);
                viewHolder.thumbnailView.setVisibility(View.GONE);
            }else {
                viewHolder.detailsText.setVisibility(View.VISIBLE);
                viewHolder.thumbnailView.setVisibility(View.VISIBLE);
                GlideImageManager.getInstance().requestRecordEventImage(context, deviceId,event.getLocalEid(),event.getCloudEid(), viewHolder.thumbnailView, R.drawable.message_default_icon);
            }
        }else {
            String cloudImageId = event.getCloudImageFileId();
            if (TextUtils.isEmpty(cloudImageId)) {
                viewHolder.detailsText.setVisibility(View.GONE);
                viewHolder.thumbnailView.setVisibility(View.GONE);
            } else {
                viewHolder.detailsText.setVisibility(View.VISIBLE);
                viewHolder.thumbnailView.setVisibility(View.VISIBLE);
                GlideImageManager.getInstance().requestCloudEventImage(context, deviceId,cloudImageId, viewHolder.thumbnailView, R.drawable.message_default_icon);
            }
        }
    }

    private void setView(int position, EventViewHolder viewHolder) {
        // Each branch sets icon, title, info and time, so a recycled row is fully rebound for
        // these types; an event type matching no branch leaves the holder as it was.
        Event event = eventList.get(position);
        int type = event.getEventType();

        String createTime = event.getCreateTime();
        String time = praseTime(createTime);
        String deviceId;
        // In AP mode every row uses the AP device id for names and images, else the event's own
        // device id.
        if(apMode) {
            deviceId = apDeviceId;
        }else {
            deviceId = event.getDeviceId();
        }
        String deviceName = DeviceManager.getInstance().getDeviceName2(deviceId);
        deviceName = TextUtils.isEmpty(deviceName) ? context.getResources().getString(R.string.default_new_device_name) : deviceName;

        if (type == EventType.MOTION.intValue()) {
            viewHolder.typeIcon.setImageResource(R.drawable.message_motion);
            viewHolder.typeText.setText(context.getResources().getString(R.string.alarm_motion_detect_label));
            // The template is formatted with the device name and parsed as HTML, so markup in the
            // string resource is rendered.
            String tips = context.getResources().getString(R.string.message_motion_detect_tips);
            String t = String.format(tips, deviceName);
            viewHolder.infoText.setText(Html.fromHtml(t));
            viewHolder.timeText.setText(time);
            requestImage(event, viewHolder,deviceId);
        } else if (type == EventType.HUMAN_DETECT.intValue()) {
            viewHolder.typeIcon.setImageResource(R.drawable.person_alert);
            viewHolder.typeText.setText(context.getResources().getString(R.string.push_body_detected_alert_title));
            String tips = context.getResources().getString(R.string.message_person_detect_tips);
            String t = String.format(tips, deviceName);
            viewHolder.infoText.setText(Html.fromHtml(t));
            viewHolder.timeText.setText(time);
            requestImage(event, viewHolder,deviceId);
        } else if (type == EventType.DEVICE_ONLINE.intValue()) {
            viewHolder.typeIcon.setImageResource(R.drawable.message_online);
            viewHolder.typeText.setText(context.getResources().getString(R.string.message_type_online_label));
            String tips = context.getResources().getString(R.string.messgae_device_online_tips);
            // Non-camera events show the name getDacName returns for the event's DAC id and type
            // instead of the device name, so these events need extended properties present.
            String dacName = DeviceManager.getInstance().getDacName(deviceId,event.getExtendedProperties().getDACId(),event.getExtendedProperties().getDACType());
            String t = String.format(tips, dacName);
            viewHolder.infoText.setText(Html.fromHtml(t));
            viewHolder.timeText.setText(time);
            // These rows have no image, so the thumbnail and details label are hidden.
            viewHolder.detailsText.setVisibility(View.GONE);
            viewHolder.thumbnailView.setVisibility(View.GONE);
        } else if (type == EventType.DEVICE_OFFLINE.intValue()) {
            viewHolder.typeIcon.setImageResource(R.drawable.message_offline);
            viewHolder.typeText.setText(context.getResources().getString(R.string.message_type_offline_label));
            String tips = context.getResources().getString(R.string.message_device_offline_tips);
            String dacName = DeviceManager.getInstance().getDacName(deviceId,event.getExtendedProperties().getDACId(),event.getExtendedProperties().getDACType());
            String t = String.format(tips, dacName);
            viewHolder.infoText.setText(Html.fromHtml(t));
            viewHolder.timeText.setText(time);
            viewHolder.detailsText.setVisibility(View.GONE);
            viewHolder.thumbnailView.setVisibility(View.GONE);
        } else if (type == EventType.HUMAN_ALARM.intValue()) {
            viewHolder.typeIcon.setImageResource(R.drawable.message_body);
            viewHolder.typeText.setText(context.getResources().getString(R.string.setting_body_sensor_label));
            String tips = context.getResources().getString(R.string.message_body_sensor_triggered_tips);
            String dacName = DeviceManager.getInstance().getDacName(deviceId,event.getExtendedProperties().getDACId(),event.getExtendedProperties().getDACType());
            String t = String.format(tips, dacName);
            viewHolder.infoText.setText(Html.fromHtml(t));
            viewHolder.timeText.setText(time);
            viewHolder.detailsText.setVisibility(View.GONE);
            viewHolder.thumbnailView.setVisibility(View.GONE);
        } else if (type == EventType.DOOR_ALARM.intValue()) {
            viewHolder.typeIcon.setImageResource(R.drawable.message_gate);
            viewHolder.typeText.setText(context.getResources().getString(R.string.setting_gate_sensor_label));
            String tips = context.getResources().getString(R.string.message_magnetometer_sensor_triggered_tips);
            String dacName = DeviceManager.getInstance().getDacName(deviceId,event.getExtendedProperties().getDACId(),event.getExtendedProperties().getDACType());
            String t = String.format(tips, dacName);
            viewHolder.infoText.setText(Html.fromHtml(t));
            viewHolder.timeText.setText(time);
            viewHolder.detailsText.setVisibility(View.GONE);
            viewHolder.thumbnailView.setVisibility(View.GONE);
        } else if (type == EventType.SMOKE_ALARM.intValue()) {
            viewHolder.typeIcon.setImageResource(R.drawable.message_smoke);
            viewHolder.typeText.setText(context.getResources().getString(R.string.setting_smoke_sensor_label));
            String tips = context.getResources().getString(R.string.message_smoke_sensor_triggered_tips);
            String dacName = DeviceManager.getInstance().getDacName(deviceId,event.getExtendedProperties().getDACId(),event.getExtendedProperties().getDACType());
            String t = String.format(tips, dacName);
            viewHolder.infoText.setText(Html.fromHtml(t));
            viewHolder.timeText.setText(time);
            viewHolder.detailsText.setVisibility(View.GONE);
            viewHolder.thumbnailView.setVisibility(View.GONE);
        } else if (type == EventType.GAS_ALARM.intValue()) {
            viewHolder.typeIcon.setImageResource(R.drawable.gas_sensor);
            viewHolder.typeText.setText(context.getResources().getString(R.string.setting_gas_sensor_label));
            String tips = context.getResources().getString(R.string.message_gas_sensor_triggered_tips);
            String dacName = DeviceManager.getInstance().getDacName(deviceId,event.getExtendedProperties().getDACId(),event.getExtendedProperties().getDACType());
            String t = String.format(tips, dacName);
            viewHolder.infoText.setText(Html.fromHtml(t));
            viewHolder.timeText.setText(time);
            viewHolder.detailsText.setVisibility(View.GONE);
            viewHolder.thumbnailView.setVisibility(View.GONE);
        } else if (type == EventType.DOORBELL.intValue()||type == EventType.INNER_DOORBELL.intValue()) {
            viewHolder.typeIcon.setImageResource(R.drawable.doorbell_small);
            viewHolder.typeText.setText(R.string.doorbell_label);
            String tips = context.getResources().getString(R.string.doorbell_someone_tap_tips);
            String dacName = DeviceManager.getInstance().getDacName(deviceId,event.getExtendedProperties().getDACId(),event.getExtendedProperties().getDACType());
            String t = String.format(tips, dacName);
            viewHolder.infoText.setText(Html.fromHtml(t));
            viewHolder.timeText.setText(time);
            viewHolder.detailsText.setVisibility(View.GONE);
            viewHolder.thumbnailView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        return eventList.size();
    }

    @Override
    public Object getItem(int position) {
        return eventList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new EventViewHolder();
            // Inflated without a parent, as in the device adapter, and reused through the holder
            // tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, null);
            viewHolder.verticalLineText = (TextView) convertView.findViewById(R.id.vertical_line_tv);
            viewHolder.typeText = (TextView) convertView.findViewById(R.id.message_type_tv);
            viewHolder.infoText = (TextView) convertView.findViewById(R.id.message_info_tv);
            viewHolder.detailsText = (TextView) convertView.findViewById(R.id.message_details_tv);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.message_time_tv);
            viewHolder.typeIcon = (ImageView) convertView.findViewById(R.id.message_type_iv);
            viewHolder.thumbnailView = (RoundedImageView) convertView.findViewById(R.id.message_thumbnail_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EventViewHolder) convertView.getTag();
        }

        // Only the first row's vertical line gets a 16dp top margin. Other rows are set back to 0
        // because a recycled first-row view would otherwise keep it.
        if (position == 0) {
            RelativeLayout.LayoutParams linearyParams = (RelativeLayout.LayoutParams) viewHolder.verticalLineText.getLayoutParams();
            linearyParams.topMargin = ScreenUtils2.dp2px(context, 16);
            viewHolder.verticalLineText.setLayoutParams(linearyParams);
        } else {
            RelativeLayout.LayoutParams linearyParams = (RelativeLayout.LayoutParams) viewHolder.verticalLineText.getLayoutParams();
            linearyParams.topMargin = ScreenUtils2.dp2px(context, 0);
            viewHolder.verticalLineText.setLayoutParams(linearyParams);
        }

        setView(position, viewHolder);

        return convertView;
    }

    /**
     * 移除当前设备的消息
     */
    public void removeDeviceMessage(String deviceId) {
        // Drops every event from that device and refreshes even if none matched; each event needs
        // a non-null device id here.
        if (eventList != null && eventList.size() > 0) {
            Iterator<Event> iterator = eventList.iterator();
            while (iterator.hasNext()) {
                Event event = iterator.next();
                if (event.getDeviceId().equals(deviceId)) {
                    iterator.remove();
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 更新事件集合
     */
    public void setEventList(List<Event> eventList) {
        // Copies the entries, so later changes to the caller's list do not reach the adapter.
        this.eventList.clear();
        this.eventList.addAll(eventList);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy; changing it bypasses notifyDataSetChanged.
     */
    public List<Event> getEventList() {
        return eventList;
    }

    /**ap播放模式，用于加载图片需区分ap模式*/
    public void setApMode(String deviceId){
        // Should be called before rows are drawn, so thumbnails use local eids and names use this
        // device id.
        apMode = true;
        apDeviceId = deviceId;
    }
}
