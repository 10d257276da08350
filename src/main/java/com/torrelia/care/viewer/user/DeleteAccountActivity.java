/*
 * Lets the user delete their account. The delete button first asks DeviceManager for the device
 * list: if any devices remain it shows a dialog that only informs, otherwise a confirm dialog
 * whose confirm button runs CancelAccountCommand. Every dialog goes through the overridden
 * showPromtDialog, which stores it in the inherited mBuilder field so the button listeners can
 * dismiss it. On success the command callback opens LoginOrRegisterActivity and finishes this
 * screen. On failure it shows a toast and the user stays here.
 */
package com.torrelia.care.viewer.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.AHCCommand.CancelAccountCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.databinding.DeleteAccountActivityBinding;
import com.torrelia.care.viewer.login.LoginOrRegisterActivity;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.framwork.PromptDialogConfig;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.databinding.RootDialogLayoutBinding;
import com.torrelia.framwork.manager.DeviceManager;
import listeners.CommandCallback;

import java.util.List;

public class DeleteAccountActivity extends BaseActivity {

    /**
     * Created in onCreate only when the activity starts fresh; a recreated instance finishes at
     * once, so there it stays null.
     */
    private DeleteAccountActivityBinding mBinding;

    @Override
    public void onClick(View v) {
        // Lets BaseActivity handle the click before this screen checks its own two buttons.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.delete_account) {
            // The device list decides which dialog is built. A null or empty list leads to the
            // deletion dialog.
            List<Device> bellList = DeviceManager.getInstance().refreshDeviceList(false);
            // One config is filled in by whichever branch runs and is handed to showPromtDialog at
            // the end, so all setters apply before the dialog is built.
            PromptDialogConfig config = new PromptDialogConfig();
            if (bellList != null && bellList.size() > 0) {
                // devices are still bound: only inform the user
                config.setTitle(getString(R.string.prompt));
                config.setContent(getString(R.string.device_delete_account_tip4));
                config.setCancelVisible(false);
                config.setConfirmVisible(true);
                config.setCancelable(true);
                config.setConfirmText(getString(R.string.confirm_know_btn));
                config.setConfirmTextColor(R.color.care_title_bar_color);
                // The single button only closes the dialog; nothing is deleted while devices are
                // bound.
                config.setOnClickListener(datas -> {
                    if (datas.getId() == R.id.ok_btn) {
                        if (mBuilder != null) {
                            mBuilder.dismiss();
                        }
                    }
                });
            } else {
                config.setTitle(getString(R.string.warning));
                config.setContent(getString(R.string.device_delete_account_tip5));
                config.setCancelVisible(true);
                config.setConfirmVisible(true);
                config.setCancelable(true);
                config.setConfirmText(getString(R.string.delete));
                config.setCancelText(getString(R.string.cancel_btn));
                config.setConfirmTextColor(R.color.care_title_bar_color);
                config.setCancelTextColor(R.color.care_title_bar_color);
                config.setOnClickListener(datas -> {
                    int clickedId = datas.getId();
                    if (clickedId == R.id.ok_btn) {
                        // The progress dialog is shown before the prompt closes and stays up until
                        // one of the command callbacks calls dismissDialog.
                        progressDialogs();
                        if (mBuilder != null) {
                            mBuilder.dismiss();
                        }
                        // The command gets this activity as its context; its outcome comes back
                        // through onComplete or onFail below.
                        CancelAccountCommand cancelAccountCommand = new CancelAccountCommand(this);
                        cancelAccountCommand.execute(new CommandCallback() {
                            @Override
                            public void onComplete() {
                                Log.e("CancelAccount", "onComplete");
                                dismissDialog();
                                // After deletion the user lands on the login or register screen,
                                // and finish() removes this screen so back does not return to it.
                                Intent intent = new Intent(DeleteAccountActivity.this,
                                        LoginOrRegisterActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onFail(HmError error) {
                                Log.e("CancelAccount", "onFail==" + error);
                                dismissDialog();
                                // The screen stays open, so the user can press delete again.
                                ToastUtils.showLong(getString(R.string.delete_account_faild));
                            }
                        });
                    } else if (clickedId == R.id.cancel_btn) {
                        if (mBuilder != null) {
                            mBuilder.dismiss();
                        }
                    }
                });
            }
            // The new dialog replaces mBuilder, so the listeners can dismiss only the most
            // recently shown dialog.
            showPromtDialog(DeleteAccountActivity.this, config);
        } else if (id == R.id.cancel) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A custom title must be requested before any content is set, which is why this call comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        // When state is restored the activity closes instead of rebuilding its layout.
        if (savedInstanceState == null) {
            mBinding = DataBindingUtil.setContentView(this, R.layout.delete_account_activity);
            // Gives the layout binding a reference to this activity.
            mBinding.setActivity(this);
            customTitleBar(R.layout.custom_title_bar_main, R.string.personal_user_info_btn, R.string.back_nav_item, 0, 2);
        } else {
            finish();
        }

    }

    /**
     * Builds the prompt from root_dialog_layout, bound to config, and sizes it to three quarters
     * of the screen width.
     */
    @Override
    protected void showPromtDialog(Context context, PromptDialogConfig config) {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        View view = LayoutInflater.from(context).inflate(R.layout.root_dialog_layout, null);
        // Kept in the shared mBuilder field so the listeners set in onClick can dismiss it.
        mBuilder = new AlertDialog.Builder(this, R.style.dialogNoBg).create();
        RootDialogLayoutBinding dialogLayoutBinding = DataBindingUtil.bind(view);
        dialogLayoutBinding.setPresenter(config);
        // The back key and outside touches do not close the dialog; only its buttons do.
        mBuilder.setCancelable(false);
        mBuilder.show();

        // AlertDialog sets up its own layout when first shown, so the custom view and width are
        // applied to the window after show().
        Window window = mBuilder.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams params = window.getAttributes();
        // Integer arithmetic: a 1080-pixel screen gives 810, and 1081 also gives 810.
        params.width = (int) (screenWidth * 3 / 4);
        window.setAttributes(params);
    }
}
