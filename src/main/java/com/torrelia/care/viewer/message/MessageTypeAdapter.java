/*
 * Backs the drop-down list of event types on the message screen, showing one localized label per
 * type and marking the current choice. typeList and eventTypes are parallel arrays indexed by list
 * position, so position 0 is "all" and position 7 is the combined doorbell mask. setCheckItem
 * records the chosen position and its type value, updates and closes the DropDownMenu, and redraws
 * the list. Callers then read the selected mask through getCurrentType, which the event managers
 * use to filter events.
 */
package com.torrelia.care.viewer.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.client.constant.EventType;
import com.torrelia.care.view.DropDownMenu;
import com.torrelia.care.viewer.R;

import java.util.ArrayList;
import java.util.List;

public class MessageTypeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Sized to match the eight entries in typeList, and both are filled in the same order in the
     * constructor.
     */
    private String[] eventTypes = new String[8];
    private List<Integer> typeList = new ArrayList<>();
    /**
     * Starts at 0, which matches the initial "all" selectType.
     */
    private int checkItemPosition = 0;
    private int selectType;

    public MessageTypeAdapter(Context context) {
        this.selectType = EventType.ALL.intValue();
        this.typeList.add(EventType.ALL.intValue());
        this.typeList.add(EventType.MOTION.intValue());
        this.typeList.add(EventType.HUMAN_DETECT.intValue());
        this.typeList.add(EventType.DOOR_ALARM.intValue());
        this.typeList.add(EventType.HUMAN_ALARM.intValue());
        this.typeList.add(EventType.SMOKE_ALARM.intValue());
        this.typeList.add(EventType.GAS_ALARM.intValue());
        // Both doorbell kinds are ORed into one mask, so the bitwise match in the event managers
        // accepts either kind under a single menu entry.
        this.typeList.add(EventType.DOORBELL.intValue()|EventType.INNER_DOORBELL.intValue());
        this.eventTypes[0] = context.getResources().getString(R.string.message_all_device_types_label);
        this.eventTypes[1] = context.getResources().getString(R.string.alarm_motion_detect_label);
        this.eventTypes[2] = context.getResources().getString(R.string.push_body_detected_alert_title);
        this.eventTypes[3] = context.getResources().getString(R.string.setting_gate_sensor_label);
        this.eventTypes[4] = context.getResources().getString(R.string.setting_body_sensor_label);
        this.eventTypes[5] = context.getResources().getString(R.string.setting_smoke_sensor_label);
        this.eventTypes[6] = context.getResources().getString(R.string.setting_gas_sensor_label);
        this.eventTypes[7] = context.getResources().getString(R.string.doorbell_label);
        this.context = context;
    }

    /**
     * When checkItemPosition is -1, color and icon are left untouched and keep whatever a recycled
     * view last showed.
     */
    private void fillValue(int position, ViewHolder holder) {
        holder.label.setText(eventTypes[position]);
        if (checkItemPosition != -1) {
            if (checkItemPosition == position) {
                holder.label.setTextColor(context.getResources().getColor(R.color.message_text_selected));
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.label.setTextColor(context.getResources().getColor(R.color.device_list_name_text_color));
                holder.icon.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getCount() {
        return typeList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item object, so the selected type is read through getCurrentType instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row only when there is no view to recycle, and caches its child views in the
        // tag so later calls can skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_type_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.type_name_tv);
            holder.icon = (ImageView) convertView.findViewById(R.id.selected_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        fillValue(position, holder);
        return convertView;
    }

    class ViewHolder {
        TextView label;
        ImageView icon;
    }

    /**
     * The position must be within the eight entries, because it indexes both typeList and
     * eventTypes.
     */
    public void setCheckItem(int position, DropDownMenu dropDownMenu) {
        checkItemPosition = position;
        selectType = typeList.get(position);
        dropDownMenu.setTabText(eventTypes[position]);
        dropDownMenu.closeMenu(true);
        notifyDataSetChanged();
    }

    public int getCurrentType() {
        return selectType;
    }
}
