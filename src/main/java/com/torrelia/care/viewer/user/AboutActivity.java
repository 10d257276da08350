/*
 * Shows the About screen with the custom title bar and a label holding the app version name from
 * ScreenUtils2, formatted into the about_controller_version_num string.
 */
package com.torrelia.care.viewer.user;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.utiles.ScreenUtils2;

public class AboutActivity extends BaseActivity {
    private TextView version_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the custom-title window feature to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.about_main);
        customTitleBar(R.layout.custom_title_bar_main, R.string.personal_about_label,
                R.string.back_nav_item, 0, 2);
        version_tv = (TextView) findViewById(R.id.version_tv);
        version_tv.setText(String.format(getString(R.string.about_controller_version_num),ScreenUtils2.getVersionName(this)));
    }


}
