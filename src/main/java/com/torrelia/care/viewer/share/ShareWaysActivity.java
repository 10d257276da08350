/*
 * Offers two ways to share a camera and forwards all of this screen's extras to the chosen one.
 * The account route is started for a result, so its RESULT_OK reply finishes this screen as well.
 * The QR code route is started without a result, so when it returns this screen is still on the
 * stack.
 */
package com.torrelia.care.viewer.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

/**
 * <p>
 * 分享方式：账号或二维码
 * </p>
 * Both ways get this screen's extras (deviceId, groupId). A share by account that succeeds closes
 * this screen too, back to the camera's share list.
 */
public class ShareWaysActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_ways_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.share_title, R.string.back_nav_item, 0, 2);
        findViewById(R.id.share_by_account_rl).setOnClickListener(this);
        findViewById(R.id.share_by_qrcode_rl).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.share_by_account_rl) {
            // Request code 1 is the code onActivityResult checks. putExtras copies every extra of
            // this intent, not just named ones.
            startActivityForResult(new Intent(this, ShareByAccountActivity.class).putExtras(getIntent()), 1);
        } else if (v.getId() == R.id.share_by_qrcode_rl) {
            startActivity(new Intent(this, ShareByQrCodeActivity.class).putExtras(getIntent()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
