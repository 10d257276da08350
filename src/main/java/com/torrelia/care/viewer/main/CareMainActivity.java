/*
 * Hosts the main screen, a bottom bar of four tabs whose fragments share one container and are
 * switched by hiding and showing them through the shared transaction field. onCreate registers a
 * receiver for connectivity changes and the "type_user_token_invalid" action, and starts
 * VerifyOrderTaskService. On API 34+ both steps wait for location permission, and
 * onRequestPermissionsResult finishes them. Connectivity changes are re-posted as EventBus code
 * 1034, and an invalid token opens a relogin dialog. EventBus codes 1051 and 1058 switch to tab 2
 * or run the version check that onResume also runs.
 */
package com.torrelia.care.viewer.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.internal.HmLog;
import com.hm.base.BaseApplication;
import com.torrelia.care.modelBean.AppVersionNotice;
import com.torrelia.care.modelBean.UserConfig;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.manager.AnnounceManager;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.message.MessageFragment;
import com.torrelia.care.viewer.push.mediapush.PushHandler;
import com.torrelia.care.viewer.utils.FileUtils;
import com.torrelia.care.viewer.utils.PermissionUtils;
import com.torrelia.care.viewer.utils.ViewerInitializer;
import com.torrelia.framwork.PromptDialogConfig;
import com.torrelia.framwork.tools.DeviceUtils2;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DateUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.ScreenUtils2;
import com.torrelia.framwork.utiles.StatusBarUtils;

import config.UserConfigManager;
import event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.torrelia.care.viewer.login.LoginOrRegisterActivity;

public class CareMainActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = CareMainActivity.class.getSimpleName();
    private DeviceListFragment deviceListFragment;
    private LocalAlbumFragment localAlbumFragment;
    private UserFragment userFragment;
    private MessageFragment messageListFragment;
    /**
     * Shared by initFragment, showFragment and hideOtherFragment. hideOtherFragment only queues
     * hides on it, so a transaction must already be begun before it is called, and only the caller
     * commits.
     */
    FragmentTransaction transaction;

    private RelativeLayout device_layout, user_layout, message_layout, store_layout;
    private ImageView device_iv, user_img, message_img, store_img;
    private TextView device_tv, user_txt, message_txt, store_txt;
    private long mExitTime;
    /**
     * Relogin dialog builder. Once it is set, ReLogin builds and shows nothing more, so that
     * dialog appears at most once per activity instance.
     */
    private AlertDialog.Builder builder;
    private IntentFilter filter;
    /**
     * Set only on the API 34+ paths that actually register the receiver. On API 34+, onDestroy
     * unregisters only when this is true; below 34 it does not consult this flag.
     */
    private boolean receiverRegistered;
    /**
     * Location permissions that gate both the receiver registration and the service start on API
     * 34+.
     */
    private String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Binds each tab's layout, icon and label, and makes this activity the click listener for all
     * four layouts. On isGooglePlayVersion builds the store tab label is replaced by the personal
     * album text.
     */
    private void initView(){
        device_layout = (RelativeLayout) findViewById(R.id.device_layout);
            device_iv = (ImageView) findViewById(R.id.device_iv);
            device_tv = (TextView) findViewById(R.id.device_tv);
            device_layout.setOnClickListener(this);
        user_layout = (RelativeLayout) findViewById(R.id.user_layout);
            user_img = (ImageView) findViewById(R.id.profile_photo_iv);
            user_txt = (TextView) findViewById(R.id.user_txt);
            user_layout.setOnClickListener(this);
        message_layout = (RelativeLayout) findViewById(R.id.message_layout);
            message_img = (ImageView) findViewById(R.id.message_img);
            message_txt = (TextView) findViewById(R.id.message_txt);
            message_layout.setOnClickListener(this);
        store_layout = (RelativeLayout) findViewById(R.id.store_layout);
            store_img = (ImageView) findViewById(R.id.store_img);
            store_txt = (TextView) findViewById(R.id.store_txt);
            if (BaseApplication.isGooglePlayVersion()) {
                store_txt.setText(getString(R.string.personal_album_tips));
            }
            store_layout.setOnClickListener(this);
    }

    /**
     * Builds all four tabs in one transaction: it drops any restored instances, adds fresh ones to
     * R.id.content, hides all but the device list, commits, then highlights tab 0.
     */
    private void initFragment(){
        transaction = getSupportFragmentManager().beginTransaction();
        // After a recreation the tabs restored from saved state are removed, so each tab is added
        // once.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof DeviceListFragment || restored instanceof MessageFragment
                    || restored instanceof LocalAlbumFragment || restored instanceof UserFragment) {
                transaction.remove(restored);
            }
        }

        deviceListFragment = new DeviceListFragment();
        messageListFragment = new MessageFragment();
        localAlbumFragment = new LocalAlbumFragment();
        userFragment = new UserFragment();

        // Add order does not matter for switching; tabs are addressed by index in
        // hideOtherFragment and showFragment (0 device list, 1 messages, 2 local album, 3 user).
        transaction.add(R.id.content, deviceListFragment);
        transaction.add(R.id.content, messageListFragment);
        transaction.add(R.id.content, userFragment);
        transaction.add(R.id.content, localAlbumFragment);

        // Queues the hides on this same transaction so the first commit already shows only the
        // device list.
        hideOtherFragment(0);
        transaction.show(deviceListFragment);
        transaction.commit();

        changeImageView(0);
    }

    /**
     * Queues hide for the three tabs other than index on the current transaction without
     * committing. Any index outside 0 to 3 queues nothing.
     */
    private void hideOtherFragment(int index){
        switch (index){
            case 0:
                transaction.hide(messageListFragment);
                transaction.hide(localAlbumFragment);
                transaction.hide(userFragment);
                break;
            case 1:
                transaction.hide(deviceListFragment);
                transaction.hide(localAlbumFragment);
                transaction.hide(userFragment);
                break;
            case 2:
                transaction.hide(deviceListFragment);
                transaction.hide(messageListFragment);
                transaction.hide(userFragment);
                break;
            case 3:
                transaction.hide(deviceListFragment);
                transaction.hide(messageListFragment);
                transaction.hide(localAlbumFragment);
                break;
        }
    }

    /**
     * A fresh transaction is taken on every switch because the one from the previous switch has
     * already been finished with commitAllowingStateLoss().
     */
    private void showFragment(int fragmentIndex) {
        transaction = getSupportFragmentManager().beginTransaction();

        // isReady is cleared on every switch and set again only for tab 3, so it is true only
        // while the user tab is the one being shown.
        if (userFragment != null)
            userFragment.isReady = false;

        switch (fragmentIndex) {
            case 0:
                hideOtherFragment(0);
                transaction.show(deviceListFragment);
                break;
            case 1:
                hideOtherFragment(1);
                transaction.show(messageListFragment);
                break;
            case 2:
                hideOtherFragment(2);
                transaction.show(localAlbumFragment);
                break;
            case 3:
                userFragment.isReady = true;
                hideOtherFragment(3);
                // If the user tab was hidden, its callbacks are refreshed and onStart is called
                // directly before showing it, so it reloads each time it becomes visible, not only
                // on its first start.
                if(userFragment.isHidden()){
                    userFragment.refreshCallbacks();
                    userFragment.onStart();
                }
                transaction.show(userFragment);
                break;
            default:
                break;
        }
        // Icons and colors change right away; the fragment swap itself takes effect when the
        // transaction below runs.
        changeImageView(fragmentIndex);
        // Lets a switch go through even after the activity state has been saved, at the cost that
        // such a switch is not kept if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Tint for the store icon, rebuilt on each tab change. It is only built on isGooglePlayVersion
     * builds at API 23+, since Context.getColor(int) needs API 23.
     */
    ColorStateList colorStateList = null;

    /**
     * Marks one tab as selected. The chosen index gets its pressed drawable (or pressed tint) and
     * the pressed text color, and the other three get the normal ones. Any other index changes
     * nothing.
     */
    private void changeImageView(int fragmentIndex) {
        switch (fragmentIndex) {
            case 0:
                device_iv.setImageResource(R.drawable.main_camera_pressed);
                message_img.setImageResource(R.drawable.main_message);
                user_img.setImageResource(R.drawable.main_user);
                if (BaseApplication.isGooglePlayVersion()) {
                    store_img.setImageResource(R.drawable.user_album);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        colorStateList = ColorStateList.valueOf(getColor(R.color.main_bottom_text_color));
                        store_img.setImageTintList(colorStateList);
                    }
                }
                device_tv.setTextColor(getResources().getColor(R.color.main_bottom_text_pressed_color));
                message_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
                user_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
                store_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
                break;
            case 1:
                device_iv.setImageResource(R.drawable.main_camera);
                message_img.setImageResource(R.drawable.main_message_pressed);
                user_img.setImageResource(R.drawable.main_user);
                if (BaseApplication.isGooglePlayVersion()) {
                    store_img.setImageResource(R.drawable.user_album);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        colorStateList = ColorStateList.valueOf(getColor(R.color.main_bottom_text_color));
                        store_img.setImageTintList(colorStateList);
                    }
                }
                device_tv.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
                message_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_pressed_color));
                user_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
                store_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
                break;
            // Tab 2 has no pressed drawable: all three drawables stay unpressed, and only the
            // store label, plus the store icon tint on isGooglePlayVersion builds, take the
            // pressed color.
            case 2:
                device_iv.setImageResource(R.drawable.main_camera);
                message_img.setImageResource(R.drawable.main_message);
                user_img.setImageResource(R.drawable.main_user);
                if (BaseApplication.isGooglePlayVersion()) {
                    store_img.setImageResource(R.drawable.user_album);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        colorStateList = ColorStateList.valueOf(getColor(R.color.main_bottom_text_pressed_color));
                        store_img.setImageTintList(colorStateList);
                    }
                }
                device_tv.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
                message_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
                user_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
                store_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_pressed_color));
                break;
            case 3:
                device_iv.setImageResource(R.drawable.main_camera);
                message_img.setImageResource(R.drawable.main_message);
                user_img.setImageResource(R.drawable.main_user_pressed);
                if (BaseApplication.isGooglePlayVersion()) {
                    store_img.setImageResource(R.drawable.user_album);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        colorStateList = ColorStateList.valueOf(getColor(R.color.main_bottom_text_color));
                        store_img.setImageTintList(colorStateList);
                    }
                }
                device_tv.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
                message_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
                user_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_pressed_color));
                store_txt.setTextColor(getResources().getColor(R.color.main_bottom_text_color));
                break;
            default:
                break;
        }
    }

    /**
     * Resolves the current user's display name. It first tries the nickname from the owner vCard
     * in the UserConfig keyed by the HMViewer user id. If that is null or empty, it falls back to
     * the saved third-party nickname when isLoginByThird is set, else to the saved "useraccount"
     * value passed through ScreenUtils2.getDisplayName. It is static and reads the application
     * instance, so no activity is needed.
     */
    public static String getUserName() {
        CareViewerApplication app = CareViewerApplication.getInstance();
        boolean isLoginByThird = PreferenceHelper.getInstance(app).getBoolean("isLoginByThird", false);
        String userName = "";
        String userId = HMViewer.getInstance().getHmViewerUser().getUsrId();
        UserConfig userConfig = UserConfigManager.getInstance(app).getUserConfig(userId);
        if (userConfig != null) {
            UserVCardInfo userVCardInfo = userConfig.getOwnerVCardInfo();
            if (userVCardInfo != null)
                userName = userVCardInfo.getNickname();
        }

        if (TextUtils.isEmpty(userName)) {
            if (isLoginByThird) {
                userName = PreferenceHelper.getInstance(app).getString("nickname", "");
            } else {
                userName = (ScreenUtils2.getDisplayName(PreferenceHelper.getInstance(app).getString("useraccount", "")));
            }
        }
        return userName;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        // Screens that isLongScreen does not report as long get a full-screen window; long screens
        // keep the status bar but make it transparent.
        if (!DeviceUtils2.Companion.isLongScreen(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            StatusBarUtils.Companion.setTransparentStatusBar(this);
        }
        setContentView(R.layout.main_layout);
        ViewerManager.getInstance(this);
        filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("type_user_token_invalid");
        filter.setPriority(1000);
        // On API 34+ the receiver is registered with RECEIVER_EXPORTED, and only once location
        // permission is held. Otherwise request code 1000 hands registration to
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 34) {
            if (PermissionUtils.hasPermissions(this, permission)) {
                registerReceiver(broadReceiver, filter, Context.RECEIVER_EXPORTED);
                receiverRegistered = true;
            } else {
                PermissionUtils.requestPermission(this, permission, 1000);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only a model string containing all three identifiers uses LocalBroadcastManager.
            // Every other device on API 26 to 33 registers with the system, and onDestroy repeats
            // this same test to unregister from the matching place.
            if (Build.MODEL.contains("V1818A") && Build.MODEL.contains("A3000") && Build.MODEL.contains("A6000")) {
                LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadReceiver, filter);
            } else {
                registerReceiver(broadReceiver, filter);
            }
        } else {
            registerReceiver(broadReceiver, filter);
        }
        ViewerInitializer.getInstance(this).init();
        CareViewerApplication.needChangeNetStatus = true;

        // initView must run first because initFragment ends with changeImageView, which uses the
        // views bound here.
        initView();
        initFragment();
        // Same gating for the service: on API 34+ it starts now only with location permission,
        // else after request code 1000 is granted.
        if (Build.VERSION.SDK_INT >= 34) {
            if (PermissionUtils.hasPermissions(this, permission)) {
                Intent intent = new Intent(this, VerifyOrderTaskService.class);
                startForegroundService(intent);
            } else {
                PermissionUtils.requestPermission(this, permission, 1001);
            }
        } else if (Build.VERSION.SDK_INT >= 26) {
            Intent intent = new Intent(this, VerifyOrderTaskService.class);
            startForegroundService(intent);
        } else {
            startService(new Intent(this, VerifyOrderTaskService.class));
        }
        // 初始化文件目录
        FileUtils.initDirectories();
        PushHandler.getInstance(this).selectPushPlatform(this);

        // Needed for showStoreEvent to receive EventMessage posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // 广告监测结果回调
        HMViewer.getInstance().setAdvertisementCallback((state, url) -> {
            if (!TextUtils.isEmpty(state)) {
                PreferenceHelper.getInstance(getApplicationContext()).putBoolean("advertisTest", true);
            }
        });
        //去掉广告测试总开关
        PreferenceHelper.getInstance(getApplicationContext()).remove("advertisTest");


    }


    /**
     * Handles both filter actions. A connectivity change posts EventBus code 1034 whether
     * connected or not, so subscribers must read the network state themselves. The token-invalid
     * action calls ReLogin. The console prints only log states.
     */
    private final BroadcastReceiver broadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                boolean isConnected = NetworkUtils.isConnected();
                System.out.println("网络状态：" + isConnected);
                System.out.println("wifi状态：" + NetworkUtils.isWifiConnected());
                if (isConnected) {
                    EventBus.getDefault().post(new EventMessage<>(1034));
                } else {
                    EventBus.getDefault().post(new EventMessage<>(1034));
                }
            } else if (action.equals("type_user_token_invalid")) {
                System.out.println("user_token：" + action);
                ReLogin();
            }
        }
    };

    /**
     * Unregisters EventBus and the receiver. Below API 34 onCreate always registers, so removal
     * always runs. On API 34+ it runs only when receiverRegistered records a registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (broadReceiver != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || receiverRegistered)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Build.MODEL.contains("V1818A") && Build.MODEL.contains("A3000") && Build.MODEL.contains("A6000")) {
                    LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadReceiver);
                } else {
                    unregisterReceiver(broadReceiver);
                }
            } else {
                unregisterReceiver(broadReceiver);
            }
        }
    }

    /**
     * Shows a non-cancelable session-invalid dialog unless "user_login_out" is stored as true.
     */
    public void ReLogin() {
        if (!PreferenceHelper.getInstance(this).getBoolean("user_login_out", false)) {
            String msg = getResources().getString(R.string.warnning_member_sessionid_invalid);
            if (builder == null) {
                builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setMessage(msg);
                builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HmLog.e(TAG, "--------------ReLogin------------------");
                        //登录窗口
                        Intent intent = new Intent();
                        // NEW_TASK with CLEAR_TASK makes the login screen start a fresh task,
                        // removing this activity and everything else in the old task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setClass(CareMainActivity.this, LoginOrRegisterActivity.class);
                        startActivity(intent);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Besides switching tabs, each tap is reported to EventTracker with that tab's label.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.device_layout){//摄像机
            showFragment(0);
            EventTracker.trackBottomButton(this, "摄像机");
        } else if (vId == R.id.message_layout){//消息
            // The message tab goes through jumpToMessage with an empty device id rather than
            // showFragment(1) alone, so the list is also given that id and its new-event count is
            // cleared.
            jumpToMessage("");
            EventTracker.trackBottomButton(this, "消息");
        } else if (vId == R.id.store_layout){//商城
            showFragment(2);
            EventTracker.trackBottomButton(this, "商城");
        } else if (vId == R.id.user_layout){//我
            showFragment(3);
            EventTracker.trackBottomButton(this, "我");
        }
    }

    /**
     * Public entry for opening the message tab for a given device id: it shows tab 1 first, then
     * passes the id to the message fragment and clears its new-event count.
     */
    public void jumpToMessage(String deviceid) {
        showFragment(1);
        messageListFragment.showDeviceEvents(deviceid);
        messageListFragment.clearNewEventCount();
    }

    /**
     * EventBus subscriber on the main thread for every EventMessage. Code 1051 switches to tab 2
     * and 1058 reruns the version check; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStoreEvent(EventMessage eventMessage) {
        if (eventMessage.getCode() == 1051) {
            showFragment(2);
        } else if (eventMessage.getCode() == 1058){
            checkAppVersion();
        }
    }

    /*******************************
     * 检测APP版本更新
     ***********************/
    private boolean isUserAdOneLoad = false;


    /**
     * Does nothing without a notice from AnnounceManager. Flag 1 shows the forced dialog on every
     * call, with no version comparison and no daily limit. Any other flag shows the optional
     * dialog at most once per calendar day, and only if isNewerVersion reports the notice version
     * as newer.
     */
    private void checkAppVersion() {
        AppVersionNotice appVersionNotice = AnnounceManager.getInstance().getAppVersionNotice();
        if (appVersionNotice == null) {
            return;
        }
        String appVersion = appVersionNotice.getVersion();
        if (appVersionNotice.getFlag() == 1) {
            openAppUpdateDialog(appVersion, appVersionNotice.getContent().getBrief(),true);
        } else {
            String time = PreferenceHelper.getInstance(CareMainActivity.this).getString("show_app_update_time");
            // Dates are compared as yyyy-MM-dd strings. A dialog shown on one day blocks the check
            // until the stored string differs from the current date.
            String currentTime = DateUtils.getCurrentTime("yyyy-MM-dd");
            if (time.equals(currentTime)) {
                return;
            }
            boolean appNeedUpdate = CommonUtils.isNewerVersion(this, appVersion);
            if (appNeedUpdate) {
                // The date is stored only when the dialog is actually shown, so a day with no
                // newer version leaves later checks that day free to run.
                PreferenceHelper.getInstance(CareMainActivity.this).putString("show_app_update_time", currentTime);
                openAppUpdateDialog(appVersion, appVersionNotice.getContent().getBrief(), false);
            }
        }
    }

    /**
     * Builds a non-cancelable dialog showing the version above the brief. Upgrade opens this
     * package's store page through a market: URI. When forceUpdate is true, no cancel button is
     * added and the dialog is rebuilt right after Upgrade, so it returns every time. The cancel
     * listener ends the process through exitApp.
     */
    public void openAppUpdateDialog(final String version, String brief ,final boolean forceUpdate) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.check_new_version_label));
        builder.setMessage(version + "\n" + brief);
        builder.setCancelable(false);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                exitApp();
            }
        });
        if(!forceUpdate) {
            builder.setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().dismiss();

                }
            });
        }
        builder.setPositiveButton(R.string.upgrade_label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                if (forceUpdate) {
                    openAppUpdateDialog(version, brief,true);
                }
            }
        });
        // Skipped while the activity is finishing, since a dialog window cannot be attached to an
        // activity that is going away.
        if (!isFinishing()) {
            builder.show();
        }
    }

    /**
     * Finishes the activity and destroys the ViewerManager before killing its own process, so that
     * cleanup runs while the process still exists.
     */
    private void exitApp() {
        finish();
        ViewerManager.getInstance(CareMainActivity.this).destroy();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Returning true consumes the back key, so the default handling that would finish this
     * activity never runs; startLauncher is called instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startLauncher();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Each resume stores the current display name under "account" and reruns the version check.
     * The daily limit in checkAppVersion keeps the optional dialog to once a day, while a forced
     * notice reappears on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and is closed by the matching onPageEnd in onPause.
        EventTracker.onPageStart("启动页");
        EventTracker.onResume(this);
        PreferenceHelper.getInstance(this).putString("account", getUserName());
        checkAppVersion();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd("启动页");
        EventTracker.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Only grantResults[0] is checked, which covers the first requested location permission. On
     * API 34+ codes other than 1000 and 1001 do nothing. Below API 34 a first grant calls
     * startAddDevice on the device list for any request code, since this activity makes no
     * location request there.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT >= 34) {
            if (grantResults.length <= 0) {
                return;
            } else {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            // 1001 starts the service and 1000 registers the receiver and starts the service,
            // matching the deferred steps in onCreate.
            if (requestCode == 1001) {
                Intent intent = new Intent(this, VerifyOrderTaskService.class);
                startForegroundService(intent);
            } else if (requestCode == 1000) {
                // filter is set in onCreate before any permission request, so this guard only
                // fails if the result arrives without onCreate having run.
                if (filter != null) {
                    registerReceiver(broadReceiver, filter, Context.RECEIVER_EXPORTED);
                    receiverRegistered = true;
                }
                startForegroundService(new Intent(this, VerifyOrderTaskService.class));
            }
        } else {
            if (grantResults.length <= 0) {
                return;
            } else {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    deviceListFragment.startAddDevice();
                }
            }
        }
    }

    /**
     * Shows a cancelable prompt with the given message. The confirm button opens this app's system
     * settings page with request code 10 and dismisses mBuilder; the cancel button only dismisses
     * mBuilder.
     */
    private void startPermissionDialogForStock(final String message) {
        PromptDialogConfig config = new PromptDialogConfig();
        config.setCancelable(true);
        config.setCanceledOnTouchOutside(true);
        config.setCancelVisible(true);
        config.setCancelText(getString(R.string.cancel_btn));
        config.setConfirmText(getString(R.string.goto_setting));
        config.setConfirmTextColor(getResources().getColor(R.color.color_007aff));
        config.setCancelTextColor(getResources().getColor(R.color.color_007aff));
        config.setTitle(getString(R.string.alert_title));
        // 在这里处理相应的点击事件
        config.setOnClickListener(v -> {
            if (v.getId() == R.id.cancel_btn) {
                mBuilder.dismiss();
            } else if (v.getId() == R.id.ok_btn) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, 10);
                mBuilder.dismiss();
            }
        });
        config.setContent(message);
        showPromtDialog(CareMainActivity.this, config);

    }
}
