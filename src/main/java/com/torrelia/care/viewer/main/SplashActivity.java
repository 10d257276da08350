package com.torrelia.care.viewer.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.viewer.login.LoginOrRegisterActivity;

/**
 * The launcher entry, also opened from notifications (extra "active_launch" false). A user the
 * camera SDK holds as signed in goes on to the main tabs; anyone else to the login entry.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(HMViewer.getInstance().getHmViewerUser().getUsrId())) {
            startActivity(new Intent(this, LoginOrRegisterActivity.class));
        } else {
            backToMainActivity();
        }
        finish();
    }
}
