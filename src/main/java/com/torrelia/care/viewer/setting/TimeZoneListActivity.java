/*
 * Lists the time zones returned by ScreenUtils2.getTimeZones and returns the tapped one to the
 * caller. A tap puts the zone's name, time text and raw offset into the result intent with
 * RESULT_OK and closes the screen. The adapter reads the same timeZonelist field that onItemClick
 * indexes, so a list position maps to the same bean in both.
 */
package com.torrelia.care.viewer.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.bean.TimeZoneBean;
import com.torrelia.framwork.utiles.ScreenUtils2;

import java.util.List;

public class TimeZoneListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private List<TimeZoneBean> timeZonelist;
    ListView zoneListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // The list is built on a fresh start and also when recreated from saved state.
        setContentView(R.layout.timezonelist);
        customTitleBar(R.layout.custom_title_bar_main, R.string.time_zone_select_label, R.string.back_nav_item, R.string.save_btn, 2);
        this.initView();
    }

    private void initView() {
        // Loaded before the adapter is attached, because getCount reads this list.
        timeZonelist = ScreenUtils2.getTimeZones(this);
        zoneListview = findViewById(R.id.zoneListview);
        zoneListview.setOnItemClickListener(this);
        TimeZoneListAdapter zoneListApadter = new TimeZoneListAdapter(this);
        zoneListview.setAdapter(zoneListApadter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The caller reads the keys "timezone_name", "timezone_time" and "timezone_rawOffset".
        // Their values come from the bean at the tapped position.
        data.putExtra("timezone_name", timeZonelist.get(position).getName());
        data.putExtra("timezone_time", timeZonelist.get(position).getTime());
        data.putExtra("timezone_rawOffset", timeZonelist.get(position).getRawoffset());
        setResult(RESULT_OK, data);
        this.finish();
    }

    class TimeZoneListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public TimeZoneListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return timeZonelist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the TimeZoneBean; code that needs the bean indexes
            // timeZonelist directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View contentView = null;
            // Only new rows are inflated and given a holder tag; recycled rows reuse their holder.
            if (view == null) {
                contentView = inflater.inflate(R.layout.timezone_item, null);
                TimeZoneViewHolder viewHolder = new TimeZoneViewHolder();
                viewHolder.nameView = contentView.findViewById(R.id.timezone_name);
                viewHolder.gmtView = contentView.findViewById(R.id.timezone_gmt);
                contentView.setTag(viewHolder);

            } else {
                contentView = view;
            }
            TimeZoneViewHolder holder = (TimeZoneViewHolder) contentView.getTag();
            // Guards the bind against an empty list, although getCount is 0 then and no row is
            // requested.
            if (timeZonelist.size() > 0) {
                holder.nameView.setText(timeZonelist.get(position).getName());
                // The GMT view shows the bean's time text as given.
                holder.gmtView.setText(timeZonelist.get(position).getTime());
            }
            return contentView;
        }

    }

    /**
     * Caches the two text views of a row in its tag.
     */
    public class TimeZoneViewHolder {
        TextView nameView;
        TextView gmtView;
    }
}
