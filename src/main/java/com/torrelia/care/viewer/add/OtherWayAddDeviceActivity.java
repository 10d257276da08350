/*
 * Lets the user pick another way to add a camera and passes control to that screen. Each of the
 * three choices starts its screen and then finishes this one, so going back from the new screen
 * skips this list. The QR choice also forwards the incoming device type.
 */
package com.torrelia.care.viewer.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.ap.direct.ApDirectResetActivity;
import com.torrelia.care.viewer.add.qrcode.QRAddMainActivity;
import com.torrelia.care.viewer.main.BaseActivity;

/**
 * The other ways of adding a camera, offered when one way failed: by its hotspot, by QR code
 * (for the device type given in "device_type") or on the local network.
 */
public class OtherWayAddDeviceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before any content is set, which is why it comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_way_add_device);
        customTitleBar(R.layout.custom_title_bar_main, R.string.select_other_way_add_label, R.string.back_nav_item, 0, HIDDEN_OPT);
        findViewById(R.id.ap_way_tv).setOnClickListener(this);
        findViewById(R.id.qr_way_tv).setOnClickListener(this);
        findViewById(R.id.lan_way_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ap_way_tv) {
            startActivity(new Intent(this, ApDirectResetActivity.class));
        } else if (id == R.id.qr_way_tv) {
            // When no device type was passed, "wifi_device" is used, and qr_setwifi is always sent
            // as false.
            String deviceType = getIntent().getStringExtra("device_type");
            startActivity(new Intent(this, QRAddMainActivity.class).putExtra("qr_setwifi", false)
                    .putExtra("device_type", deviceType == null ? "wifi_device" : deviceType));
        } else if (id == R.id.lan_way_tv) {
            startActivity(new Intent(this, LanSearchAddActivity.class));
        } else {
            // Ids other than the three choices return early, so only a chosen way closes this
            // screen.
            return;
        }
        finish();
    }
}
