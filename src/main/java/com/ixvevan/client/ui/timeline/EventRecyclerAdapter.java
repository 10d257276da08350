/*
 * RecyclerView adapter that lists detection events, each row showing a type label, creation time,
 * duration and thumbnail, with one row highlighted. It keeps its own list, replaced in full by
 * setEvents, and every change to the list or to the selection rebinds all rows. setDevice should
 * be called before rows bind, because its device id and mode decide whether thumbnails come from
 * cloud images or from recorded event images. Each bind attaches a fresh EventClickListener that
 * holds the adapter and the row's holder.
 */
package com.ixvevan.client.ui.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvevan.client.R;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.constant.EventType;
import com.ixvevan.client.glide.GlideImageManager;
import com.ixvevan.client.util.HMUtil;

import java.util.ArrayList;
import java.util.List;

class EventRecyclerAdapter extends RecyclerView.Adapter<EventRecyclerAdapter.EventViewHolder> {

    public EventRecyclerAdapter(Context context) {
        this.context = context;
    }

    private Context context;

    OnItemClickListener itemClickListener;

    private int mode;

    private String deviceId;

    /**
     * Seconds per hour and per minute, used to split an event duration given in seconds.
     */
    private static final int EVENT_DURATION_LONG = 3600;

    private static final int EVENT_DURATION_MINUTE = 60;

    /**
     * -1 matches no position, so no row is highlighted until a selection is set.
     */
    private int selectedPosition = -1;

    class EventViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        /**
         * eventImage icon
         */
        ImageView iconView;

        /**
         * event type text
         */
        TextView typeText;

        /**
         * event time text
         */
        TextView timeText;

        /**
         * event duration text
         */
        TextView durationText;

        public EventViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            iconView = itemView.findViewById(R.id.event_icon_iv);
            typeText = itemView.findViewById(R.id.event_type_tv);
            timeText = itemView.findViewById(R.id.event_createtime_tv);
            durationText = itemView.findViewById(R.id.event_duration_tv);

        }
    }

    /**
     * Owned list: setEvents copies into it, so later changes to the caller's list do not show
     * here.
     */
    private List<Event> events = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;

    }

    @Override
    public int getItemCount() {
        return events == null ? 0 : events.size();
    }

    @Override
    @NonNull
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_list_item, parent, false);
        return new EventViewHolder(itemView);
    }


    /**
     * Does not notify the adapter, so rows already bound keep their old thumbnails until they are
     * rebound.
     */
    public void setDevice(String deviceId, int mode) {
        this.deviceId = deviceId;
        this.mode = mode;
    }


    /**
     * A null argument would throw from addAll after the old contents were already cleared.
     */
    public void setEvents(List<Event> events) {
        this.events.clear();
        this.events.addAll(events);
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so that the previously selected row loses its highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    private void bindClickListener(EventViewHolder holder) {
        holder.itemView.setOnClickListener(new EventClickListener(this, holder));

    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        // A new listener is attached on each bind, replacing the one from the row's earlier
        // binding.
        bindClickListener(holder);
        Event event = events.get(position);
        // Every event type other than motion gets the body-detected label.
        if (event.getEventType() == EventType.MOTION.intValue()) {
            holder.typeText.setText(R.string.alarm_motion_detect_label);
        } else {
            holder.typeText.setText(R.string.push_body_detected_alert_title);
        }
        // In right-to-left layouts only the text after the first space is shown. If that fails,
        // the exception is only printed.
        if (HMUtil.isRtl()) {
            try {
                String createTime = event.getCreateTime();
                holder.timeText.setText(createTime.substring(createTime.indexOf(' ') + 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reparses the full date-time pattern and keeps only hours, minutes and seconds.
            holder.timeText.setText(HMUtil.dateString2dateString(event.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
        }
        // The event's extended properties must be non-null here.
        bindDuration(holder, event.getExtendedProperties().getDuration());
        // Cloud mode fetches by the cloud image file id; any other mode, record included, uses the
        // local and cloud event ids.
        if (mode == HMTimeLineView.TIME_LINE_MODE_CLOUD) {
            GlideImageManager.getInstance().requestCloudEventImage(context, deviceId, event.getCloudImageFileId(), holder.iconView, R.drawable.snap_default);
        } else {
            GlideImageManager.getInstance().requestRecordEventImage(context, deviceId, event.getLocalEid(), event.getCloudEid(), holder.iconView, R.drawable.snap_default);
        }

        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.color.camera_list_btn);
        } else {
            holder.itemView.setBackgroundResource(R.color.white);
        }

    }

    private void bindDuration(EventViewHolder holder, int duration) {
        // Example: 3725 s gives hour 1, min 62 - 60 = 2 and second 5, so the hour format is used.
        // 125 s gives 2 min 5 s. 45 s gives min 0, so the seconds-only label is used.
        int hour = duration / EVENT_DURATION_LONG;
        int min = duration / EVENT_DURATION_MINUTE - hour * EVENT_DURATION_MINUTE;
        int second_ = duration - EVENT_DURATION_MINUTE * (duration / EVENT_DURATION_MINUTE);
        if (hour != 0) {
            holder.durationText.setText(String.format(context.getString(R.string.record_video_hour_min_sec), hour, min, second_));
        } else {
            if (min == 0) {
                holder.durationText.setText(String.format(context.getString(R.string.video_list_video_time_duration_label_sec), second_));
            } else {
                holder.durationText.setText(String.format(context.getString(R.string.video_list_video_time_duration_label), min, second_));
            }
        }

    }

    /**
     * on item click listener
     */
    public interface OnItemClickListener {
        /**
         * Receives the clicked row's view and its adapter position.
         */
        void onItemClick(View view, int position);
    }
}
