/*
 * A help screen whose rows close the screen, open a web page in ShowWebViewActivity, open the
 * old-device search, or archive the app's logs and upload them. The log path runs from onClick to
 * LogArchiver.create and startZipThread. startZipThread zips on a background thread and then calls
 * sendLogToCloud with the archive path and a text describing the phone and account. The
 * common-questions row gets a listener but is hidden in onCreate.
 */
package com.torrelia.care.viewer.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.blankj.utilcode.util.DeviceUtils;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.viewer.AHCCommand.UploadFileToCloudCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.upgrade.oldDevice.oldSearchDeviceActivity_;
import com.torrelia.care.viewer.utils.LogArchiver;
import com.torrelia.care.viewer.webview.ShowWebViewActivity;
import com.torrelia.framwork.tools.AppUtils;
import com.torrelia.framwork.utiles.NetUtil;
import com.torrelia.framwork.utiles.PreferenceHelper;

public class HelpActivity extends BaseActivity {

    /**
     * Builds one string of key:value pairs joined by semicolons; deviceID and deviceVersion are
     * sent empty. The upload runs with a null callback, so nothing here reports whether it
     * succeeded.
     */
    private void sendLogToCloud(String filePath) {
        String account = PreferenceHelper.getInstance(this)
            .getString(
                "useraccount");
        String os_version = DeviceUtils.getSDKVersionName();
        String phoneModel = DeviceUtils.getModel();
        String manufacturers = DeviceUtils.getManufacturer();
        String info = "from:"+getString(R.string.app_name)+";phoneBrand:"+manufacturers+";phoneType:"+phoneModel+";phoneSystemVersion:" + os_version +
                ";ipAddr:" + NetUtil.getIpAddress(this) + ";accountName:"+account+";deviceID:;deviceVersion:";
        UploadFileToCloudCommand uploadFileToCloudCommand = new UploadFileToCloudCommand(this,filePath,info);
        uploadFileToCloudCommand.execute(null);
    }


    /**
     * Shows the progress dialog on the calling thread, then zips, cleans up and uploads on a new
     * thread.
     */
    private void startZipThread(LogArchiver logArchiver){
        progressDialogs();
        try {
            new Thread(){
                @Override
                public void run() {
                    // The returned path is what sendLogToCloud uploads.
                    String path =  logArchiver.zipWithPassword("<zip-password>");
                    logArchiver.cleanup();
                    // The dialog is dismissed once zipping and cleanup finish, before the upload
                    // starts.
                    dismissDialog();
                    sendLogToCloud(path);
                }

            }.start();
        }catch (Exception e){
            dismissDialog();
            e.printStackTrace();
            HmLog.e(TAG,e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_layout) {
            finish();
        } else if (id == R.id.send_log_layout) {
            try {
                // Logs come from the app's external files path under YunCam. If the archiver
                // cannot be created, a toast is shown and no thread starts.
                LogArchiver logArchiver = LogArchiver.create(this, AppUtils.getExternalFilesPath(this,"YunCam"));
                startZipThread(logArchiver);
            } catch (Exception e) {
                showToast(R.string.no_email_client_msg);
            }
        } else if (id == R.id.help_layout) { //使用帮助
            Intent intent = new Intent(this, ShowWebViewActivity.class);
            intent.putExtra("web_url", "");
            intent.putExtra("title", getResources().getString(R.string.more_controller_help_cell_label));
            startActivity(intent);
        } else if (id == R.id.common_question_layout) { //常见问题
            Intent intent = new Intent(this, ShowWebViewActivity.class);
            // The current app language is filled into the language query parameter of the page
            // address.
            String helpUrl = String.format("https://web.example/wap/customer/?language=%1$s", HMUtil.getCurLanguage());
            intent.putExtra("web_url", helpUrl);
            intent.putExtra("title", getResources().getString(R.string.client_common_question_title));
            startActivity(intent);
        } else if (id == R.id.update_old_device_rl) { //同步旧设备
            startActivity(new Intent(this, oldSearchDeviceActivity_.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.help);
        customTitleBar(R.layout.custom_title_bar_main, R.string.cloudservice_purchase_item_more_label,
                R.string.back_nav_item, 0, 2);
        findViewById(R.id.send_log_layout).setOnClickListener(this);
        findViewById(R.id.common_question_layout).setOnClickListener(this);
        findViewById(R.id.help_layout).setOnClickListener(this);
        findViewById(R.id.update_old_device_rl).setOnClickListener(this);
        // The row and its divider line are hidden, so the common-questions branch of onClick runs
        // only if the row is shown again.
        findViewById(R.id.common_question_layout).setVisibility(View.GONE);
        findViewById(R.id.common_question_line).setVisibility(View.GONE);
    }
}
