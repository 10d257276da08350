/*
 * Lets the signed-in user change the nickname on their own vCard. onCreate loads the user's
 * config, pre-fills the input from the intent and attaches the update handler. The handler checks
 * the text and, when it is valid, calls changeNickName, which saves the vCard and returns the new
 * name to the caller as a RESULT_OK result.
 */
package com.torrelia.care.viewer.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import event.EventMessage;
import task.NickNameThread;
import config.UserConfigManager;

import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMViewer;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.utiles.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置用户昵称类
 *
 */
public class EditNickNameActivity extends BaseActivity {

    // 昵称输入框
    EditText nickname_et;
    // 更新按钮
    Button update_nickname_btn;
    // 输入法管理
    InputMethodManager imm;
    // 编号, 昵称
    String deviceId, nickName;
    // userConfig
    private UserConfig userConfig;
    //userVCardInfo
    private UserVCardInfo userVCardInfo;
    //名称修改线程
    private NickNameThread mNickNameThread;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_nickname_name);
        customTitleBar(R.layout.custom_title_bar_main, R.string.share_people_nickname_tips, R.string.back_nav_item, 0, 2);
        // The config is looked up by the current user's id. If the config or its owner vCard is
        // missing, userVCardInfo stays null and every save attempt reports failure.
        userConfig = UserConfigManager.getInstance(EditNickNameActivity.this).getUserConfig(HMViewer.getInstance().getHmViewerUser().getUsrId());
        if (userConfig != null) {
            userVCardInfo = userConfig.getOwnerVCardInfo();
        }
        deviceId = getIntent().getStringExtra("deviceId");
        nickName = getIntent().getStringExtra("nick_name");
        nickname_et = (EditText) findViewById(R.id.nickname_et);
        if (StringUtils.isNotEmpty(nickName)) {
            nickname_et.setText(nickName);
            nickname_et.setSelection(nickname_et.getText().toString().length());
        }
        update_nickname_btn = (Button) findViewById(R.id.update_nickname_btn);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        update_nickname_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The raw text, spaces included, is stored in the nickName field, which
                // changeNickName reads.
                nickName = nickname_et.getText().toString();
                if (StringUtils.isEmpty(nickName)) {
                    nickname_et.setFocusableInTouchMode(true);
                    nickname_et.requestFocus();
                    imm.showSoftInput(nickname_et, 0);
                } else if (StringUtils.isValidName(nickName)) {
                    progressDialog(R.string.loading_label);
                    // Cancelling the progress dialog closes the screen. changeNickName runs on
                    // this thread and dismisses the dialog itself before showing its result.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                    changeNickName();
                    dismissDialog();
                } else {
                    showToast(R.string.set_devicename_invalid_label);
                }

            }
        });
    }

    /**
     * Saves the nickName field into the cached vCard, and a return of 0 from setOwnerVCardInfo
     * counts as success. On success it posts key 1045 with the name, hands the name back under
     * "nick_name" and finishes; otherwise it shows a toast and the screen stays open for a retry.
     * NickNameRetryCallback also calls this method, so nickName must already hold the name to
     * save.
     */
    final void changeNickName() {
        boolean isSuccess = false;
        if (userVCardInfo != null) {
            // The nickname is written into the cached vCard object before the request and stays
            // there whatever the request returns.
            userVCardInfo.setNickname(nickName);
            isSuccess = HMViewer.getInstance().getHmViewerUser().setOwnerVCardInfo(userVCardInfo) == 0;
        }
        dismissDialog();
        if (isSuccess) {
            showToast(R.string.warnning_save_successfully);
            EventMessage<String> msg = new EventMessage<String>(
                    1045, nickName);
            EventBus.getDefault().post(msg);
            Intent intent = new Intent();
            intent.putExtra("nick_name", nickName);
            setResult(Activity.RESULT_OK, intent);
            finish();

        } else {
            showToast(R.string.warnning_request_failed);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Page timing for the user nickname page: it starts in onResume and ends here.
        EventTracker.onPageEnd("用户昵称");
        EventTracker.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("用户昵称");
        EventTracker.onResume(this);

    }
}
