/*
 * Shows a static Wi-Fi requirements page under a custom title bar with a back item, then switches
 * the window to full screen.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.os.Bundle;
import android.view.Window;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.utiles.ScreenUtils2;

public class WifiRequirementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom-title feature has to be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_requirement);
        customTitleBar(R.layout.custom_title_bar_main, R.string.client_ap_setting_change_ipc_info_title, R.string.back_nav_item, 0, 2);
        ScreenUtils2.setFullScreen(this, true);
    }
}
