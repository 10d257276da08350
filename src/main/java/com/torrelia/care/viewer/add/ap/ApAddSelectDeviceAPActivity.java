/*
 * Shows the scanned camera hotspots by SSID in a plain list. It returns the tapped one to the
 * caller as a RESULT_OK result and then closes.
 */
package com.torrelia.care.viewer.add.ap;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the camera hotspots found ("wifi_scan_results"); the one picked goes back as
 * "selected_ap".
 */
public class ApAddSelectDeviceAPActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        customTitleBar(R.layout.custom_title_bar_main, R.string.client_ap_setting_default_password_title, R.string.back_nav_item, 0, HIDDEN_OPT);
        // The names list is filled in scan order, so a list position indexes the same ScanResult
        // in hotspots.
        List<ScanResult> hotspots = getIntent().getParcelableArrayListExtra("wifi_scan_results");
        List<String> names = new ArrayList<>();
        for (ScanResult hotspot : hotspots) {
            names.add(hotspot.SSID);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The whole ScanResult goes back, not only the SSID shown in the row.
            setResult(RESULT_OK, new Intent().putExtra("selected_ap", hotspots.get(position)));
            finish();
        });
    }
}
