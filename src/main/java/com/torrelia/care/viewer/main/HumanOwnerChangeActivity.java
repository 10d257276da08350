/*
 * Screen that transfers a device's owner using a URL passed in the intent. onCreate checks the
 * network, binds the views, and creates a new group. When that completes, it posts the group id
 * and user token to the URL through Retrofit. The reply code, or on failure the local group list,
 * chooses between success, failure and a dialog that closes the screen. The animation runs and the
 * confirm button stays disabled until a result arrives; confirm posts event 1063 and finishes.
 */
package com.torrelia.care.viewer.main;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.GrpMemDevice;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.network.bean.HumanOwnerChangeReq;
import com.torrelia.care.network.bean.HumanOwnerChangeResp;
import com.torrelia.care.network.manager.RetrofitManager;
import com.torrelia.care.viewer.AHCCommand.CreateGroupCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.utiles.MessageDialog;
import com.torrelia.framwork.utiles.NetUtil;

import event.EventMessage;
import listeners.CommandCallback;
import listeners.DialogCallback2;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HumanOwnerChangeActivity extends BaseActivity {
    private AnimationDrawable animation;
    private ImageView human_owner_change_on, human_owner_change_failed;
    private TextView human_owner_change_state;
    private Button human_owner_change_confirm;
    /**
     * Taken from the intent extra and cut in initView at the flag= parameter before use as the
     * request URL.
     */
    private String codeUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before any content view is set, or Android throws; hence it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_human_owner_change);
        customTitleBar(R.layout.custom_title_bar_main, R.string.device_owner_qrcode_title_tips,
                R.string.back_nav_item, 0, 2);
        // -1 is treated as no network: the method returns before views are bound or the animation
        // is assigned, and no group is created.
        if (NetUtil.getNetworkType(HumanOwnerChangeActivity.this) == -1) {
            showToast(getString(R.string.warnning_request_failed));
            return;
        }
        human_owner_change_on = (ImageView) findViewById(R.id.human_owner_change_on);
        human_owner_change_failed = (ImageView) findViewById(R.id.human_owner_change_failed);
        human_owner_change_state = (TextView) findViewById(R.id.human_owner_change_state);
        human_owner_change_confirm = (Button) findViewById(R.id.human_owner_change_confirm);
        // The progress image's background must be an AnimationDrawable, otherwise this cast throws
        // ClassCastException.
        animation = (AnimationDrawable) human_owner_change_on.getBackground();
        // refreshQRCode, reached from the group command's onComplete, reads codeUrl, which
        // initView below assigns.
        createNewGroup();
        initView();
        initEvnet();
        startAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAnimation();
    }

    /**
     * Sends gid and utoken to codeUrl. Both callbacks end by stopping the animation, dismissing
     * the progress dialog and enabling the confirm button at full alpha.
     */
    private void refreshQRCode(final String groupId, String userToken) {
        // 向服务器请求
        HumanOwnerChangeReq req = new HumanOwnerChangeReq();
        req.setGid(groupId);
        req.setUtoken(userToken);

        RetrofitManager.getInstance().getApi().changeHumanOwner(codeUrl, req).enqueue(new Callback<HumanOwnerChangeResp>() {
            @Override
            public void onFailure(Call<HumanOwnerChangeResp> call, Throwable t) {
                try {
                    // With no server reply, the outcome is taken from the local group list: a
                    // device under groupId counts as success.
                    if (isOwnerChange(groupId)) {
                        deviceHumanSuccess();
                    } else {
                        showChangeFailed();
                    }
                    human_owner_change_confirm.setEnabled(true);
                    human_owner_change_confirm.setAlpha(1.0f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                stopAnimation();
                dismissDialog();
            }

            @Override
            public void onResponse(Call<HumanOwnerChangeResp> call, Response<HumanOwnerChangeResp> response) {
                dismissDialog();
                HumanOwnerChangeResp resp = response.body();
                stopAnimation();
                if (null != resp) {
                    // 1000 shows success and 1165 opens the closing dialog. Any other code is
                    // shown in red with its description: code 5 with desc "x" displays "5;
                    // ErrMsg:x".
                    if (response.body().getCode() == 1000) {
                        deviceHumanSuccess();
                    } else if (response.body().getCode() == 1165) {
                        addDevice2Faild();
                    } else {
                        human_owner_change_on.setVisibility(View.GONE);
                        human_owner_change_failed.setVisibility(View.VISIBLE);
                        human_owner_change_state.setText(resp.getCode() + "; ErrMsg:" + resp.getDesc());
                        human_owner_change_state.setTextColor(getResources().getColor(R.color.color_FF0000));
                    }
                } else {
                    // Retrofit gives a null body for non-2xx replies, which fall back to the same
                    // local group check as onFailure.
                    if (isOwnerChange(groupId)) {
                        deviceHumanSuccess();
                    } else {
                        showChangeFailed();
                    }
                }
                human_owner_change_confirm.setEnabled(true);
                human_owner_change_confirm.setAlpha(1.0f);
            }
        });

    }

    private void deviceHumanSuccess() {
        // 成功
        human_owner_change_state.setText(R.string.device_owner_change_successful);
        human_owner_change_state.setTextColor(getResources().getColor(R.color.main_bottom_text_pressed_color));

    }

    /**
     * The extra must be present, or contains throws. For ".../change?id=7&flag=1", the text before
     * "flag=" is ".../change?id=7&", and dropping its last character leaves ".../change?id=7".
     */
    private void initView() {
        Intent it = getIntent();
        codeUrl = it.getStringExtra("qr_human_owner_change_url");
        if (codeUrl.contains("flag=")) {
            String split = codeUrl.split("flag=")[0];
            codeUrl = split.substring(0, split.length() - 1);
        }
        human_owner_change_state.setText(R.string.device_owner_change_on);
        human_owner_change_state.setTextColor(getResources().getColor(R.color.color_00CCFF));
        // Stays disabled and half transparent until a result arrives, so confirm cannot end the
        // screen while a request is in flight.
        human_owner_change_confirm.setEnabled(false);
        human_owner_change_confirm.setAlpha(0.5f);
    }

    private void initEvnet() {
        human_owner_change_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event code 1063 goes to the default EventBus before the screen closes, for
                // subscribers elsewhere.
                EventBus.getDefault().post(new EventMessage<>(1063));
                finish();
            }
        });
    }

    /**
     * Shows the progress dialog first. On failure, it logs the HmError value, stops the animation,
     * shows the failed state and enables confirm. On completion, the animation keeps running into
     * the transfer request.
     */
    private void createNewGroup() {
        progressDialogs();
        final CreateGroupCommand command = new CreateGroupCommand(this);
        command.execute(new CommandCallback() {
            @Override
            public void onFailure(HmError err) {
                dismissDialog();
                HmLog.e(TAG, "create group fail:" + err.intValue());
                stopAnimation();
                showChangeFailed();
                human_owner_change_confirm.setEnabled(true);
                human_owner_change_confirm.setAlpha(1.0f);
            }

            @Override
            public void onComplete() {
                dismissDialog();
                refreshQRCode(command.getGroupId(), DeviceManager.getInstance().getUserToken());
            }
        });
    }

    private void startAnimation() {
        animation.start();
    }

    private void showChangeFailed() {
        human_owner_change_on.setVisibility(View.GONE);
        human_owner_change_failed.setVisibility(View.VISIBLE);
        human_owner_change_state.setText(R.string.device_owner_change_failed);
        human_owner_change_state.setTextColor(getResources().getColor(R.color.color_FF0000));
    }

    private void stopAnimation() {
        // 无网络时onCreate提前返回，animation未初始化
        if (animation != null) {
            animation.stop();
        }
    }

    /**
     * One-button dialog with the left button hidden: confirm closes both the dialog and this
     * screen, and cancel leaves the screen open.
     */
    private void addDevice2Faild() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.show(new DialogCallback2() {
            @Override
            public void onConfirm() {
                messageDialog.dismiss();
                finish();
            }

            @Override
            public void onCancel() {
                // nothing
            }
        }).setTitle(getString(R.string.alert_title)).setContent(getString(R.string.qr_code_two_device)).setRightText(getString(R.string.ok_btn))
                .setRightTextColor(R.color.color_007AFF).setLeftVisible(false).setTitleTextColor(R.color.color_030303).setTitleColor(R.color.color_333333);
    }

    // 通过检测是否有设备判断是否转移成功
    private boolean isOwnerChange(String groupId) {
        // Groups with a null or empty id are skipped before equals. The result is false when no
        // group matches or the matching group has no devices.
        boolean flag = false;
        for (Group group : HMViewer.getInstance().getHmViewerUser().getGroupList()) {
            if (TextUtils.isEmpty(group.getGroupId())) continue;
            if (group.getGroupId().equals(groupId)) {
                ArrayList<GrpMemDevice> deviceList = group.getDeviceList();
                if (null != deviceList && deviceList.size() > 0) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }
}
