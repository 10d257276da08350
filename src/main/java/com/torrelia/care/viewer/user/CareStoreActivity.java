/*
 * Hosts the store web page named by the "url" intent extra in a JavaScript-enabled WebView. Bridge
 * calls arrive in distribute by function name: check for shopping apps, open a product in
 * ShopAppLauncher, or open another page in CloudBuyActivity_. Payment results come back through
 * alipayHandler for one payment method and through a "com.torrelia.care.viewer.wxpay" broadcast
 * for the other. On success, both tell the page through JavaCallJS.buyCloudRspJson with code 1000.
 * finsh_flag records whether the last load failed, and it gates page reveal, back navigation and
 * the failure view.
 */
package com.torrelia.care.viewer.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.JsBridge.JSBridgeWebChromeClient;
import com.torrelia.care.viewer.JsBridge.JavaCallJS;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.cloud.CloudBuyActivity_;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.pay.weixin.SuborderChecker;
import com.torrelia.care.viewer.webview.WebDownloadListener;
import com.torrelia.framwork.base.BridgeChromeClient;
import com.torrelia.framwork.bean.SuborderRespData;
import com.torrelia.framwork.bean.prop.ProductDetailsEntity;
import com.torrelia.framwork.tools.AppUtils;

import androidx.annotation.NonNull;
import alipay.AlipayHelper;
import alipay.AlipayResult;
import listeners.BridgeCallback;
import app.json.JsonUtils;
import app.shop.ShopAppLauncher;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

public class CareStoreActivity extends BaseActivity implements JSBridgeWebChromeClient.LoadingProgressCallback, BridgeCallback {
    private WebView webView;
    String loadUrl;
    ProgressBar webview_pb;
    TextView titleText;
    LinearLayout load_fail_layout;
    /**
     * Becomes false in onReceivedError and true again only when the user taps the failure layout.
     * While it is false, the page stays hidden, back closes the activity, and progress 100 leaves
     * the failure view up.
     */
    boolean finsh_flag = true;
    private IntentFilter filter;
    private SuborderChecker weixinPay;

    private BridgeChromeClient mChromeClient;

    WebViewClient MyWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // onPageFinished also fires after a failed load, so the flag keeps the page hidden
            // behind the failure view.
            if (finsh_flag) {
                webView.setVisibility(View.VISIBLE);
                load_fail_layout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            finsh_flag = false;
            load_fail_layout.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CareStoreActivity.this);
            builder.setMessage("ssl cert invalid");
            builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede setContentView for the custom title to apply.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.care_store_main);
        customTitleBar(R.layout.custom_title_bar_main, R.string.client_title_is_none,
                R.string.back_nav_item, 0, 2);
        load_fail_layout = (LinearLayout) findViewById(R.id.load_fail_layout);
        load_fail_layout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(R.string.tabbar_find_tips);
        // Hides and disables the title bar's option area and shows its icon image instead.
        opt_linlayout.setVisibility(View.INVISIBLE);
        opt_linlayout.setEnabled(false);
        optBtn.setVisibility(View.GONE);
        opt_icon_image.setVisibility(View.VISIBLE);
        opt_icon_image.setImageResource(R.drawable.store_to_main);
        webview_pb = (ProgressBar) findViewById(R.id.webview_pb);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Every load goes to the network, so retrying after a failure never shows a cached copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        weixinPay = new SuborderChecker(this);

        loadUrl = getIntent().getStringExtra("url");
        HmLog.i(TAG, "store url is " + loadUrl);
        webView.loadUrl(loadUrl);
        webView.setWebViewClient(MyWebViewClient);
        webView.setDownloadListener(new WebDownloadListener(this));
        mChromeClient = new BridgeChromeClient(this);
        webView.setWebChromeClient(mChromeClient);


        // Payment results are posted to alipayHandler, which reads only messages with what == 2.
        alipay = new AlipayHelper(this, alipayHandler);

        filter = new IntentFilter();
        filter.addAction("com.torrelia.care.viewer.wxpay");
        filter.setPriority(1000);
        // On API 34 and later, a runtime-registered receiver must declare whether it is exported.
        // onDestroy chooses the unregister path with the same model test, so the two calls stay
        // paired.
        if (Build.VERSION.SDK_INT >= 34) {
            registerReceiver(broadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                Build.MODEL.contains("V1818A") &&
                Build.MODEL.contains("A3000") &&
                Build.MODEL.contains("A6000")) {
            LocalBroadcastManager.getInstance(this).registerReceiver(broadReceiver, filter);
        } else {
            registerReceiver(broadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.MODEL.contains("V1818A") && Build.MODEL.contains("A3000") && Build.MODEL.contains("A6000")) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadReceiver);
        } else {
            unregisterReceiver(broadReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout: {
                // Steps back in web history only while the last load succeeded. After a failure,
                // back closes the store instead.
                if (webView.canGoBack() && finsh_flag) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            }
            case R.id.load_fail_layout: {
                // Retry resets the flag and reloads the same url. Both views stay hidden until
                // onPageFinished reveals the WebView.
                finsh_flag = true;
                webView.loadUrl(loadUrl);
                load_fail_layout.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                break;
            }
            case R.id.option_layout: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onLoadingProgress(int progress) {
        webview_pb.setProgress(progress);
        if (progress >= 100) {
            webview_pb.setVisibility(View.GONE);
            if (finsh_flag)
                load_fail_layout.setVisibility(View.GONE);
        } else {
            webview_pb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onResume(this);
    }

    private String aliPayUUID;
    private AlipayHelper alipay;

    /**
     * 商品数据解析
     */
    private void commodityDataParsing(String payload) {
        ProductDetailsEntity productEntity;
        productEntity = JsonUtils.fromJson(payload, ProductDetailsEntity.class);
        toStoreTaobao(productEntity);
    }

    /**
     * 支付宝结果码转换为提示文字资源，未知结果码返回 0
     */
    private int getErrorMsg(String resultStatus) {
        int mError = 0;
        if (TextUtils.equals(resultStatus, "8000")) {
            mError = R.string.alipay_code_in_progress;
        } else if (TextUtils.equals(resultStatus, "4000")) {
            mError = R.string.alipay_code_fail;
        } else if (TextUtils.equals(resultStatus, "6001")) {
            mError = R.string.alipay_code_user_canceled;
        } else if (TextUtils.equals(resultStatus, "6002")) {
            mError = R.string.alipay_code_net_error;
        }
        return mError;
    }

    /**
     * Created on the main thread in field initialisation, so its messages run on the UI thread.
     * msg.obj must be the raw result string for AlipayResult to parse.
     */
    private Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                String resultStr = (String) msg.obj;

                AlipayResult payResult = new AlipayResult();
                payResult.parse(resultStr);
                HmLog.i(TAG, "store alipay result=" + payResult.toString());

                // Only status "9000" counts as a completed purchase and is reported to the page
                // with code 1000. Every other status only shows a toast.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    JavaCallJS.getInstacne().buyCloudRspJson(webView, 1000, aliPayUUID);
                } else {
                    int mErrorMsgId = 0;
                    //根据支付结果码获取错误提示  //包含网络等错误
                    mErrorMsgId = getErrorMsg(payResult.getResultStatus());
                    showToast(mErrorMsgId);
                }
            }
        }
    };

    private String wxPayUUID;

    private final BroadcastReceiver broadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.torrelia.care.viewer.wxpay")) {
                // A missing extra defaults to 1, so only an explicit 0 counts as success. Any
                // other code is only logged.
                int resultCode = intent.getIntExtra("resultCode", 1);
                HmLog.i(TAG, "weixin resultCode==" + resultCode);
                if (resultCode == 0) {// 支付成功
                    JavaCallJS.getInstacne().buyCloudRspJson(webView, 1000, wxPayUUID);
                }
            }
        }
    };

    private ShopAppLauncher mAlibc;
    SuborderRespData orderInfo;

    @Override
    public void distribute(@NonNull String function, @NonNull String dataId, @NonNull String data) {
        switch (function) {
            case "thirdPart":

                // True if either shopping app is installed. For example, with dataId 7 and one app
                // present, the page receives javascript:torrelia.success(7, '{"partcode":"1"}');.
                // dataId is inserted unquoted, so it must already be a valid JavaScript
                // expression.
                boolean enable =
                        (AppUtils.isAppInstalled("com.taobao.taobao") || AppUtils.isAppInstalled("com.tmall.wireless"));
                String result = "{\"partcode\":\"" + (enable ? 1 : 0) + "\"}";
                // 执行方法
                String url = "javascript:" + "torrelia.success(" + dataId + ", '" + result + "');";
                HmLog.e("storedistribute", "url = " + url);
                webView.loadUrl(url);
                break;
            case "sendProduct":
                commodityDataParsing(data);
                break;
            case "skipToOhterPages":
                // data must be JSON with a non-empty "url". A missing key throws JSONException,
                // which is caught and logged, and an empty url opens nothing.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String webUrl = jsonObject.getString("url");
                        if (!TextUtils.isEmpty(webUrl)) {
                            Intent intent = new Intent(this, CloudBuyActivity_.class);
                            intent.putExtra("deviceId", "");
                            intent.putExtra("web_url", webUrl);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        String message = "跳转失败 e = " + e.toString();
                        HmLog.e(TAG, message);
                    }
                }
                break;

        }
    }

    /**
     * Creates the ShopAppLauncher once and reuses it for later products.
     */
    private void toStoreTaobao(ProductDetailsEntity productEntity) {
        if (mAlibc == null) {
            mAlibc = new ShopAppLauncher(this, webView, mChromeClient);
        }
        // Replaces the WebDownloadListener set in onCreate for the rest of this activity's life. A
        // download link opens in an external browser only when the Taobao app is missing. The
        // listener then reinstalls mChromeClient and steps the WebView back one page.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            if (!AppUtils.isAppInstalled("com.taobao.taobao")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            }

            webView.setWebChromeClient(mChromeClient);
            webView.goBack();
        });
        mAlibc.launchProductDetail(this, productEntity);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning activity, whatever the request or result code, and passes the
        // current user id to the page's callbackForLogin.
        webView.loadUrl("javascript:" + "callbackForLogin('" + HMViewer.getInstance().getHmViewerUser().getUsrId() + "')");
    }

}
