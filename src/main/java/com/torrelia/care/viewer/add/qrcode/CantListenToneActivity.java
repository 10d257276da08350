package com.torrelia.care.viewer.add.qrcode;

import android.os.Bundle;
import android.view.Window;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

/**
 * Help for when the camera gave no tone while reading the QR code.
 */
public class CantListenToneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cant_listen_tone);
        customTitleBar(R.layout.custom_title_bar_main, R.string.add_cant_hear_tone, R.string.back_nav_item, 0, HIDDEN_OPT);
    }
}
