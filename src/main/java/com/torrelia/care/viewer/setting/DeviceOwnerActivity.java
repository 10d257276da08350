/*
 * Shows a QR code that another user can scan to take over ownership of one device, and leaves the
 * screen once the device is gone from this user's list. On creation, refreshQRCode asks the server
 * for links built from the group id, the device id and the user token. It turns the "self" link
 * into a QR bitmap and saves it as cover.png, which the share action later sends. A completed
 * transfer can be reported either by the HMViewer group-state callback or by EventBus message
 * 1013. Both go to groupChangeSuccess, which reloads the device list and, if the device is no
 * longer in it, lets changeSuccess drop it from the shared adapter list, post message 1040 and
 * return to the main screen. onDestroy hands the group-state callback back to DeviceManager.
 */
package com.torrelia.care.viewer.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import annotation.ActivityAnnotation;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.network.bean.HumanOwnerReq;
import com.torrelia.care.network.bean.HumanOwnerResp;
import com.torrelia.care.network.manager.RetrofitManager;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.DeviceListViewAdapter;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.utils.FileUtils;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.CommonUtils;

import event.EventMessage;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ActivityAnnotation
public class DeviceOwnerActivity extends BaseActivity implements ShareContentCustomizeCallback {

    private String groupId;
    private String deviceId;
    /**
     * Holds the last "self" link with the flag parameter added; it is what the QR image encodes.
     */
    private String shareUrl;
    private ImageView qrcode_iv;
    private DeviceManager deviceManager;
    private RetrofitManager retrofitManager;
    private Button refresh_qrcode_btn;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_device_owner);
        customTitleBar(R.layout.custom_title_bar_main, R.string.device_owner_qrcode_tips, R.string.back_nav_item, 0, 2);
        groupId = getIntent().getStringExtra("groupId");
        deviceId = getIntent().getStringExtra("deviceId");
        retrofitManager = RetrofitManager.getInstance();
        deviceManager = DeviceManager.getInstance();
        initView();
        refreshQRCode();
        // Replaces the group-state callback with this screen's own handler for as long as the
        // screen lives; onDestroy restores DeviceManager as the receiver.
        HMViewer.getInstance().setGroupStateChangeCallback(() -> {
            HmLog.d("onMessageEvent", "Callback Success type= ");
            groupChangeSuccess();
        });
    }

    private void initView() {
        qrcode_iv = (ImageView) findViewById(R.id.qrcode_iv);
        refresh_qrcode_btn = (Button) findViewById(R.id.refresh_qrcode_btn);
        // Clicks go to this activity's onClick, which tells the refresh button apart from the
        // title-bar option by view id.
        refresh_qrcode_btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.option_layout:
                showShare();
                break;
            case R.id.refresh_qrcode_btn:
                refreshQRCode();
                break;
        }

    }

    private void refreshQRCode() {
        progressDialogs();
        HumanOwnerReq humanOwnerReq = new HumanOwnerReq();
        humanOwnerReq.setGid(groupId);
        humanOwnerReq.setDid(deviceId);
        humanOwnerReq.setUtoken(deviceManager.getUserToken());
        // The request is asynchronous, so the QR image stays unchanged until the response arrives;
        // the progress dialog is closed on success, server error and network failure alike.
        retrofitManager.getApi().getHumanOwner("temp/group", humanOwnerReq).enqueue(new Callback<HumanOwnerResp>() {
            @Override
            public void onResponse(Call<HumanOwnerResp> call, Response<HumanOwnerResp> response) {
                dismissDialog();
                if (response.isSuccessful()) {
                    final HumanOwnerResp humanOwnerResp = response.body();
                    // Only code 1000 counts as success; a null body and any other code both end in
                    // a toast.
                    if (humanOwnerResp != null && humanOwnerResp.getCode() == 1000) {
                        List<HumanOwnerResp.DataBean> dataBeanList = humanOwnerResp.getData();
                        // Every returned link is scanned and only rel "self" is used; if several
                        // carry "self", the last one decides the final shareUrl and image.
                        for (HumanOwnerResp.DataBean bean : dataBeanList) {
                            String rel = bean.getRel();
                            if (rel.equals("self")) {
                                shareUrl = bean.getHref();
                                // An href that already has a query string gets "&flag=30"
                                // appended, and one without gets "?flag=30", so the parameter
                                // always joins the URL correctly.
                                if (shareUrl.contains("?")) {
                                    shareUrl += "&flag=30";
                                } else {
                                    shareUrl += "?flag=30";
                                }
                                Bitmap bitmap = CommonUtils.createQRCodeBitmap(shareUrl);
                                if (bitmap != null) {
                                    qrcode_iv.setImageBitmap(bitmap);
                                    // Saved under the fixed name cover.png; showShare reads the
                                    // same name, so sharing sends whatever the last successful
                                    // refresh wrote.
                                    CommonUtils.saveBitmap(DeviceOwnerActivity.this, "cover.png", bitmap);
                                }
                            }
                        }
                    } else if (humanOwnerResp == null) {
                        showToast(R.string.qrcode_failure);
                    } else {
                        // The text is joined with no separator, so a desc of "Busy" with code 1002
                        // shows as "BusyErrCode:1002".
                        showToast(humanOwnerResp.getDesc() + "ErrCode:" + humanOwnerResp.getCode());
                    }

                } else {
                    showToast(R.string.qrcode_failure);
                }
            }

            @Override
            public void onFailure(Call<HumanOwnerResp> call, Throwable t) {
                showToast(R.string.qrcode_failure);
                dismissDialog();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // The tracking call runs for every incoming message, before its type is checked.
        EventTracker.trackOwnershipOnOff(this, "二维码展示");
        int type = event.getType();
        HmLog.d("onMessageEvent", "属主转移 Success type= " + type);
        switch (type) {
            // Only type 1013 acts here; every other type is logged and otherwise ignored.
            case 1013:
                groupChangeSuccess();
                break;
        }
    }

    private void groupChangeSuccess() {
        // A null or empty list is taken to mean the device has left this user, and so is a
        // non-empty list that has no entry with a matching id.
        List<Device> devicesList = deviceManager.refreshDeviceList(false);
        HmLog.d("onMessageEvent", "属主转移 Success size= " + (devicesList == null ? "null" : String.valueOf(devicesList.size())));
        if (devicesList == null || devicesList.size() == 0) {
            changeSuccess();
            return;
        } else {
            boolean noSuchDevice = true;
            for (Device device : devicesList) {
                if (deviceId.equals(device.getDeviceId())) {
                    noSuchDevice = false;
                    break;
                }
            }
            if (noSuchDevice) {
                changeSuccess();
            }
        }
    }

    private void changeSuccess() {
        // The adapter's static list is shared with the device list screen; removing the first
        // entry with this id keeps that screen in step before message 1040 tells other listeners
        // about the removal.
        List<Device> deviceList = DeviceListViewAdapter.deviceList;
        if (deviceList.size() > 0) {
            Iterator<Device> iterator = deviceList.iterator();
            while (iterator.hasNext()) {
                Device d = iterator.next();
                if (d.getDeviceId().equals(deviceId)) {
                    iterator.remove();
                    break;
                }
            }
        }
        EventBus.getDefault().post(new EventMessage<>(1040, deviceId));
        // The screen navigates to the main screen first and then finishes, so this QR screen does
        // not stay on the back stack.
        backToMainActivity();
        finish();
    }

    private void showShare() {

        FileUtils.shareImage(this, CommonUtils.getFilePath("cover.png"));

    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd("通过二维码邀请");
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("通过二维码邀请");
        EventTracker.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Restored before super.onDestroy so that group-state changes reach DeviceManager again
        // once this screen is gone.
        HMViewer.getInstance().setGroupStateChangeCallback(deviceManager);
        super.onDestroy();
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams shareParams) {
        Log.e("onShare11", platform.getName() + "====" + shareParams.toString());
        // Only these two platform names are tracked; a share to any other platform is only logged.
        if ("Wechat".equals(platform.getName())) {
            EventTracker.trackOwnershipOnOff(this, "微信");
        } else if ("QQ".equals(platform.getName())) {
            EventTracker.trackOwnershipOnOff(this, "QQ");
        }

    }
}
