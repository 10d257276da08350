/*
 * Lets the user pick text or GIF push display for one device and returns the choice as the
 * "pushType" extra with RESULT_OK. GIF can only be chosen while the device has an effective cloud
 * package or an active trial; otherwise tapping it opens a purchase prompt. A successful purchase
 * result recomputes that eligibility. Tapping either allowed row commits the choice and closes the
 * screen at once.
 */
package com.torrelia.care.viewer.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.ixvevan.client.constant.PushType;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.manager.ChargeManager;

/**
 * description: 配置推送显示模式
 */
public class PushModeSettingActivity extends BaseActivity {
    private RelativeLayout push_txt_layout;
    private ToggleButton txt_toggle;
    private RelativeLayout push_gif_layout;
    private ToggleButton gif_toggle;

    /**
     * Holds the int value of a PushType. backPressed returns this value, and it defaults to text.
     */
    private int pushMode = PushType.PUSH_TXT.intValue();
    private String deviceId;
    private boolean cloudFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_mode_setting_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.notification_push_mode_tips, R.string.back_nav_item, 0, 2);
        deviceId = this.getIntent().getStringExtra("deviceId");
        pushMode = this.getIntent().getIntExtra("pushType", PushType.PUSH_TXT.intValue());
        // Either a paid package or an active trial unlocks GIF mode.
        cloudFlag = ChargeManager.getInstance().hasEffectivePackage(deviceId) || ChargeManager.getInstance().isTrialActive(this, deviceId);
        initView();
    }

    private void initView() {
        txt_toggle = findViewById(R.id.txt_toggle);
        gif_toggle = findViewById(R.id.gif_toggle);
        push_txt_layout = findViewById(R.id.push_txt_layout);
        push_gif_layout = findViewById(R.id.push_gif_layout);

        push_txt_layout.setOnClickListener(this);
        push_gif_layout.setOnClickListener(this);
        // GIF shows as selected only if it was requested and is still allowed; otherwise the text
        // toggle is checked. pushMode itself keeps the incoming value until a row is tapped or a
        // purchase result arrives.
        if (pushMode == PushType.PUSH_GIF.intValue() && cloudFlag) {
            txt_toggle.setChecked(false);
            gif_toggle.setChecked(true);
        } else {
            txt_toggle.setChecked(true);
            gif_toggle.setChecked(false);
        }
    }

    private void backPressed() {
        Intent intent = new Intent();
        intent.putExtra("pushType", pushMode);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                backPressed();
                break;
            case R.id.push_txt_layout:
                txt_toggle.setChecked(true);
                gif_toggle.setChecked(false);
                pushMode = PushType.PUSH_TXT.intValue();
                backPressed();
                break;

            case R.id.push_gif_layout:
                // Without cloud service the mode is left unchanged and a purchase dialog is shown
                // instead.
                if (!cloudFlag) {
                    openDialogToBuyCloud(R.string.client_gif_push_buy_cloud_service_dialog_tips, R.string.cloudlist_cloud_service_get_btn, deviceId);
                } else {
                    gif_toggle.setChecked(true);
                    txt_toggle.setChecked(false);
                    pushMode = PushType.PUSH_GIF.intValue();
                    backPressed();
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back path also returns RESULT_OK with the current mode.
        backPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 8010 is handled. Eligibility is read again, and
        // pushMode becomes GIF if it now holds, or text otherwise. The toggles are not touched
        // here; the new mode is returned on the next exit.
        if (requestCode == 8010 && RESULT_OK == resultCode) {
            cloudFlag = ChargeManager.getInstance().hasEffectivePackage(deviceId) || ChargeManager.getInstance().isTrialActive(this, deviceId);
            HmLog.i(TAG, "buy success cloudFlag:" + cloudFlag);
            if (cloudFlag) {
                pushMode = PushType.PUSH_GIF.intValue();
            } else {
                pushMode = PushType.PUSH_TXT.intValue();
            }
        }
    }
}
