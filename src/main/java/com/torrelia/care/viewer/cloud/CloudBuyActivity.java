/*
 * Screen that shows the cloud-service purchase page in a WebView and hands page loading and
 * payment to the CloudPayHelper bean. That helper reports back through a CloudBuyHandler, whose
 * message codes drive the progress bar, the load-failure panel, the purchase-success flag and a
 * jump to the external store via toStoreTaobao. The back key and the back button share clickBack,
 * which records the stay time and then either steps back through web history or closes the screen,
 * setting RESULT_OK after a purchase. The lifecycle methods keep the helper's callbacks, the
 * loading dialog, any pending pay result and the page analytics in step with the screen.
 */
package com.torrelia.care.viewer.cloud;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.PushType;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.hm.base.BaseApplication;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.manager.StorageDirHelper;
import com.torrelia.care.viewer.setting.AlarmSettingActivity;
import com.torrelia.framwork.base.BridgeChromeClient;
import com.torrelia.framwork.bean.prop.ProductDetailsEntity;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.tools.AppUtils;
import com.torrelia.framwork.tools.DeviceUtils2;

import app.device.DeviceConfigManager;
import app.json.JsonUtils;
import app.shop.ShopAppLauncher;
import config.ServerUrls;
import listeners.BridgeCallback;
import annotation.ActivityAnnotation;
import event.EventMessage;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@ActivityAnnotation
@EActivity
public class CloudBuyActivity extends BaseActivity implements BridgeCallback {
    /**
     * Read from the source_page extra and sent with the analytics event when the user leaves.
     */
    private String sourcePage;
    /**
     * Set in onCreate; clickBack subtracts it from the current time to report the stay in whole
     * seconds.
     */
    private long stayStart;
    private static final String Tag = "CloudBuyActivity";
    /**
     * 购买云服务
     */
    @ViewById(resName = "cloud_buy_webview")
    WebView cloud_buy_webview;
    private BridgeChromeClient mChromeClient;
    @ViewById(resName = "webview_pb")
    ProgressBar webview_pb;

    @ViewById(resName = "load_fail_layout")
    LinearLayout load_fail_layout;
    private ProgressDialog loadingDialog;
    @Bean
    CloudPayHelper cloudBase;

    private boolean loadFail = false;
    /**
     * Cleared by handler code -1 and set again by the retry tap. While it is false, neither full
     * progress nor code 10 hides the failure panel, and back never steps through web history.
     */
    private boolean finsh_flag = true;

    private ShopAppLauncher mAlibc;

    /**
     * 标题上的线
     */
    @ViewById(resName = "title_line")
    ImageView title_line;
    /**
     * Set by handler code 1; once it is true, back closes the screen with RESULT_OK.
     */
    private boolean buySucess = false;



    /**
     * Always returns true, so onKeyDown treats the back key as handled.
     */
    private boolean clickBack(){
        // The stay event is tracked only while no purchase is in progress. For example, a start
        // time 95 500 ms ago gives a duration of "95", because integer division drops the
        // remainder.
        if(!cloudBase.getPurchasing()){
            String duration = String.valueOf((System.currentTimeMillis() - stayStart) / 1000);
            EventTracker.trackEnterCloudpage(this,sourcePage, DeviceManager.getInstance().isDeviceOnline(deviceId),duration);
        }
        cloudBase.onPurchaseEvent();
        if (buySucess || loadFail) {
            if (buySucess)
                setResult(Activity.RESULT_OK);
            finish();
        } else if (cloud_buy_webview.canGoBack() && finsh_flag) {
            cloud_buy_webview.goBack();
            if (cloudBase != null) {
                cloudBase.setPayFlag();
            }
        } else {
            finish();
        }
        return true;
    }

    private void commodityDataParsing(String functionId, String data) {
        // On devices matched by isHuaweiOrHonor that have neither of the two checked store apps
        // installed, the user is sent to the market listing for the first package instead of to
        // the product.
        if (DeviceUtils2.getInstance().isHuaweiOrHonor() && !AppUtils.isAppInstalled("com.taobao.taobao") &&
                !AppUtils.isAppInstalled("com.tmall.wireless")) {
            AppUtils.openMarketDetail(BaseApplication.getInstance(), "com.taobao.taobao", "com.huawei.appmarket");
        } else {
            ProductDetailsEntity entity = JsonUtils.fromJson(data, ProductDetailsEntity.class);
            // When fromJson yields null, the raw string is wrapped in an otherwise empty entity
            // (zero for its numeric field), so the store launch still goes ahead.
            if (entity == null) {
                entity = new ProductDetailsEntity("", "", "", "", "", 0, data, "");
            }
            toStoreTaobao(entity);
        }
    }

    /**
     * 加载购买云服务的地址
     */
    private void loadUrl() {
        DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDeviceInfo().getOsVersion();
        // The default address is formatted with the current language and with 1 when no device id
        // was passed, 2 otherwise.
        cloudUrl = String.format(ServerUrls.CARE_CLOUD_URL, HMUtil.getCurLanguage(), TextUtils.isEmpty(deviceId) ? 1 : 2);
        // A non-empty web_url extra overrides the default; if that address lacks the carecloud
        // path, the title text is blanked as well.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("web_url"))) {
            cloudUrl = getIntent().getStringExtra("web_url");
            if (!cloudUrl.contains("wap/carecloud/")) {
                titleText.setText("");
                opt_linlayout.setVisibility(View.INVISIBLE);
            }
        }
        // The option area is hidden in every case, not only for an overridden address.
        opt_linlayout.setVisibility(View.INVISIBLE);
        // cloudUrl is formatted once more with the current language before it is handed over, as
        // the retry tap also does. The helper gets this activity's handler for its results, the
        // WebView, and a callback that shows or hides the loading dialog unless the screen is
        // finishing.
        cloudBase.setCloudBase(this, deviceId, new CloudBuyHandler(this), String.format(cloudUrl, HMUtil.getCurLanguage()), 1000, cloud_buy_webview, new CloudPayHelper.ProgressDialogCallback() {
            @Override
            public void onDismissProgressDialog() {
                if(!isFinishing())
                    loadingDialog.dismiss();
            }

            @Override
            public void onShowProgressDialog() {
                if(!isFinishing())
                    loadingDialog.show();
            }
        });
        cloudBase.setTitleView(titleText);
        // Called last, once the helper already holds the WebView, the handler and the title view.
        cloudBase.initWebView();
    }

    private void openMotionDialog() {
        // Offers to open the alarm settings for this device; it is shown after a purchase when the
        // motion detector's own switch is off.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cloud_need_to_open_motion_title);
        builder.setMessage(R.string.cloud_need_to_open_motion_tips);
        builder.setNeutralButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                builder.create().dismiss();
                Intent intent = new Intent(CloudBuyActivity.this, AlarmSettingActivity.class);
                intent.putExtra("deviceId", deviceId);
                startActivity(intent);
            }
        });
        builder.show();
    }

    private void purchaseSuccess(){
        // Nothing happens for shared devices or when the device has no detector list.
        if(DeviceManager.getInstance().isSharedDevice(deviceId)){
            return;
        }
        List<DacInfo> dacInfoList = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDacInfoList();
        if(dacInfoList==null||dacInfoList.size()==0){
            return;
        }
        // Only the first motion-type detector is handled: its GIF push is switched on, and the
        // dialog opens if its own switch is not open.
        for (DacInfo dacInfo : dacInfoList) {
            if (dacInfo.getDacType() == DACDevice.MOTION.intValue()) {
                HmLog.i(TAG,"buy success to openGifPush");
                HMViewer.getInstance().getHmViewerDevice().setDACPushConfig(deviceId,
                        dacInfo.getDacType(), dacInfo.getDacId(), DACSwitchStatus.OPEN.intValue(), PushType.PUSH_GIF.intValue());
                if (dacInfo.getDacSetting().getOpenFlag() != DACSwitchStatus.OPEN.intValue()) {
                    openMotionDialog();
                }
                break;
            }
        }
    }



    private void playRewardedAd(String functionId) {
    }

    @Override
    public void onLoadingProgress(int progress) {
        setWebLoadingProgress(progress);
    }

    private void setWebLoadingProgress(int progress) {
        webview_pb.setProgress(progress);
        // At 100 or more the bar hides, and the failure panel hides too unless a load failure is
        // current.
        if (progress >= 100) {
            webview_pb.setVisibility(View.GONE);
            if (finsh_flag)
                load_fail_layout.setVisibility(View.GONE);
        } else {
            webview_pb.setVisibility(View.VISIBLE);
        }
    }

    @Click
    void load_fail_layout() {
        finsh_flag = true;
        loadFail = false;
        webview_pb.setProgress(0);
        webview_pb.setVisibility(View.VISIBLE);
        cloud_buy_webview.loadUrl(String.format(cloudUrl, HMUtil.getCurLanguage()));
    }

    private String deviceId;
    private String cloudUrl;

    private String mIsFirst;

    /**
     * Created from onCreate through loadUrl, so it is bound to the main looper; it maps the
     * helper's message codes onto the activity's fields and views.
     */
    private static class CloudBuyHandler extends Handler {
        private CloudBuyActivity activity;

        public CloudBuyHandler(CloudBuyActivity context) {
            WeakReference<CloudBuyActivity> weakReference = new WeakReference<CloudBuyActivity>(context);
            activity = weakReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after finish() has been called are dropped.
            if(activity.isFinishing()){
                return;
            }
            switch (msg.what) {
                // Code 0 carries the load progress in arg1.
                case 0:
                    int status = msg.arg1;
                    activity.setWebLoadingProgress(status);
                    break;
                // Code -1 marks a failed load and shows the retry panel. Code 2 only sets the
                // failure flag, so the next back press closes the screen.
                case -1:
                    activity.loadFail = true;
                    activity.finsh_flag = false;
                    activity.load_fail_layout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    activity.loadFail = true;
                    break;
                // Code 1 records the purchase and may switch on motion push.
                case 1:
                    activity.buySucess = true;
                    activity.purchaseSuccess();
                    break;
                case 2075:
                    String free_function_id = msg.getData().getString("functionId");
                    activity.playRewardedAd(free_function_id);
                    break;
                // Code 2076 carries the product data string that is opened in the store.
                case 2076:
                    String functionId = msg.getData().getString("functionId");
                    String data = msg.getData().getString("data");
                    activity.commodityDataParsing(functionId, data);
                    break;
                // Code 10 hides the failure panel and shows the title line, unless a load failure
                // is current.
                case 10:
                    if (activity.finsh_flag) {
                        activity.load_fail_layout.setVisibility(View.GONE);
                        activity.title_line.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A custom title feature has to be requested before super.onCreate and setContentView, so
        // this call comes first.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        // Resets the shared pay-result slot to the sentinel that onResume compares against, so
        // only a result delivered after this point is forwarded.
        BaseApplication.payResultCode = -10000;
        // When the screen is restored from saved state, it closes at once instead of rebuilding
        // the page.
        if (savedInstanceState == null) {
            setContentView(R.layout.cloud_buy_layout);
        } else {
            finish();
            return;
        }
        stayStart = System.currentTimeMillis();
        customTitleBar(R.layout.custom_title_bar_main, R.string.purchase_cloud_service_page_title, R.string.back_nav_item, R.string.cloud_service_list, 4);
        // Cleared here and set again in onDestroy, so the flag brackets this screen's lifetime.
        CareViewerApplication.needChangeNetStatus = false;
        deviceId = getIntent().getStringExtra("deviceId");
        sourcePage = getIntent().getStringExtra("source_page");
        // The dialog cannot be cancelled by the user while the helper is working; onStop dismisses
        // it if it is still shown.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        mIsFirst = StorageDirHelper.getInstance(this).isKeyFileMissing() ? "是" : "否";
        loadUrl();
        if(cloudBase!=null) {
            cloudBase.setStayDuration(System.currentTimeMillis());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return clickBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_layout) {
            clickBack();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("云服务");
        EventTracker.onResume(this);
        cloudBase.showToast(0);
        // On each resume, any value other than the sentinel set in onCreate is passed to the
        // helper's wxPayResult.
        if(BaseApplication.payResultCode != -10000){
            cloudBase.wxPayResult(BaseApplication.payResultCode);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd("云服务");
        EventTracker.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(cloudBase!=null) {
            // The helper's callbacks are registered again on every start.
            cloudBase.setCallback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CareViewerApplication.needChangeNetStatus = true;
        if(cloudBase!=null) {
            cloudBase.destory();
        }
        cloudBase.onPurchaseEvent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here keeps the dialog from outliving the visible screen.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @AfterViews
    void setViewProperty() {
        cloud_buy_webview.setHorizontalScrollBarEnabled(false);
        cloud_buy_webview.setVerticalScrollBarEnabled(false);
    }


    /**
     * 跳转淘宝
     */
    private void toStoreTaobao(final ProductDetailsEntity entity) {

        // The launcher and its chrome client are built once, on the first store jump, and reused
        // after that.
        if (mAlibc == null) {
            mChromeClient = new BridgeChromeClient(CloudBuyActivity.this);
            mAlibc = new ShopAppLauncher(this, cloud_buy_webview, mChromeClient);
        }
        //跳转淘宝的时候下载APP
        cloud_buy_webview.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (!AppUtils.isAppInstalled("com.taobao.taobao")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            }
            cloud_buy_webview.setWebChromeClient(mChromeClient);
            cloud_buy_webview.goBack();
        });
        mAlibc.launchProductDetail(this, entity);

    }

    @Override
    public void distribute(@NonNull String action, @NonNull String callbackName, @NonNull String callbackId) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that carry data are forwarded to verifyGooglePayOrder.
        if (data != null) {
            cloudBase.verifyGooglePayOrder(requestCode, resultCode, data);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyBackMain(EventMessage message) {
        switch (message.getWhat()) {
            case 1032:
                cloudBase.onPurchaseEvent();
                setResult(Activity.RESULT_OK);
                this.finish();
                break;
            default:
                break;
        }
    }
}
