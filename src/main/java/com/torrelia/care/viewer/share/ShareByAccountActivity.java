/*
 * Lets the user share a device group with another account, found by phone number or by email. Each
 * edit of the account field decides whether the input counts as a phone number, which shows the
 * area-code row, or as an email. The lookup button then runs the matching account-info command,
 * using the area code currently shown. A found user id is kept in mShareUserId and opens a
 * confirmation panel. The share button then authorizes that user on groupId, posts an event and
 * finishes with RESULT_OK; sharing to the signed-in user's own id is refused at both steps.
 */
package com.torrelia.care.viewer.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.HmError;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.viewer.AHCCommand.AuthorizeUserAccessCommand;
import com.torrelia.care.viewer.AHCCommand.GetAccountInfoByEmailCommand;
import com.torrelia.care.viewer.AHCCommand.GetAccountInfoByPhoneCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.login.CountryPickerActivity;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.utils.CountryCodeUtils;
import com.torrelia.framwork.utiles.CommonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import listeners.CommandCallback;
import config.UserConfigManager;
import event.EventMessage;

/**
 * 账号（手机号或邮箱）分享
 */
public class ShareByAccountActivity extends BaseActivity {
    private ConstraintLayout share_confirm_layout;
    private RelativeLayout share_confirm_bg, share_close_rl;
    private LinearLayout area_cede_layout;
    private TextView area_cede_tv, mobile_tv, nickname_tv;
    private Button get_accountInfo_btn, share_btn;
    private EditText account_et;
    /**
     * countryCode is the device's default calling code from CommonUtils and is shown with a
     * leading plus; the country picker only rewrites the area-code text view, never this field.
     */
    private String countryCode, countryName;
    /**
     * Trimmed text from the account field at the last lookup, shown in the confirmation panel as
     * the account being shared to.
     */
    private String account;
    private String deviceId;
    /**
     * Group to share, read from the launching intent's groupId extra and passed to
     * AuthorizeUserAccessCommand.
     */
    private String groupId;
    /**
     * User id from the last lookup that returned a non-empty id. It is stored even when it equals
     * the signed-in user's id, which is why share_btn checks it again.
     */
    private String mShareUserId;
    private InputMethodManager inputMethodManager;
    private HashMap<String, String> countryMap = new HashMap<>(0);
    /**
     * Set by the text watcher on every change: it is true for empty input or for anything not
     * accepted as a phone number, so a lookup uses the email command unless the text currently
     * looks like a phone number.
     */
    private boolean isEmailAccount;//判断是否是邮箱格式

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The custom title feature is requested before setContentView, as Android requires window
        // features to be set before content is added.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.share_account_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.share_by_account_tips, R.string.back_nav_item,
                0, 2);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        groupId = getIntent().getStringExtra("groupId");
        deviceId = getIntent().getStringExtra("deviceId");
        initView();
    }

    private void initView() {
        countryCode = CommonUtils.getCountryCode(this);
        Log.e(TAG, "countryCode:" + countryCode);
        countryMap = CountryCodeUtils.getCountryMap();
        // A null or empty map, or a code that is absent from it, leaves countryName null.
        if (countryMap != null && countryMap.size() > 0) {
            if (countryMap.containsKey(countryCode)) {
                countryName = countryMap.get(countryCode);
            }
        }
        area_cede_layout = findViewById(R.id.area_cede_layout);
        area_cede_tv = findViewById(R.id.area_cede_tv);
        // The plus prefix added here is stripped again when the lookup builds its area code.
        area_cede_tv.setText("+" + countryCode);
        mobile_tv = findViewById(R.id.mobile_tv);
        nickname_tv = findViewById(R.id.nickname_tv);

        account_et = findViewById(R.id.account_et);
        get_accountInfo_btn =  findViewById(R.id.get_accountInfo_btn);
        share_btn = findViewById(R.id.share_btn);
        share_confirm_layout = findViewById(R.id.share_confirm_layout);
        share_confirm_bg = findViewById(R.id.share_confirm_bg);
        share_close_rl = findViewById(R.id.share_close_rl);
        area_cede_layout.setOnClickListener(this);
        get_accountInfo_btn.setOnClickListener(this);
        share_btn.setOnClickListener(this);
        share_close_rl.setOnClickListener(this);

        // Returning false leaves long clicks unconsumed, so the view's default long-click handling
        // still applies.
        area_cede_tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        account_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
               // Trimmed, so leading or trailing spaces do not affect the phone-number check.
               String content =  charSequence.toString().trim();
                // 手机号格式且不含@时显示地区代码，否则按邮箱处理
                if (!TextUtils.isEmpty(content) && CommonUtils.isPhoneNumber(content) && !content.contains("@")) {
                    isEmailAccount = false;
                    area_cede_layout.setVisibility(View.VISIBLE);
                } else {
                    isEmailAccount = true;
                    area_cede_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                // Request code 1000 matches the picker started from area_cede_layout. The returned
                // zone_code replaces only the displayed area code, which the next lookup reads
                // back.
                String code = data.getStringExtra("zone_code").trim();
                area_cede_tv.setText("+" + code);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.area_cede_layout:
                // 地区代码选择
                Intent intent = new Intent(this, CountryPickerActivity.class);
                startActivityForResult(intent, 1000);
                break;
            case R.id.get_accountInfo_btn:
                // Stored in the field so that getUserIdSuccess can show it later in the
                // confirmation panel.
                account = account_et.getText().toString().trim();
                // An empty account starts no lookup; focus moves to the field and the soft
                // keyboard is shown instead.
                if (TextUtils.isEmpty(account)) {
                    account_et.setFocusableInTouchMode(true);
                    account_et.requestFocus();
                    inputMethodManager.showSoftInput(account_et, 0);
                    return;
                }
                // The area code is read from the label rather than from countryCode, so a picker
                // choice is used; for example, "+86" becomes "86".
                String areaCode = area_cede_tv.getText().toString().trim();
                if(areaCode.contains("+")){
                    areaCode=areaCode.replace("+","");
                }

                // This dialog is dismissed in onFailure, or in getUserIdSuccess when the command
                // completes.
                progressDialogs();

                if (isEmailAccount) {
                    // The email lookup sends no area code.
                    GetAccountInfoByEmailCommand command= new GetAccountInfoByEmailCommand(this,account);
                    command.execute(new CommandCallback() {
                        @Override
                        public void onFailure(HmError hmError) {
                            EventTracker.trackDeviceShare(ShareByAccountActivity.this,"失败",hmError + "","邮箱");
                            dismissDialog();
                            showToast(getString(R.string.share_cant_find_userinfo_tips));
                        }

                        @Override
                        public void onComplete() {
                            EventTracker.trackDeviceShare(ShareByAccountActivity.this,"成功","","邮箱");
                            // The user id is read from the command after it completes; an empty id
                            // only closes the dialog.
                            getUserIdSuccess(command.getUserId());
                        }
                    });
                } else {
                    GetAccountInfoByPhoneCommand command= new GetAccountInfoByPhoneCommand(this,account,areaCode);
                    command.execute(new CommandCallback() {
                        @Override
                        public void onFailure(HmError hmError) {
                            EventTracker.trackDeviceShare(ShareByAccountActivity.this,"失败",hmError + "","手机号");
                            dismissDialog();
                            showToast(getString(R.string.share_cant_find_userinfo_tips));
                        }

                        @Override
                        public void onComplete() {
                            EventTracker.trackDeviceShare(ShareByAccountActivity.this,"成功","","手机号");
                            getUserIdSuccess(command.getUserId());
                        }
                    });
                }
                break;
            case R.id.share_btn:
                // Nothing has been looked up successfully yet, so the click is ignored.
                if (TextUtils.isEmpty(mShareUserId)) {
                    return;
                }
                // Checked again here because a lookup can leave the signed-in user's own id in
                // mShareUserId.
                if (mShareUserId.equals(HMViewer.getInstance().getHmViewerUser().getUsrId())) {
                    showToast(getString(R.string.share_cant_share_self_tips));
                    return;
                }
                progressDialogs();
                AuthorizeUserAccessCommand command = new AuthorizeUserAccessCommand(this,groupId,mShareUserId);
                command.execute(new CommandCallback() {
                    @Override
                    public void onFailure(HmError hmError) {
                        dismissDialog();
                        showToast(R.string.warnning_request_failed);
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                        share_confirm_bg.setVisibility(View.GONE);
                        share_confirm_layout.setVisibility(View.GONE);
                        showToast(getString(R.string.share_device_success_tips));
                        // Posts an EventMessage of type 1019 on the default EventBus for
                        // subscribers elsewhere, then returns RESULT_OK to the caller.
                        EventBus.getDefault().post(new EventMessage<>(1019));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                break;
            case R.id.share_close_rl:
                // Closing only hides the panel; mShareUserId is not cleared.
                share_confirm_bg.setVisibility(View.GONE);
                share_confirm_layout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Closes the progress dialog and, for a non-empty id, stores it and then either refuses a
     * self-share or fills and shows the confirmation panel. The nickname comes from the cached
     * UserConfig for that id; if there is none, or it has no share vCard, nickname_tv keeps its
     * previous text.
     */
    private void getUserIdSuccess(String userId) {
        dismissDialog();
        if (!TextUtils.isEmpty(userId)) {
            mShareUserId = userId;
            if (mShareUserId.equals(HMViewer.getInstance().getHmViewerUser().getUsrId())) {
                showToast(getString(R.string.share_cant_share_self_tips));
            } else {
                share_confirm_bg.setVisibility(View.VISIBLE);
                share_confirm_layout.setVisibility(View.VISIBLE);
                mobile_tv.setText(account);
                UserConfig mUserConfig = UserConfigManager.getInstance(this).getUserConfig(userId);
                if(mUserConfig !=null){
                    UserVCardInfo userVCardInfo = mUserConfig.getShareVCardInfo();
                    if(userVCardInfo !=null){
                        nickname_tv.setText(userVCardInfo.getNickname());
                    }
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause, so each visible period is reported as one
        // pair.
        EventTracker.onPageStart("通过二维码邀请");
        EventTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd("通过二维码邀请");
        EventTracker.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
