/*
 * Shows the signed-in user's profile, with nickname, bound phone number and avatar, and links to
 * edit the nickname, bind a phone, delete the account, and open the agreement and privacy web
 * pages. onCreate loads the stored UserConfig for the current user, then initView wires the views
 * and calls getUserInfo to fill them. Values come from the config first and fall back to
 * preferences. The edit screens return their results through onActivityResult under request codes
 * 8012 and 8020. A hidden switch, opened by tapping the profile photo, toggles the
 * "dev_environment" preference.
 */
package com.torrelia.care.viewer.user;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import com.ixvevan.client.bean.AccountInfo;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.view.RoundImageView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.login.BindPhoneNumberActivity;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.setting.EditNickNameActivity;
import com.torrelia.care.viewer.webview.ShowWebViewActivity;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.ScreenUtils2;
import config.UserConfigManager;

public class UserInfoActivity extends BaseActivity {

    private TextView phone_number_tv, nickname_tv, privacy_tv;
    private ImageView phone_number_arrow, privacy_iv;
    private RoundImageView profile_photo_iv;
    private Button bind_phone_btn, delete_account_btn;
    /**
     * Filled from the owner's AccountInfo, or from the bind screen's result, and shown together as
     * "+" followed by the zone and the number.
     */
    private String mBindPhoneNumber, mBindZone;
    /**
     * Loaded in onCreate before initView runs, and may be null, which getUserInfo allows for.
     */
    private UserConfig userConfig;
    private String mNickName;
    private View nickname_view, privacy_view;
    private Button mDelete_account;
    /**
     * Reads the nickname and phone binding from userConfig, then falls back to preferences for the
     * nickname and avatar.
     */
    private void getUserInfo() {
        boolean login_by_third = PreferenceHelper.getInstance(this).getBoolean("isLoginByThird",false);
        if(null!=userConfig){
            UserVCardInfo userVCardInfo = userConfig.getOwnerVCardInfo();
            AccountInfo accountInfo = userConfig.getOwnerAccountInfo();
            if(null!=userVCardInfo){
                mNickName = userVCardInfo.getNickname();
            }
            if (null!=accountInfo){
                mBindPhoneNumber = accountInfo.getMobile();
                mBindZone = accountInfo.getZone();
            }
        }
        HmLog.i(TAG,"UserInfoActivity mBindPhoneNumber=="+mBindPhoneNumber+",mBindZone=="+mBindZone);
        // The phone row shows only when both the zone and the number are present. If either is
        // missing, the bind button keeps its layout visibility.
        if(CommonUtils.isEmpty(mBindPhoneNumber) || CommonUtils.isEmpty(mBindZone)){
            phone_number_tv.setVisibility(View.GONE);
            phone_number_arrow.setVisibility(View.GONE);
        }else{
            phone_number_tv.setVisibility(View.VISIBLE);
            phone_number_arrow.setVisibility(View.VISIBLE);
            bind_phone_btn.setVisibility(View.GONE);
            // For example, zone "44" and number "7700" display as "+447700".
            phone_number_tv.setText("+"+mBindZone + mBindPhoneNumber);
        }
        // A nickname missing from the vCard is taken from the stored "nickname" after a
        // third-party login, or is derived from the stored account name otherwise.
        if (TextUtils.isEmpty(mNickName)){
            if(login_by_third){
                mNickName = PreferenceHelper.getInstance(this).getString("nickname","");
            }else{
                mNickName = ScreenUtils2.getDisplayName(PreferenceHelper.getInstance(this).getString("useraccount",""));
            }

        }
        nickname_tv.setText(mNickName);

        // Only third-party logins have a stored avatar URL. An empty URL leaves the layout's
        // default image in place.
        if(!login_by_third){
            return;
        }
        String mUserIcon = PreferenceHelper.getInstance(this).getString("userIcon","");
        if(TextUtils.isEmpty(mUserIcon))
            return;
        com.bumptech.glide.Glide.with(this).load(mUserIcon).into(profile_photo_iv);
    }
    /**
     * Counts taps on the profile photo toward revealing the environment switch. It is never reset,
     * so the reveal happens at most once per activity instance.
     */
    private int countNum = 0;

    private void initView() {
        profile_photo_iv = (RoundImageView) findViewById(R.id.profile_photo_iv);
        nickname_tv = (TextView) findViewById(R.id.nickname_tv);
        // This must come after profile_photo_iv is assigned, because setDevEnvironment attaches a
        // listener to it.
        setDevEnvironment();
        // Hides the group at once. In the dev case, the posted VISIBLE from setDevEnvironment runs
        // after this, so the group still ends up shown.
        findViewById(R.id.dev_environment_group).setVisibility(View.GONE);
        phone_number_tv = (TextView) findViewById(R.id.phone_number_tv);
        phone_number_arrow = (ImageView) findViewById(R.id.phone_number_arrow);
        bind_phone_btn = (Button) findViewById(R.id.bind_phone_btn);
        bind_phone_btn.setOnClickListener(this);
        findViewById(R.id.user_agreement).setOnClickListener(view -> {
            Intent intent = new Intent(this, ShowWebViewActivity.class);
            // The current language code is formatted into the URL as a decimal number.
            intent.putExtra("web_url", String.format("https://service.example/ikan/userservice/?language=%1$s",
                    Integer.valueOf(HMUtil.getCurLanguage())));
            startActivity(intent);
        });
        delete_account_btn = (Button) findViewById(R.id.delete_account_btn);
        mDelete_account = (Button) findViewById(R.id.delete_account);
        nickname_view = findViewById(R.id.nickname_view);
        nickname_view.setOnClickListener(this);
        privacy_view = findViewById(R.id.privacy_view);
        privacy_tv = (TextView) findViewById(R.id.privacy_tv);
        privacy_iv = (ImageView) findViewById(R.id.privacy_iv);
        privacy_view.setOnClickListener(this);
        mDelete_account.setOnClickListener(this);
        getUserInfo();
    }

    private void setDevEnvironment() {
        boolean isDevEnvironment = PreferenceHelper.getInstance(this).getBoolean("dev_environment", false);
        Group group = (Group) findViewById(R.id.dev_environment_group);
        if (isDevEnvironment) {
            // Posted rather than set directly, so that the GONE applied right after this method
            // returns does not override it.
            group.post(() -> group.setVisibility(View.VISIBLE));
            TextView switchEnvironmentTv = (TextView) findViewById(R.id.environment_tv);
            switchEnvironmentTv.setText("测试环境");
        } else {
            group.setVisibility(View.GONE);
            // Tapping the profile photo ten times reveals the environment switch
            profile_photo_iv.setOnClickListener(view -> {
                countNum++;
                // Fires only on exactly the tenth tap. It stores the flag so later launches start
                // with the group visible.
                if (countNum == 10) {
                    group.setVisibility(View.VISIBLE);
                    TextView switchEnvironmentTv = (TextView) findViewById(R.id.environment_tv);
                    PreferenceHelper.getInstance(view.getContext()).putBoolean("dev_environment", true);
                    switchEnvironmentTv.setText("测试环境");
                }
            });
        }
        View switchView = findViewById(R.id.switch_dev_environment);
        switchView.setOnClickListener(view -> {
            // Clears the flag and hides the group. Because countNum has already passed 10, more
            // photo taps won't reveal the group again until the activity is recreated.
            PreferenceHelper.getInstance(view.getContext()).putBoolean("dev_environment", false);
            group.setVisibility(View.GONE);
            TextView switchEnvironmentTv = (TextView) findViewById(R.id.environment_tv);
            switchEnvironmentTv.setText("正式环境");
        });
        // A long press copies the stored "registrationID" to the clipboard, or shows a toast if
        // none is stored. Returning true consumes the press, so the click listener does not also
        // fire.
        switchView.setOnLongClickListener(view -> {
            String registrationID = PreferenceHelper.getInstance(this).getString("registrationID");
            if (TextUtils.isEmpty(registrationID)) {
                Toast.makeText(this, "极光推送没有初始化", Toast.LENGTH_LONG).show();
            } else {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData cd = ClipData.newPlainText("Label", registrationID);
                cmb.setPrimaryClip(cd);
                Toast.makeText(this, "复制极光regID成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
            }
            return true;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8012 is the request code used to open BindPhoneNumberActivity in onClick. On success,
        // the returned zone and number replace the phone row and hide the bind button.
        if (requestCode == 8012) {
            if (resultCode == Activity.RESULT_OK) {
                mBindPhoneNumber = data.getStringExtra("phone_number");
                mBindZone = data.getStringExtra("zone_code");
                phone_number_tv.setVisibility(View.VISIBLE);
                phone_number_arrow.setVisibility(View.VISIBLE);
                bind_phone_btn.setVisibility(View.GONE);
                phone_number_tv.setText("+"+mBindZone + mBindPhoneNumber);
            }
        }else if(requestCode == 8020){
            if (Activity.RESULT_OK == resultCode) {
                mNickName = data.getStringExtra("nick_name");
                nickname_tv.setText(mNickName);
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bind_phone_btn:
                startActivityForResult(new Intent(this, BindPhoneNumberActivity.class), 8012);
                break;
            case R.id.delete_account:
                startActivity(new Intent(UserInfoActivity.this, DeleteAccountActivity.class));
                break;
            case R.id.nickname_view:
                Intent intent = new Intent(this,EditNickNameActivity.class);
                // Passes the current name so the editor can prefill it.
                intent.putExtra("nick_name",mNickName);
                startActivityForResult(intent,8020);
                break;
            case R.id.privacy_view:
                Intent intent1 = new Intent(this, ShowWebViewActivity.class);
                intent1.putExtra("web_url", String.format("https://service.example/ikan1/agreement/?language=%1$s",
                        Integer.valueOf(HMUtil.getCurLanguage())));
                intent1.putExtra("title", getString(R.string.privacy_label));
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before super.onCreate and setContentView add any
        // content.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        // A restored instance closes itself instead of rebuilding, so the views and userConfig are
        // set up only on a fresh launch.
        if (savedInstanceState == null) {
            setContentView(R.layout.user_info_main);
            customTitleBar(R.layout.custom_title_bar_main, R.string.personal_user_info_btn, R.string.back_nav_item, 0, 2);
            // Looks up the config by the current viewer user's id. It must be set before initView,
            // because getUserInfo reads it.
            userConfig = UserConfigManager.getInstance(this).getUserConfig(HMViewer.getInstance().getHmViewerUser().getUsrId());
            initView();
        }else{
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing that onResume started under the same label, so every start has a
        // matching end.
        EventTracker.onPageEnd("个人资料");
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("个人资料");
        EventTracker.onResume(this);
    }
}
