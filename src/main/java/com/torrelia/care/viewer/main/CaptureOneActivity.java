/*
 * Scans QR codes from a live camera preview or from an image the user picks, and sends each
 * decoded text into one of several flows: device setup, sensor (DAC) addition, group sharing,
 * owner transfer or PC login. onResume builds a fresh CameraManager and opens it once the preview
 * surface exists, through initCamera, which creates the ScanHandler. Decoded text reaches
 * handleDecode, which beeps and passes it to codeStr. codeStr picks a branch from the text after
 * "flag=" and from mQrCodeType, which is read from the launching intent. Shared state is the
 * handler, which is null while paused, and the hasSurface flag; dialogs restart decoding through
 * handler.restartPreviewAndDecode.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.zxing.Result;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.network.bean.ShareToGroupReq;
import com.torrelia.care.network.bean.ShareToGroupResp;
import com.torrelia.care.network.manager.RetrofitManager;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.AHCCommand.AddDacCommand;
import com.torrelia.care.viewer.add.ap.direct.ApDirectResetActivity;
import com.torrelia.care.viewer.add.qrcode.QRAddMainActivity;
import com.torrelia.care.viewer.login.QRLoginActivity;
import com.torrelia.care.viewer.setting.AddDACActivity;
import com.torrelia.care.viewer.utils.PermissionUtils;
import com.torrelia.care.zxing.android.BeepManager;
import com.torrelia.care.zxing.android.InactivityTimer;
import com.torrelia.care.zxing.android.ScanHandler;
import com.torrelia.care.zxing.bean.ZxingConfig;
import com.torrelia.care.zxing.camera.CameraManager;
import com.torrelia.care.zxing.decode.ImageDecodeCallback;
import com.torrelia.care.zxing.decode.ImageDecoder;
import com.torrelia.care.zxing.decode.ImagePathUtils;
import com.torrelia.care.zxing.view.ViewfinderView;
import com.torrelia.framwork.utiles.MessageDialog;
import com.torrelia.framwork.utiles.NetUtil;
import com.torrelia.framwork.utiles.ScreenUtils2;

import app.device.DeviceConfigManager;
import listeners.CommandCallback;
import listeners.DialogCallback2;
import annotation.ActivityAnnotation;
import event.EventMessage;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ActivityAnnotation
public class CaptureOneActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = CaptureOneActivity.class.getSimpleName();
    /**
     * The qrcode_type constants are matched against mQrCodeType. The default of 0 matches none of
     * them, so under 0 only flag 50 codes are acted on and every other code is reported invalid.
     */
    public static final int QRCODE_TYPE_ADD_DEVICE = 1;
    public static final int QRCODE_TYPE_ADD_DAC = 2;
    public static final int QRCODE_TYPE_SHARE_DEVICE = 3;
    private ViewfinderView viewfinderView;
    /**
     * Filled from the "zxingConfig" extra, or a default instance when that extra is absent; it
     * controls beep and vibration.
     */
    public ZxingConfig config;
    /**
     * Device that scanned sensors are added to, passed to addDAC.
     */
    private String deviceId;
    private int mQrCodeType;
    private SurfaceHolder surfaceHolder;
    private CameraManager cameraManager;
    /**
     * Null whenever the camera is not running: onResume clears it, initCamera creates it and
     * onPause quits and clears it. Every restart path checks it for null first.
     */
    private ScanHandler handler;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    /**
     * True between surfaceCreated and surfaceDestroyed. It is kept across a pause so onResume can
     * open the camera at once when the surface survived.
     */
    private boolean hasSurface;
    private RelativeLayout scan_bottom_rl;
    private ViewGroup.MarginLayoutParams scan_bottom_params;
    private int mDisplayWidth;
    private TextView image_qrcode_tv;
    /**
     * Carries results of picked-image decoding back into the activity.
     */
    private UiHandler mUIhandler;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds it, which
     * is the main thread here because onCreate builds it. The activity methods it calls therefore
     * run on the main thread, whatever thread sends the message.
     */
    private static class UiHandler extends Handler {
        private static final int MSG_INVALID_CODE = 1000;
        private static final int MSG_DECODE_SUCCESS = 2000;
        private final CaptureOneActivity activity;
        public UiHandler(CaptureOneActivity mactivity) {
            this.activity = mactivity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message code travels in arg1, not in what; any other arg1 value is ignored.
            if (msg.arg1 == MSG_INVALID_CODE) {
                activity.showInvalidCodeView();
            } else if (msg.arg1 == MSG_DECODE_SUCCESS) {
                // For a success message, obj holds the full decoded text, which goes through the
                // same handling as a camera scan.
                String content = (String) msg.obj;
                activity.handleDecode(content);
            }
        }
    }
    static {
        // Runs once per process, when the class loads, so vector drawables can be loaded from
        // resources in this screen's views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        CameraManager.init(getApplication());
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        config = (ZxingConfig) bundle.get("zxingConfig");
        // The fallback default config keeps the beep settings below from failing on a null config.
        if (config == null) {
            config = new ZxingConfig();
        }
        // Held false while this screen lives; onDestroy sets it back to true.
        CareViewerApplication.needChangeNetStatus = false;
        setContentView(R.layout.activity_capture_one);
        viewfinderView = findViewById(R.id.viewfinder_view);
        scan_bottom_rl = findViewById(R.id.scan_bottom_rl);
        image_qrcode_tv = findViewById(R.id.image_qrcode_tv);
        deviceId = getIntent().getStringExtra("deviceId");
        // Defaults to 0 when the extra is missing, which matches none of the QRCODE_TYPE
        // constants.
        mQrCodeType = getIntent().getIntExtra("qrcode_type", 0);
        initView();
        // No surface exists yet, so the first onResume registers the surface callback instead of
        // opening the camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        beepManager.setPlayBeep(config.isPlayBeep());
        beepManager.setVibrate(config.isShake());
        // Built on the main thread so that image decode results are delivered there.
        mUIhandler = new UiHandler(this);
    }

    /**
     * Read-media-images permission, checked before the gallery picker is opened.
     */
    private String[] permission = new String[] { android.Manifest.permission.READ_MEDIA_IMAGES };

    private void initView() {
        ScreenUtils2.setStatusBarTranslucent(this, true);
        // 获取屏幕管理器
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 屏幕宽度（像素）
        mDisplayWidth = dm.widthPixels;

        findViewById(R.id.option_layout).setOnClickListener(this);
        scan_bottom_params = (ViewGroup.MarginLayoutParams) scan_bottom_rl.getLayoutParams();
        // The bottom panel sits 37dp below a 16:9 band of screen width. For example, a 1080 px
        // wide screen gives 1080*9/16 = 607 px (integer division), plus 37dp in pixels.
        scan_bottom_params.topMargin = ScreenUtils2.dp2px(this,37) + ((mDisplayWidth * 9) / 16);
        scan_bottom_rl.setLayoutParams(scan_bottom_params);

        // Only the add-device and share-device modes show the pick-from-image option; the DAC mode
        // scans with the camera only.
        if (mQrCodeType == QRCODE_TYPE_ADD_DEVICE || mQrCodeType == QRCODE_TYPE_SHARE_DEVICE) {
            image_qrcode_tv.setVisibility(View.VISIBLE);
            image_qrcode_tv.setOnClickListener(this);
        }
    }

    /**
     * Shown when the share request returns code 1165. Confirm clears the result overlay and
     * restarts decoding; the left button is hidden and cancel does nothing.
     */
    private void addDevice2Faild() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.show(new DialogCallback2() {

            @Override
            public void onConfirm() {
                viewfinderView.setResultShown(false);
                if (handler != null) {
                    handler.restartPreviewAndDecode();
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel() {

            }
        }).setTitle(getString(R.string.alert_title))
                .setContent(getString(R.string.qr_code_two_device))
                .setRightText(getString(R.string.ok_btn))
                .setRightTextColor(R.color.color_007AFF)
                .setLeftVisible(false)
                .setTitleTextColor(R.color.color_030303)
                .setTitleColor(R.color.color_333333);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new CameraManager is built on each resume, because onPause closed the driver of the
        // previous one.
        cameraManager = new CameraManager(getApplication());
        handler = null;
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        // If the surface survived the pause, the camera opens now; otherwise surfaceCreated opens
        // it when the surface appears.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        beepManager.updatePrefs();
        inactivityTimer.onResume();
    }

    @Override
    protected void onPause() {
        // The scan handler is stopped and cleared before the camera is closed, so that restart
        // calls, which check for null, do nothing while paused.
        if (handler != null) {
            handler.quit();
            handler = null;
            HmLog.i(TAG,"onPause set handler null");
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        // When a surface exists the callback stays registered, so surfaceDestroyed can still clear
        // hasSurface later.
        if (!hasSurface) {
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the false set in onCreate.
        CareViewerApplication.needChangeNetStatus = true;
        inactivityTimer.shutdown();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Returns null while paused or when the camera failed to open.
     */
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice if the callback fires more than once.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface before opening the camera.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void drawViewfinder() {
        viewfinderView.refresh();
    }

    /**
     * Entry point for decoded text, both from the camera path and from UiHandler for picked
     * images. It resets the inactivity timer and plays the configured beep or vibration before
     * parsing.
     */
    public void handleDecode(String rawResult) {
        HmLog.i("Code_rawResult", "rawResult = " + rawResult);

        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        codeStr(rawResult);
    }

    /**
     * Shows the progress dialog first. Every branch then either dismisses it, directly or through
     * showInvalidCodeView or restartScan, or leaves it up while a later step finishes. Any
     * exception, such as a bad hex number or a missing parameter, ends in the invalid-code dialog.
     */
    private void codeStr(String rawResult) {
        progressDialogs();
        String qrResult = rawResult;
        HmLog.i(TAG,"QR code = " + rawResult);
        try {
            if(rawResult.contains("flag=")){
                // Takes the text after "flag=", so the flag must be the last parameter.
                // "...?flag=20" yields "20", but "...?flag=20&x=1" yields "20&x=1" and falls to
                // default. With nothing after "flag=", split drops the empty tail, index 1 throws,
                // and the catch reports the code invalid.
                String[] substring = qrResult.split("flag=");
                new StringBuilder().append("handleDecode: flag:").append(substring[1]);
                switch (substring[1]) {
                    case "1":// ap直连
                        // mQrCodeType == QRCODE_TYPE_ADD_DEVICE:添加设备二维码流程
                        if (mQrCodeType == QRCODE_TYPE_ADD_DEVICE || mQrCodeType == QRCODE_TYPE_SHARE_DEVICE) {
                            Intent ap_intent = new Intent(CaptureOneActivity.this, ApDirectResetActivity.class);
                            dismissDialog();
                            startActivity(ap_intent);
                        } else {
                            showInvalidCodeView();
                        }
                        break;
                    case "2":// 添加设备
                        // mQrCodeType == QRCODE_TYPE_ADD_DEVICE:添加设备二维码流程
                        if (mQrCodeType == QRCODE_TYPE_ADD_DEVICE || mQrCodeType == QRCODE_TYPE_SHARE_DEVICE) {
                            Intent wf_intent = new Intent(CaptureOneActivity.this, QRAddMainActivity.class);
                            wf_intent.putExtra("qr_setwifi", false);
                            wf_intent.putExtra("device_type", "wifi_device");
                            dismissDialog();
                            startActivity(wf_intent);
                        } else {
                            showInvalidCodeView();
                        }
                        break;
                    case "10":// 传感器
                        if (mQrCodeType == QRCODE_TYPE_ADD_DAC) {
                            // Reads the hex values of dacid and dactype, each up to the next "&".
                            // For "dacid=1A2B&dactype=0C&flag=10" this gives dacId 0x1A2B = 6699
                            // and type 0x0C = 12.
                            String dacidsub = qrResult.substring(qrResult.indexOf("dacid=") + 6);
                            String[] dacids = dacidsub.split("&");
                            long dacId = Long.parseLong(dacids[0], 16);

                            String dactypesub = qrResult.substring(qrResult.indexOf("dactype=") + 8);
                            String[] dactypes = dactypesub.split("&");
                            int type = Integer.parseInt(dactypes[0], 16);

                            new StringBuilder().append("handleDecode dacId:").append(dacId).append(",dacType:").append(type);

                            addDAC(deviceId, type, dacId);
                        } else {
                            showInvalidCodeView();
                        }
                        break;
                    case "20": //分享设备/加入群组
                        if (mQrCodeType == QRCODE_TYPE_ADD_DEVICE || mQrCodeType == QRCODE_TYPE_SHARE_DEVICE) {
                            // Removes the flag parameter so the remaining text is used as the
                            // share request target; "?flag=20" is checked before "&flag=20".
                            if (qrResult.contains("?flag=20")) {
                                qrResult = qrResult.replace("?flag=20", "");
                            } else if (qrResult.contains("&flag=20")) {
                                qrResult = qrResult.replace("&flag=20", "");
                            }
                            // A network type of -1 means no connection. The request is skipped, a
                            // toast is shown and scanning resumes.
                            if (NetUtil.getNetworkType(CaptureOneActivity.this) == -1) {
                                showToast(getString(R.string.warnning_request_failed));
                                restartScan();
                                return;
                            }
                            // The request carries the current viewer user's id; the outcome
                            // arrives through the enqueue callbacks.
                            RetrofitManager.getInstance().getApi().shareToGroup(qrResult,
                                    new ShareToGroupReq(HMViewer.getInstance().getHmViewerUser().getUsrId()))
                                    .enqueue(new Callback<ShareToGroupResp>() {
                                        @Override
                                        public void onFailure(Call<ShareToGroupResp> call, Throwable t) {
                                            showToast(getString(R.string.warnning_request_failed));
                                            restartScan();
                                        }

                                        @Override
                                        public void onResponse(Call<ShareToGroupResp> call,
                                                               Response<ShareToGroupResp> response) {
                                            // Only successful HTTP responses are examined. A null
                                            // body just closes the progress dialog and does not
                                            // restart scanning.
                                            if (response.isSuccessful()) {
                                                ShareToGroupResp shareToGroupResp = response.body();
                                                if (shareToGroupResp == null) {
                                                    dismissDialog();
                                                    return;
                                                }
                                                new StringBuilder().append("shareToGroupResp.getCode() = ").append(shareToGroupResp
                                                        .getCode()).append("    response = ").append(response);
                                                // On code 1000 the progress dialog stays up during a
                                                // 3000 ms delay; then a success toast appears, event
                                                // 1066 is posted and the screen closes. Code 1165
                                                // opens the two-device dialog, and any other code
                                                // opens the error dialog, which does not restart
                                                // decoding.
                                                if (shareToGroupResp.getCode() == 1000) {
                                                    new Handler().postDelayed(
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    showToast(R.string.share_device_success_tips);
                                                                    EventBus.getDefault().post(new EventMessage<>(1066));
                                                                    finish();
                                                                }
                                                            }, 3000);
                                                } else if (shareToGroupResp.getCode() == 1165) {
                                                    dismissDialog();
                                                    addDevice2Faild();
                                                } else {
                                                    dismissDialog();
                                                    showErrorDialog();
                                                }
                                            } else {
                                                showToast(getString(R.string.warnning_request_failed));
                                                restartScan();
                                            }
                                        }
                                    });
                        } else {
                            showInvalidCodeView();
                        }
                        break;
                    case "30": // 管理员转让
                        if (mQrCodeType == QRCODE_TYPE_ADD_DEVICE || mQrCodeType == QRCODE_TYPE_SHARE_DEVICE) {
                            // Passes the unmodified raw text, flag included, to the owner-change
                            // screen.
                            Intent ap_intent = new Intent(CaptureOneActivity.this, HumanOwnerChangeActivity.class);
                            ap_intent.putExtra("qr_human_owner_change_url", rawResult);
                            dismissDialog();
                            startActivity(ap_intent);
                        } else {
                            showInvalidCodeView();
                        }
                        break;
                    case "50": // 登陆PC端
                        // This case runs in every mode. It extracts the auth value up to the next
                        // "&", so "...?auth=abc&flag=50" sends "abc" to the login screen.
                        dismissDialog();
                        String urlsub = qrResult.substring(qrResult.indexOf("auth=") + 5);
                        String[] urls = urlsub.split("&");
                        String url = urls[0];

                        Intent loginIntent = new Intent(CaptureOneActivity.this, QRLoginActivity.class);
                        loginIntent.putExtra("qr_login_url", url);
                        startActivity(loginIntent);
                        break;
                    default:
                        showInvalidCodeView();
                        break;
                }

            }else {
                // Codes without a flag are accepted only in DAC mode, and only when they contain
                // both "type=" and "id=".
                if (mQrCodeType == QRCODE_TYPE_ADD_DAC) {
                    if(qrResult.contains("type=") && qrResult.contains("id=")){
                        // The type is hex up to ";". The id starts four characters after "id=",
                        // skipping one character such as a quote, and ends at the next double
                        // quote. For example, type=0C;id="00FF" gives type 12 and id 255.
                        String typesub = qrResult.substring(qrResult.indexOf("type=") + 5);
                        String[] types = typesub.split(";");
                        int type = Integer.parseInt(types[0], 16);

                        String idssub = qrResult.substring(qrResult.indexOf("id=") + 4);
                        String[] ids = idssub.split("\"");
                        long id = Long.parseLong(ids[0], 16);

                        new StringBuilder().append("handleDecode dacType:").append(type).append(",dacId:").append(id);

                        addDAC(deviceId, type, id);
                    }else {
                        showInvalidCodeView();
                    }

                } else {
                    showInvalidCodeView();
                }
            }

        } catch (Exception e) {
            HmLog.i(TAG, "scan QR code exceotion: " + e.toString());
            showInvalidCodeView();
        }
    }

    /**
     * Checks the device's stored sensor list for the same id and type before sending anything. A
     * match shows the already-exists dialog without a command. Otherwise the command is sent with
     * the sensor switched on, and success opens the sensor setup screen.
     */
    public void addDAC(String deviceId, int type, long dacId) {
        List<DacInfo> dacInfoList = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDacInfoList();
        boolean isDACExist = false;
        // A null or empty list counts as no duplicate.
        if (dacInfoList != null && dacInfoList.size() > 0) {
            for (DacInfo dacInfo : dacInfoList) {
                if (dacInfo.getDacId() == dacId && dacInfo.getDacType() == type) {
                    isDACExist = true;
                    break;
                }
            }
        }
        if (isDACExist) {
            dismissDialog();
            openAddDACFailDialog(R.string.add_sensor_already_exist_error);
            return;
        }
        progressDialogs();
        DacSetting dacSetting = new DacSetting();
        dacSetting.setOpenFlag(DACSwitchStatus.OPEN.intValue());
        AddDacCommand command = new AddDacCommand(this, deviceId, type, dacId, dacSetting);
        command.execute(new CommandCallback() {
            @Override
            public void onError(HmError hmError) {
                dismissDialog();
                // A device-side already-exists error shows the same message as the local duplicate
                // check; all other errors share a generic failure message.
                if (hmError.intValue() == HmError.HM_ERR_DEV_EXIST.intValue()) {
                    openAddDACFailDialog(R.string.add_sensor_already_exist_error);
                } else {
                    openAddDACFailDialog(R.string.add_failed_tips);
                }
                // Keeps the result overlay up until the dialog button clears it and restarts
                // decoding.
                viewfinderView.setResultShown(true);
            }

            @Override
            public void onComplete() {
                dismissDialog();
                // After success, scanning is not restarted; the device id, sensor id and sensor
                // type go to the next screen.
                Intent addDACIntent = new Intent(CaptureOneActivity.this, AddDACActivity.class);
                addDACIntent.putExtra("deviceId", deviceId);
                addDACIntent.putExtra("dac_id", dacId);
                addDACIntent.putExtra("dac_type", type);
                startActivity(addDACIntent);
            }
        });
    }

    /**
     * The dialog button clears the result overlay and restarts decoding if a scan handler exists.
     */
    private void openAddDACFailDialog(int resId) {
        String msg = getString(resId);
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                viewfinderView.setResultShown(false);
                if (handler != null) {
                    handler.restartPreviewAndDecode();
                }
            }
        };
        showAlertDialog(msg, listener);
    }

    /**
     * The OK button only dismisses the dialog; decoding is not restarted.
     */
    private void showErrorDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View contentView = this.getLayoutInflater().inflate(
                R.layout.error_dialog_layout, null);
        contentView.findViewById(R.id.ok_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.setView(contentView);
        alertDialog.show();
    }

    /**
     * Used after network failures. It closes progress, clears the overlay and resumes decoding
     * without showing a dialog.
     */
    private void restartScan() {
        dismissDialog();
        viewfinderView.setResultShown(false);
        if (handler != null) {
            handler.restartPreviewAndDecode();
        }
    }

    /**
     * The overlay is shown even when the screen is finishing, but the dialog is skipped then. The
     * dialog button restarts decoding.
     */
    private void showInvalidCodeView() {
        dismissDialog();
        viewfinderView.setResultShown(true);
        if (this.isFinishing()) {
            return;
        }
        showAlertDialog(getString(R.string.qr_invalid), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (viewfinderView != null) {
                    viewfinderView.setResultShown(false);
                }
                if (handler != null) {
                    handler.restartPreviewAndDecode();
                }
            }
        });
    }

    /**
     * Returns early if the camera is already open, so the resume path and the surface path cannot
     * open it twice. If opening fails, a toast is shown and the handler stays null, which makes
     * later restart calls do nothing.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            // Precondition: a holder is required to open the camera driver.
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (handler == null) {
                handler = new ScanHandler(this, cameraManager);
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showToast(R.string.auth_album_permission);
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showToast(R.string.auth_album_permission);
        }
    }

    @Override
    public void onClick(View v) {
        // The close area finishes the screen. The image text opens a gallery picker with request
        // code 10 when the permission is held; otherwise it shows a toast and requests the
        // permission with code 1000.
        switch (v.getId()) {
            case R.id.option_layout:
                finish();
                break;
            case R.id.image_qrcode_tv:
                if (PermissionUtils.hasPermissions(this, permission)) {
                    Intent innerIntent = new Intent();
                    innerIntent.setAction(Intent.ACTION_GET_CONTENT);
                    innerIntent.setType("image/*");
                    startActivityForResult(innerIntent, 10);
                } else {
                    showToast(R.string.auth_album_permission);
                    PermissionUtils.requestPermission(this, permission, 1000);
                }
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick does nothing.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // Turns the content URI into a file path for the decoder.
            String imagePath = ImagePathUtils.getImagePath(this, uri);
            ImageDecoder imageDecoder = new ImageDecoder(imagePath, new ImageDecodeCallback() {
                @Override
                public void onDecodeSuccess(Result result) {
                    String qrResult = result.getText();
                    HmLog.d("ImageDecodeSuccess", "text = " + qrResult);
                    // Each outcome sends a fresh Message through mUIhandler, so handling happens
                    // on the main thread. The length check here keeps a code ending in "flag="
                    // from throwing.
                    Message msg = new Message();
                    if (qrResult.contains("flag=")) {
                        String[] substring = qrResult.split("flag=");
                        // From a picked image only flags 20 and 30 are accepted. Every other code,
                        // and any decode failure, is reported as invalid through MSG_INVALID_CODE.
                        if (substring.length > 1 && ("20".equals(substring[1]) || "30".equals(substring[1]))) {
                            msg.arg1 = UiHandler.MSG_DECODE_SUCCESS;
                            msg.obj = result.getText();
                            mUIhandler.sendMessage(msg);
                        } else {
                            msg.arg1 = UiHandler.MSG_INVALID_CODE;
                            mUIhandler.sendMessage(msg);
                        }
                    } else {
                        msg.arg1 = UiHandler.MSG_INVALID_CODE;
                        mUIhandler.sendMessage(msg);
                    }
                }
                @Override
                public void onDecodeFailed() {
                    HmLog.d("ImageDecodeSuccess", "error ImageDecodeFailed");
                    Message msg = new Message();
                    msg.arg1 = UiHandler.MSG_INVALID_CODE;
                    mUIhandler.sendMessage(msg);
                }
            });
            // Starts decoding; the result arrives only through the callbacks above.
            imageDecoder.start();

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onsetDACEvent(EventMessage eventMessage) {
        // Event code 1008 closes the scanner; other codes are ignored.
        if (eventMessage.getCode() == 1008) {
            finish();
        }
    }
}
