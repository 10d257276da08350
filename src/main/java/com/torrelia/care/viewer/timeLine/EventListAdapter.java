/*
 * Adapter for a list of Event rows, built from a per-row holder. Each row shows the event type
 * label, the create time cut to HH:mm:ss, a duration text and a thumbnail. The thumbnail comes
 * from the cloud image or the record source, chosen by curTimeLineMode. setEventList, clear and
 * setSelectedItem each change state and then call notifyDataSetChanged, which makes the list
 * redraw through getView.
 */
package com.torrelia.care.viewer.timeLine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.client.bean.Event;
import com.ixvevan.client.constant.EventType;
import com.torrelia.care.viewer.R;
import com.ixvevan.client.glide.GlideImageManager;
import com.torrelia.framwork.utiles.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class EventListAdapter extends BaseAdapter {

    /**
     * The adapter owns this list; setEventList copies references into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    private List<Event> eventList = new ArrayList<Event>(0);
    private String deviceId;
    private String groupId;
    private int curTimeLineMode;
    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * -1 matches no position, because positions start at 0, so no row is highlighted until
     * setSelectedItem is called.
     */
    private int selectedItem = -1;

    public EventListAdapter(Context context, String groupId, String deviceId, int curTimeLineMode) {
        this.context = context;
        this.groupId = groupId;
        this.deviceId = deviceId;
        this.curTimeLineMode = curTimeLineMode;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void clear() {
        try {
            eventList.clear();
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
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
        // The position is used as the id, so ids are not stable once setEventList replaces the
        // data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled rows keep their ViewHolder in the tag, so the findViewById lookups run only
        // when a row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.timeline_list_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.event_icon_iv);
            holder.typeText = (TextView) convertView.findViewById(R.id.event_type_tv);
            holder.createTimeText = (TextView) convertView.findViewById(R.id.event_createtime_tv);
            holder.durationText = (TextView) convertView.findViewById(R.id.event_duration_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Event mEvent = (Event) eventList.get(position);
        // Only MOTION gets the motion label; every other event type gets the body-detected title.
        if (mEvent.getEventType() == EventType.MOTION.intValue()) {
            holder.typeText.setText(R.string.alarm_motion_detect_label);
        } else {
            holder.typeText.setText(R.string.push_body_detected_alert_title);
        }
        holder.createTimeText.setText(DateUtils.convertDate(mEvent.getCreateTime(), "yyyy-MM-dd HH:mm:ss",
                "HH:mm:ss"));
        paraseTime(holder, mEvent.getExtendedProperties().getDuration());
        // A default image is set before the async request, so a recycled row does not show the
        // previous event's thumbnail while loading.
        holder.iconView.setImageResource(R.drawable.cloud_snap_default);
        // When the mode equals 1003 the cloud image file id is loaded with message_default_icon as
        // fallback; otherwise the local and cloud event ids are used.
        if (curTimeLineMode == 1003) {
            GlideImageManager.getInstance().requestCloudEventImage(context, deviceId, mEvent.getCloudImageFileId(), holder.iconView, R.drawable.message_default_icon);
        } else {
            GlideImageManager.getInstance().requestRecordEventImage(context, deviceId, mEvent.getLocalEid(), mEvent.getCloudEid(),
                    holder.iconView, R.drawable.cloud_snap_default);
        }
        // Both branches set the background, because a recycled row could still carry the highlight
        // from another position.
        if (position == selectedItem) {
            convertView.setBackgroundResource(R.color.camera_list_btn);
        } else {
            convertView.setBackgroundResource(R.color.white);
        }
        return convertView;

    }

    /**
     * The list is replaced, not appended to; a null events argument makes addAll throw a
     * NullPointerException after the old rows are already cleared.
     */
    public void setEventList(List<Event> events) {
        eventList.clear();
        eventList.addAll(events);
        notifyDataSetChanged();
    }

    public void setSelectedItem(int position) {
        selectedItem = position;
        notifyDataSetChanged();
    }

    /**
     * The duration is split into whole seconds, e.g. 3725 gives h=1, m=62-60=2, s=3725-3720=5 and
     * uses the hour format. 125 gives m=2, s=5 and uses the minute format. 45 gives m=0 and shows
     * seconds only.
     */
    private void paraseTime(ViewHolder holder, int duration) {
        int h = (duration / (60 * 60));
        int m = (duration / 60 - h * 60);
        int s = duration - (duration / 60) * 60;
        if (h != 0) {
            holder.durationText.setText(String.format(
                    context.getString(R.string.record_video_hour_min_sec), h, m, s));
        } else if (m == 0) {
            holder.durationText.setText(String.format(
                    context.getString(R.string.video_list_video_time_duration_label_sec), s));
        } else {
            holder.durationText
                    .setText(String.format(context.getString(R.string.video_list_video_time_duration_label), m, s));
        }
    }

    /**
     * Holds one row's child views so getView can rebind a recycled row without looking them up
     * again.
     */
    class ViewHolder {
        ImageView iconView;
        TextView createTimeText;
        TextView typeText;
        TextView durationText;
    }


}
