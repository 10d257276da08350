/*
 * Runs cloud-service and SMS purchases started from a JavaScript page in a WebView. Page calls
 * arrive through the CloudJsCallback methods, which parse the page's JSON into payment beans, ask
 * the server for a sub-order, and hand it to the Alipay, Google Play, PayPal or WeChat flow chosen
 * by its platform string. Alipay, Google Play and WeChat results go through verifyOrder, which
 * reports the order as paid to the server, and then through showOrderToast, which tracks the
 * result, answers the page and signals the host through viewHandler. setCloudBase must run before
 * anything else, since most methods dereference the context, device id, handler, WebView and
 * dialog callback it stores. Google Play prices are queried for in-app products first and then for
 * subscriptions, with the results collected in shared lists.
 */
package com.torrelia.care.viewer.cloud;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.vending.billing.util.BillingHandler;
import com.google.gson.reflect.TypeToken;
import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.UserVCardInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.DacStatusCallback;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACStatusType;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.hm.base.BaseApplication;
import com.torrelia.care.modelBean.UserOrderBean;
import com.torrelia.care.network.bean.CardPayInfo;
import com.torrelia.care.network.bean.PaidOrderReq;
import com.torrelia.care.network.bean.PaidOrderResp;
import com.torrelia.care.network.bean.PayInfoBean;
import com.torrelia.care.network.bean.PayforCardReq;
import com.torrelia.care.network.bean.PayforCardResp;
import com.torrelia.care.network.bean.SuborderReqBean;
import com.torrelia.care.network.bean.UserLoginInfo;
import com.torrelia.care.network.manager.RetrofitManager;
import com.torrelia.care.viewer.JsBridge.JSBridge;
import com.torrelia.care.viewer.JsBridge.JSBridgeWebChromeClient;
import com.torrelia.care.viewer.JsBridge.JavaCallJS;
import com.torrelia.care.viewer.JsBridge.callback.CloudJsCallback;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.cloud.googlePay.model.GooglePayViewModle;
import com.torrelia.care.pay.GooglePlayInfo;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.manager.StorageDirHelper;
import com.torrelia.care.viewer.pay.weixin.SuborderChecker;
import com.torrelia.care.viewer.setting.AlarmSettingActivity;
import com.torrelia.care.viewer.webview.GPRSWebViewActivity;
import com.torrelia.framwork.bean.CloudServiceByOrderReq;
import com.torrelia.framwork.bean.SuborderRespBean;
import com.torrelia.framwork.bean.SuborderRespData;
import com.torrelia.framwork.jsbridge.callBack.JsCallbackSender;
import com.torrelia.framwork.manager.ChargeManager;
import com.torrelia.framwork.manager.CloudServiceManager;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.manager.HttpClientManager;
import com.torrelia.care.network.JsonSerializer;
import com.torrelia.framwork.tools.AppUtils;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.DateUtils;
import com.torrelia.framwork.utiles.MessageDialog;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.ScreenUtils2;

import alipay.AlipayHelper;
import alipay.AlipayResult;
import billing.PurchaseFlowCallback;
import app.cloud.CloudServiceApi;
import config.ServerUrls;
import app.device.DeviceConfigManager;
import event.EventMessage;
import listeners.DialogCallback2;
import org.androidannotations.annotations.Background;
import config.UserConfigManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.litepal.LitePal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EBean
public class CloudPayHelper implements JSBridgeWebChromeClient.LoadingProgressCallback, CloudJsCallback {

    /**
     * Values for buyType. Only BUY_TYPE_SMS changes behaviour in this class: it lets
     * requestNewOrder skip the check that the device is online.
     */
    public static final int BUY_TYPE_CLOUD = 1000;
    public static final int BUY_TYPE_SMS = 1001;
    private final String TAG = CloudPayHelper.class.getSimpleName();
    private final String PAYPLATFORM_PAYPAL = "paypal";
    private final String PAYPLATFORM_ALIPAY = "alipay";
    private final String PAYPLATFORM_GOOGLE = "google";
    private final String PAYPLATFORM_WEIXIN = "weixin";
    private final int PAY_SUCCESS = 1000;
    /**
     * Also used as a message code in googlePayHandler, where it sends the page the product list
     * without Google prices.
     */
    private final int PAY_FAILED = -1;
    /**
     * Created in setCloudBase. Used only to check a WeChat sub-order before payment.
     */
    private SuborderChecker weixinPay;
    private AlipayHelper alipay;
    /**
     * The latest payment request parsed by buyCloudServiceByMoney. onPurchaseEvent reads its poid
     * and platform when it reports tracking.
     */
    private PayInfoBean mPayInfoBean;
    /**
     * The host activity's handler. This class sends it these codes: 0 (load progress in arg1), 1
     * (after a successful payment), 2 (after an Alipay or PayPal failure), -1 (page load error),
     * 10 (page finished, URL in obj), 11 (flow info), 10000, 2075 and 2076. What each code does is
     * decided by the host.
     */
    private Handler viewHandler;
    private Context context;
    private String deviceId;
    private String poid;
    private String webUrl;
    private int buyType;
    private int msgNum;
    private WebView cloud_webview;
    /**
     * Sub-order data from the latest accepted create or repay reply. requestNewOrder clears it
     * before each new request, so wxPayResult can tell whether an order currently exists.
     */
    private SuborderRespData orderInfo;
    private TextView titleView;
    private ProgressDialogCallback progressDialogCallback;
    private GooglePayViewModle mGooglePayViewModel;
    private BillingHandler billingHandler;
    //付费成功后，避免多次回调造成订单多次验证
    private String lastOrderNo;
    /**
     * Order number of the payment in progress. startPay sets it, and every later verifyOrder call
     * and JavaScript payment callback uses it.
     */
    private String curOrderNo;
    private String currency;
    private String price;
    /**
     * Outcome of the latest payment. showOrderToast writes it just before onPurchaseEvent reads it
     * for tracking.
     */
    private boolean payResult;
    /**
     * Set to true when the page starts a money or web payment. Read through getPurchasing and not
     * cleared anywhere in this class.
     */
    private boolean isPurchasing;
    /**
     * True while a PayPal payment is open. While it is true, buyCloudServiceByMoney refuses new
     * Google or PayPal orders. It is cleared by setPayFlag, destory, paidSuccessForPayPal and
     * every showOrderToast call.
     */
    private boolean payPalFlag;
    private long stayStartTime;
    /**
     * onPurchaseEvent subtracts this value from the current time in milliseconds and divides by
     * 1000. It is therefore used as a starting instant, not as a length of time.
     */
    private long stayDuration;
    /**
     * JavaScript callback ids, saved when the page starts a money payment, a web (MWEB) payment or
     * a card payment. Results that arrive later are routed back to the matching page function
     * through them.
     */
    private String moneyPayFunId;
    private String webPayFunId;
    private String cardFunId;
    private int GET_PRICE_TIMEOUT = 10 * 1000;
    /**
     * Set only by getPriceTimeout. Once it is true, googlePayHandler stops sending price replies,
     * because the page has already received the fallback list.
     */
    private boolean isTimeout;
    /**
     * SkuDetails returned by Google Play. An in-app query replaces the contents and a subscription
     * query appends to them. startGooglePay searches this list to find the product to launch.
     */
    private List<SkuDetails> mSkuDetailsList = new ArrayList<>();
    /**
     * Products parsed from the page's JSON. This is the list sent back without prices on failure
     * or timeout, and the list that priced SKUs are matched against.
     */
    private List<GooglePlayInfo> googlePlayInfoList;
    /**
     * Priced products collected across queries. The list is created once and only appended to in
     * this class, so entries from earlier queries stay in it.
     */
    private List<GooglePlayInfo> responseGooglePlayInfo;
    /**
     * SKU ids grouped by Google Play type, under the keys inapp and subs. A key is present only
     * when its list holds at least one id.
     */
    private Map<String, List<String>> mMap;
    /**
     * Callback id for price replies. get4GDeviceListInfo also overwrites it.
     */
    private String obtainPriceFunId;

    /**
     * Set when the WebView follows a link, and cleared on a load error or through reSetFaildFlag.
     * While it is true, every finished page is reported to the host as message 10 with its URL.
     */
    boolean isFaild = false;
    /**
     * Allows one retry of a SKU query after response code 6. It is cleared after that retry and
     * never set back, so the retry happens at most once per helper.
     */
    private boolean isConnectGoogle = true;

    /**
     * Clears the PayPal lock so Google and PayPal orders can be placed again. showOrderToast calls
     * it after every result.
     */
    public void setPayFlag() {
        payPalFlag = false;
    }

    /**
     * Handler bound to the looper of the thread that creates this helper, and it delivers Google
     * Play results there. Every message first removes the pending price-timeout runnable. Code 1
     * sends the priced list, 2 verifies the PaidOrderReq in obj, 3 and 4 only hide the dialog, and
     * PAY_FAILED sends the unpriced list. Price replies are suppressed once the timeout has fired.
     */
    private Handler googlePayHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            googlePayHandler.removeCallbacks(getPriceTimeout);
            switch (msg.what) {
                case 1:
                    if (!isTimeout) {
                        JavaCallJS.getInstacne().obtainGooglePlayPriceCallback(cloud_webview, (List<GooglePlayInfo>) msg.obj, obtainPriceFunId);
                    }
                    break;
                case 2:
                    PaidOrderReq req = (PaidOrderReq) msg.obj;
                    verifyOrder(req.getOrderno(), req.getPayedid(), PAYPLATFORM_GOOGLE);
                    break;
                case 3:
                    dismissProgressDialog();
                    break;
                case 4:
                    dismissProgressDialog();
                    break;
                case PAY_FAILED:
                    if (!isTimeout) {
                        JavaCallJS.getInstacne().obtainGooglePlayPriceCallback(cloud_webview, googlePlayInfoList, obtainPriceFunId);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards, which does
            // nothing for a plain Handler.
            return false;
        }
    });
    /**
     * Receives Alipay results from AlipayHelper as message 2, with the raw result string in obj.
     * Only status 9000 goes on to server verification, with the parsed result text used as the
     * transaction id. Any other status hides the dialog, sends message 2 to the host and shows the
     * text for that status.
     */
    private Handler aliPayHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    String output = (String) msg.obj;
                    AlipayResult result = new AlipayResult();
                    result.parse(output);
                    HmLog.i(TAG, "cloud alipay result=" + result.toString());
                    if (TextUtils.equals(result.getResultStatus(), "9000")) {
                        verifyOrder(curOrderNo, result.getResult(), PAYPLATFORM_ALIPAY);
                    } else {
                        dismissProgressDialog();
                        viewHandler.sendEmptyMessage(2);
                        showOrderToast(false, getErrorMsg(result.getResultStatus()));
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Fallback for a slow price query. It marks the query as timed out and sends the page the
     * parsed products without Google prices.
     */
    Runnable getPriceTimeout = new Runnable() {
        @Override
        public void run() {
            isTimeout = true;
            JavaCallJS.getInstacne().obtainGooglePlayPriceCallback(cloud_webview, googlePlayInfoList, obtainPriceFunId);
        }
    };

    /**
     * Maps an Alipay status string to a message resource. An unrecognised status returns 0, and
     * showOrderToast then replaces it with the generic payment failure text.
     */
    private int getErrorMsg(String code) {
        if (TextUtils.equals(code, "8000")) {
            return R.string.alipay_code_in_progress;
        } else if (TextUtils.equals(code, "4000")) {
            return R.string.alipay_code_fail;
        } else if (TextUtils.equals(code, "6001")) {
            return R.string.alipay_code_user_canceled;
        } else if (TextUtils.equals(code, "6002")) {
            return R.string.alipay_code_net_error;
        } else {
            return 0;
        }
    }

    /**
     * Sets the PayPal lock, warns the user that a payment is in progress, and passes the sub-order
     * to the page's web-payment callback, which carries out the PayPal step. The outcome comes
     * back later through onNoticePaypalStatus.
     */
    @UiThread
    void startPayPal(SuborderRespData data) {
        payPalFlag = true;
        openDialogMessage(R.string.alert_title, R.string.cloud_paypal_paying);
        dismissProgressDialog();
        HmLog.i(TAG, "paypal curOrderNo=======" + curOrderNo);
        JavaCallJS.getInstacne().payPalCallback(cloud_webview, webPayFunId, data);
    }

    /**
     * When SuborderChecker rejects the sub-order, the user sees the tip that WeChat is not
     * installed. The result of a WeChat payment reaches this class through wxPayResult.
     */
    @UiThread
    void startWeiXinPay(SuborderRespData data) {
        if (!weixinPay.isSuborderValid(data)) {
            showToast(R.string.wxclient_is_not_installed_tips);
        }
    }

    /**
     * Launches a Google Play purchase for productId. The older BillingHandler is used when one is
     * set. With the view model, the product must already be in mSkuDetailsList from an earlier
     * price query, otherwise nothing starts. Only the first SkuDetails with a matching SKU
     * launches a flow, because of the break after it.
     */
    @UiThread
    void startGooglePay(String productId) {
        if (billingHandler != null) {
            HmLog.i(TAG, "google play curOrderNo=======" + curOrderNo);
            billingHandler.doGooglePay(productId, curOrderNo);
        }
        if (mGooglePayViewModel != null) {
            HmLog.i(TAG, "google play curOrderNo=======" + curOrderNo);
            for (SkuDetails details : mSkuDetailsList) {
                if (!TextUtils.isEmpty(productId) && productId.equals(details.getSku())) {
                    mGooglePayViewModel.launchBillingFlowForDetails(details, new PurchaseFlowCallback() {
                        @Override
                        public void onUserCancelled() {
                            // A user cancellation is reported as a failed payment with the generic
                            // failure text.
                            showOrderToast(false, 0);
                        }

                        @Override
                        public void onError(int responseCode, @NonNull String debugMessage) {
                            HmLog.d("mGooglePayViewModel1", "responseCode = " + responseCode + "debugMessage" + debugMessage);
                        }

                        @Override
                        public void onPurchasesUpdated(@NonNull List<? extends Purchase> purchases, @NonNull String debugMessage) {
                            HmLog.d("mGooglePayViewModel1", "purchases = " + purchases);
                            for (Purchase purchase : purchases) {
                                String skuType = "";
                                for (SkuDetails skuDetails : mSkuDetailsList) {
                                    for (String skuId : purchase.getSkus()) {
                                        if (skuId.equals(skuDetails.getSku())) {
                                            skuType = skuDetails.getType();
                                            break;
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(skuType)) {
                                    confirmPurchase(purchase, skuType);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onResponseCode(int responseCode) {
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * In-app products are consumed and subscriptions are acknowledged, and only then is the order
     * verified, with the purchase JSON as the transaction id. verifyOrder runs whatever the
     * BillingResult says. A type other than inapp or subs does nothing.
     */
    private void confirmPurchase(Purchase purchase, String type) {
        if (type.equals("inapp")) {
            //购买成功
            mGooglePayViewModel.consumePurchase(purchase, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    verifyOrder(curOrderNo, purchase.getOriginalJson(), "google");
                }
            });
        } else if (type.equals("subs")) {
            //购买成功
            mGooglePayViewModel.acknowledgePurchaseIfNeeded(purchase, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    verifyOrder(curOrderNo, purchase.getOriginalJson(), "google");
                }
            });
        }
    }

    /**
     * Runs on a background thread. It resets the application-wide payResultCode and checks that
     * the device can be paid for, unless the request carries a phone number or this is an SMS
     * purchase. It then posts a sub-order request and passes the reply to startPay. A did sent by
     * the page takes precedence over the helper's deviceId.
     */
    @Background
    void requestNewOrder(PayInfoBean bean, boolean isMweb) {
        BaseApplication.getInstance().payResultCode = -10000;
        if (TextUtils.isEmpty(bean.getPhoneNo()) && buyType != BUY_TYPE_SMS && !checkDeviceState(TextUtils.isEmpty(bean.getDid()) ? deviceId : bean.getDid())) {
            return;
        }
        SuborderReqBean reqBean = createSuborderReq(TextUtils.isEmpty(bean.getDid()) ? deviceId : bean.getDid(), bean.getPlatform(), bean.getPoid());
        // MWEB requests come from onBuyCloudServiceWebscr and pass on the page's show_url.
        if (isMweb) {
            reqBean.setTrade_type("MWEB");
            reqBean.setShow_url(bean.getShow_url());
        }
        if (reqBean != null) {
            reqBean.setIccid(bean.getPhoneNo());
            this.poid = bean.getPoid();
            this.price = bean.getPrice();
            this.currency = bean.getCurrency_symbol();
            showProgressDialog();
            // Cleared so that a wxPayResult arriving late cannot verify the previous order.
            orderInfo = null;

            RetrofitManager.getInstance().getApi().getSuborder(ServerUrls.SUBORDER_URL, reqBean).enqueue(new Callback<SuborderRespBean>() {
                @Override
                public void onResponse(Call<SuborderRespBean> call, Response<SuborderRespBean> response) {
                    if (response.isSuccessful()) {
                        // An HTTP success still goes through startPay, which checks the code in
                        // the body before any payment starts.
                        dismissProgressDialog();
                        SuborderRespBean suborderRespBean = response.body();
                        startPay(suborderRespBean, bean);
                        return;
                    } else {
                        createOrderFail();
                    }

                }

                @Override
                public void onFailure(Call<SuborderRespBean> call, Throwable t) {
                    createOrderFail();
                    t.printStackTrace();
                }
            });
        }
    }

    /**
     * Accepts a reply only when its code is 1000 and it carries data. It then records the order
     * number and dispatches on the platform taken from the page's request. A platform string that
     * matches no case starts no payment, and the dialog is already hidden by then.
     */
    private void startPay(SuborderRespBean suborderRespBean, PayInfoBean bean) {
        if (suborderRespBean != null && suborderRespBean.getCode() == 1000 && suborderRespBean.getData() != null) {
            orderInfo = suborderRespBean.getData();
            curOrderNo = orderInfo.getOrderno();
            String platform = bean.getPlatform();
            switch (platform) {
                case PAYPLATFORM_ALIPAY:
                    EventTracker.trackCloudPayMethod(context, "支付宝");
                    startAliPay(orderInfo.getPackageValue());
                    break;
                case PAYPLATFORM_GOOGLE:
                    EventTracker.trackCloudPayMethod(context, "谷歌支付");
                    startGooglePay(bean.getGoogle_key());
                    break;
                case PAYPLATFORM_PAYPAL:
                    EventTracker.trackCloudPayMethod(context, "Paypal");
                    startPayPal(orderInfo);
                    break;
                case PAYPLATFORM_WEIXIN:
                    EventTracker.trackCloudPayMethod(context, "微信");
                    startWeiXinPay(orderInfo);
                    break;
            }
        } else {
            createOrderFail();
        }
    }

    /**
     * showToast hides the dialog as well, so the extra dismiss here only matters when the toast is
     * suppressed.
     */
    private void createOrderFail() {
        dismissProgressDialog();
        showToast(R.string.create_orderid_fail);
    }

    /**
     * Fills the fields that every sub-order request shares: device id, the logged-in user id,
     * product id, app and company ids, and the current language code as a string.
     */
    private SuborderReqBean createSuborderReq(String did, String platform, String poid) {
        SuborderReqBean reqBean = new SuborderReqBean();
        reqBean.setDid(did);
        reqBean.setUid(HMViewer.getInstance().getHmViewerUser().getUsrId());
        reqBean.setPoid(poid);
        reqBean.setApp_id("YOUR_APP_ID");
        reqBean.setCompany_id("YOUR_COMPANY_ID");
        reqBean.setLanguage(String.valueOf(HMUtil.getCurLanguage()));
        reqBean.setPlatform(platform);
        return reqBean;
    }

    /**
     * Needs setCloudBase, and setTitleView if the title should update, to have run first. It
     * enables JavaScript and DOM storage for the page, turns off caching so each load comes from
     * the network, and registers this object with JSBridge for page calls. It also installs
     * clients that report progress, finished pages and load errors to the host.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        WebSettings webSettings = cloud_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(true);
        JSBridgeWebChromeClient jsWebChromeClient = new JSBridgeWebChromeClient(this);
        JSBridge.getInstance().registerCloudJsCallback(this);
        // Prevents the WebView from saving its own state when the host activity saves instance
        // state.
        cloud_webview.setSaveEnabled(false);
        jsWebChromeClient.setTitle(titleView);
        cloud_webview.setWebChromeClient(jsWebChromeClient);

        cloud_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Records that the page navigated by itself. Returning super's result leaves the
                // navigation in this WebView.
                isFaild = true;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (isFaild) {
                    viewHandler.sendMessage(viewHandler.obtainMessage(10, url));
                }
                // Reset on every finished page, including internal navigations.
                stayStartTime = System.currentTimeMillis();
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                HmLog.d("onReceivedError", "errorCode = " + errorCode + "  description = " + description + "    failingUrl = " + failingUrl
                        + "     webview.info  = " + view.toString());
                dismissProgressDialog();
                isFaild = false;
                // A load error hides any dialog and tells the host with message -1. It also clears
                // isFaild, so the next finished page is not reported.
                viewHandler.sendEmptyMessage(-1);

            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                HmLog.d("onReceivedHttpError", "request = " + request + "        errorResponse = " + errorResponse.toString()
                        + "     webview.info = " + view.toString());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });
        HmLog.d("webviewLoad", webUrl);
        cloud_webview.loadUrl(webUrl);
    }

    /**
     * Does nothing when no callback was supplied. The same holds for dismissProgressDialog.
     */
    @UiThread
    void showProgressDialog() {
        if (progressDialogCallback != null) {
            progressDialogCallback.onShowProgressDialog();
        }
    }

    @UiThread
    void dismissProgressDialog() {
        if (progressDialogCallback != null) {
            progressDialogCallback.onDismissProgressDialog();
        }
    }

    /**
     * Always hides the dialog first. A resource id of 0, or a host whose handler is a
     * GPRSWebViewActivity.GprsHandler, shows nothing.
     */
    @UiThread
    public void showToast(int resId) {
        dismissProgressDialog();
        if (resId != 0 && !(viewHandler instanceof GPRSWebViewActivity.GprsHandler)) { // GPRS不需要提示
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    @UiThread
    public void showToast(String msg) {
        dismissProgressDialog();
        if (CommonUtils.isNotEmpty(msg) && !(viewHandler instanceof GPRSWebViewActivity.GprsHandler)) { // GPRS不需要提示
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The single place a payment result is reported. On success it records payResult, tracks the
     * purchase, passes the order number to the page's money-payment callback, creates the key file
     * and sends message 1 to the host. On failure it tracks the failure and uses strId or the
     * generic failure text. Both paths show a toast and clear the PayPal lock.
     */
    @UiThread
    void showOrderToast(boolean isSuccess, int strId) {
        int resId;
        // The tracking label comes from isKeyFileMissing before createKeyFile runs on the success
        // path, so it reflects the state before this payment.
        boolean keyFileIsExisting = StorageDirHelper.getInstance(context).isKeyFileMissing();
        String downloadfileString = keyFileIsExisting ? "是" : "否";
        if (isSuccess) {
            payResult = true;
            onPurchaseEvent();
            // The currency falls back to the ￥ sign when the page sent none.
            EventTracker.trackCloudPay(context, "成功", downloadfileString, currency != null ? currency : "￥");
            JavaCallJS.getInstacne().buyCloudServiceCallback(cloud_webview, curOrderNo, moneyPayFunId);
            StorageDirHelper.getInstance(context).createKeyFile();
            viewHandler.sendEmptyMessage(1);
            resId = R.string.order_paid_success;
        } else {
            EventTracker.trackCloudPay(context, "失败", downloadfileString, currency != null ? currency : "￥");
            payResult = false;
            onPurchaseEvent();
            resId = strId != 0 ? strId : R.string.order_paid_fail;
        }
        showToast(resId);
        setPayFlag();
    }

    /**
     * Runs on a background thread. The order is stored locally with LitePal before it is reported,
     * so a record remains if the request fails. On code 1000 the current time is saved under
     * deviceId in the file_common preferences, the local record for that order is deleted and
     * success is shown.
     */
    @Background
    void verifyOrder(String orderNo, String transationId, String platform) {
        // 同一订单只验证一次
        if (orderNo.equals(lastOrderNo)) {
            return;
        }
        // Set before the request is sent, so a later call for the same order number returns early
        // even if this verification fails.
        lastOrderNo = orderNo;
        showProgressDialog();
        UserOrderBean bean = new UserOrderBean(orderNo, transationId, platform);
        bean.save();
        PaidOrderReq paidOrderReq = new PaidOrderReq(orderNo, transationId, platform);
        RetrofitManager.getInstance().getApi().paidOrder(ServerUrls.PAID_ORDER_URL, paidOrderReq).enqueue(new Callback<PaidOrderResp>() {
            @Override
            public void onResponse(Call<PaidOrderResp> call, Response<PaidOrderResp> response) {
                if (response.isSuccessful()) {
                    PaidOrderResp result = response.body();
                    if (result != null && result.getCode() == 1000) {
                        PreferenceHelper.getInstance(context, "file_common").putString(deviceId, DateUtils.getCurrentTime());
                        String[] conditions = {"orderno = ?", orderNo};
                        LitePal.deleteAll(UserOrderBean.class, conditions);
                        showOrderToast(true, 0);
                        return;
                    }
                }
                // An unsuccessful HTTP status, an empty body or any code other than 1000 is
                // reported as a failed payment.
                showOrderToast(false, 0);

            }

            @Override
            public void onFailure(Call<PaidOrderResp> call, Throwable t) {
                showOrderToast(false, 0);

            }
        });
    }

    /**
     * A device in SIM mode passes even when it is offline. Otherwise the device must be online,
     * and a failed check shows the offline tip and hides the dialog.
     */
    boolean checkDeviceState(String deviceId) {
        if (DeviceManager.getInstance().isSimModeOn(deviceId)) {
            return true;
        }
        if (DeviceManager.getInstance().isDeviceOnline(deviceId)) {
            return true;
        }
        showToast(R.string.purchase_cloudservice_tips_when_offline);
        return false;
    }

    /**
     * Receives the sub-order's package value. The result comes back to aliPayHandler.
     */
    public void startAliPay(String orderInfo) {
        alipay.pay(orderInfo, "");
    }

    /**
     * Must be called first, and with an Activity as the context, because AlipayHelper and the
     * Google billing view model are built with it cast to Activity. Stores everything later
     * callbacks depend on, and starts the billing client.
     */
    public void setCloudBase(Context context, String deviceId, Handler viewHandler, String webUrl, int buyType, WebView webview, ProgressDialogCallback progressDialogCallback) {
        this.context = context;
        this.deviceId = deviceId;
        this.viewHandler = viewHandler;
        this.webUrl = webUrl;
        this.buyType = buyType;
        this.cloud_webview = webview;
        this.progressDialogCallback = progressDialogCallback;
        alipay = new AlipayHelper((Activity) context, aliPayHandler);
        weixinPay = new SuborderChecker(context);
        HmLog.i(TAG, "webUrl is " + webUrl);
        mGooglePayViewModel = GooglePayViewModle.getInstance((Activity) this.context).initBillingClient();
    }

    /**
     * Does anything only after setCloudBase has run. It clears the PayPal lock and releases the
     * older BillingHandler. The view model and the JSBridge registration are left unchanged.
     */
    public void destory() {
        if (context == null) {
            return;
        }
        payPalFlag = false;
        if (billingHandler != null) {
            billingHandler.destroy();
            billingHandler = null;
        }
    }

    /**
     * The dialog is shown only while the activity is not finishing. Exceptions from casting,
     * building or showing it are printed and not passed on.
     */
    public void openDialogMessage(final int titleString, final int messageString) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(titleString);
            builder.setMessage(messageString);
            builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().dismiss();

                }
            });
            if (!((Activity) context).isFinishing()) {
                builder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pays an existing order again. The same JSON is parsed twice: once as a repay request tagged
     * with the current user, and once as payment info for startPay. The repay call runs on the IO
     * scheduler and its reply is handled on the main thread, where the money callback id is saved
     * and startPay dispatches by platform.
     */
    @Override
    public void buyCloudServiceByOrderNo(String functionId, String jsonInfo) {
        HmLog.i("buyCloudServiceByOrderNo", "functionId = " + functionId + "jsonInfo = " + jsonInfo);
        try {
            progressDialogCallback.onShowProgressDialog();
            String userId = HMViewer.getInstance().getHmViewerUser().getUsrId();
            CloudServiceByOrderReq req = JsonSerializer.fromJson(jsonInfo, CloudServiceByOrderReq.class);
            req.setUid(userId);
            PayInfoBean bean = JsonSerializer.fromJson(jsonInfo, PayInfoBean.class);
            CloudServiceApi cloudServiceApi = HttpClientManager.getInstance().switchRetrofit("BaseWebUrl").create(CloudServiceApi.class);
            Observable<SuborderRespBean> observable = cloudServiceApi.repayOrder(req);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SuborderRespBean>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(SuborderRespBean suborderRespBean) {
                    progressDialogCallback.onDismissProgressDialog();
                    moneyPayFunId = functionId;
                    HmLog.i("buyCloudServiceByOrderNo", "success functionId = " + functionId + "jsonInfo = " + req.toString());
                    CloudPayHelper.this.startPay(suborderRespBean, bean);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    try {
                        progressDialogCallback.onDismissProgressDialog();
                        HmLog.i("buyCloudServiceByOrderNo", "failed functionId = " + functionId + "jsonInfo = " + req.toString() + " e = " + e);
                        // On error the page's failure function receives the callback id, inserted
                        // into the script unquoted, and the order number as a string literal.
                        cloud_webview.loadUrl("javascript:torrelia.failure(" + functionId + ", '" + req.getOrderno() + "');");
                    } catch (Exception ce) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void buyCloudServiceByMoney(String jsonInfo, String payType) {

    }

    /**
     * Saves the callback id for the card reply. JSON that cannot be parsed is dropped without any
     * answer to the page.
     */
    @Override
    public void onBuyCloudServiceByCloudCard(String functionId, String jsonInfo) {
        cardFunId = functionId;
        CardPayInfo cardPayInfo = JsonSerializer.fromJson(jsonInfo, CardPayInfo.class);
        if (cardPayInfo == null) {
            return;
        }
        buyCloudServiceByCloudCard(cardPayInfo.getCoupon(), cardPayInfo.getVerifycode(), cardPayInfo.getDid());
    }

    /**
     * Only a JSON object with a status field is handled. Otherwise the PayPal lock stays as it
     * was.
     */
    @Override
    public void onNoticePaypalStatus(String functionId, String jsonInfo) {
        try {
            JSONObject object = new JSONObject(jsonInfo);
            if (object.has("status")) {
                paidSuccessForPayPal(object.getString("status"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Redeems a card number and verification code for the given device. The server's reply is sent
     * to the page as JSON under cardFunId. A failed request, an HTTP error or an empty body sends
     * nothing back.
     */
    public void buyCloudServiceByCloudCard(String carNumber, String password, String deviceId) {
        PayforCardReq req = new PayforCardReq();
        req.setDid(deviceId);
        req.setUid(HMViewer.getInstance().getHmViewerUser().getUsrId());
        req.setApp_id("YOUR_APP_ID");
        req.setCompany_id("YOUR_COMPANY_ID");
        req.setLanguage(String.valueOf(HMUtil.getCurLanguage()));
        req.setCoupon(carNumber);
        req.setVerifycode(password);
        RetrofitManager.getInstance().getApi().payForCard(ServerUrls.PAY_FOR_CARD_URL, req).enqueue(new Callback<PayforCardResp>() {
            @Override
            public void onResponse(Call<PayforCardResp> call, Response<PayforCardResp> response) {
                if (response.isSuccessful()) {
                    PayforCardResp resp = response.body();
                    if (resp == null) return;
                    JsCallbackSender.getInstance().sendSuccess(cloud_webview, cardFunId, JsonSerializer.toJson(resp));
                }
            }

            @Override
            public void onFailure(Call<PayforCardResp> call, Throwable t) {

            }
        });
    }

    /**
     * Web payments use the MWEB trade type and store their callback id in webPayFunId, which the
     * PayPal callbacks also use.
     */
    @Override
    public void onBuyCloudServiceWebscr(String functionId, String jsonInfo) {
        webPayFunId = functionId;
        isPurchasing = true;
        buyCloudServiceByMoney(jsonInfo, true);
    }

    /**
     * Ordinary payments store the id that showOrderToast uses to tell the page about success.
     */
    @Override
    public void onBuyCloudServiceByMoney(String functionId, String jsonInfo) {
        moneyPayFunId = functionId;
        isPurchasing = true;
        buyCloudServiceByMoney(jsonInfo, false);
    }

    /**
     * Passed to the host as message 10000. functionId is not used.
     */
    @Override
    public void clickSuccess(String functionId) {
        viewHandler.sendEmptyMessage(10000);
    }

    /**
     * SMS purchases share the money path but do not set isPurchasing.
     */
    @Override
    public void onBuySMSServiceByMoney(String functionId, String jsonInfo) {
        moneyPayFunId = functionId;
        buyCloudServiceByMoney(jsonInfo, false);
    }

    /**
     * Entry point for every new payment. While the PayPal lock is set, Google and PayPal requests
     * are refused with the in-progress dialog, while Alipay and WeChat requests still go ahead.
     * mPayInfoBean is replaced even when the request is refused.
     */
    public void buyCloudServiceByMoney(String jsonInfo, boolean mweb) {
        HmLog.i(TAG, "cloud payinfo===" + jsonInfo);
        PayInfoBean payInfoBean = JsonSerializer.fromJson(jsonInfo, PayInfoBean.class);
        if (payInfoBean == null) {
            return;
        }
        mPayInfoBean = payInfoBean;
        if (payPalFlag && (payInfoBean.getPlatform().equals(PAYPLATFORM_GOOGLE) || payInfoBean.getPlatform().equals(PAYPLATFORM_PAYPAL))) {
            openDialogMessage(R.string.alert_title, R.string.cloud_paypal_paying);
            return;
        }
        requestNewOrder(payInfoBean, mweb);
    }

    /**
     * Registers a status callback on HMViewer and then asks the device for its detector status
     * list. Each motion or human detector whose status equals the ALARM value opens its own
     * dialog, which offers to open the alarm settings for that device. A missing did or invalid
     * JSON is ignored.
     */
    @Override
    public void checkMotionDetection(final String functionId, String jsonInfo) {
        try {
            JSONObject jsonObject = new JSONObject(jsonInfo);
            final String did = jsonObject.getString("did");
            HMViewer.getInstance().setDacStatusCallback(new DacStatusCallback() {
                @Override
                public void onGetDacStatus(final int requestId, ArrayList<DacStatus> dacStatusList, HmError error) {
                    if (dacStatusList != null && dacStatusList.size() != 0) {
                        for (DacStatus dacStatus : dacStatusList) {
                            if (dacStatus.getDacType() == DACDevice.MOTION.intValue() || dacStatus.getDacType() == DACDevice.HUMAN_DETECT.intValue()) {
                                if (dacStatus.getStatus() == DACStatusType.DOOR_SWITCH_STATUS.ALARM.intValue()) {
                                    final MessageDialog messageDialog = new MessageDialog((Activity) context);
                                    messageDialog.show(new DialogCallback2() {
                                        @Override
                                        public void onRightClick() {
                                            messageDialog.dismiss();

                                            Intent intent = new Intent(context, AlarmSettingActivity.class);
                                            intent.putExtra("deviceId", did);
                                            context.startActivity(intent);
                                        }

                                        @Override
                                        public void onLeftClick() {
                                            messageDialog.dismiss();
                                        }
                                    });
                                    messageDialog.setContent(context.getString(R.string.cloud_need_to_open_motion_tips));
                                    messageDialog.setTitle(context.getString(R.string.cloud_need_to_open_motion_title));
                                    messageDialog.setRightText(context.getString(R.string.ok_btn));
                                    messageDialog.setLeftText(context.getString(R.string.cancel_btn));
                                    messageDialog.setLeftTextColor(R.color.color_007AFF);
                                    messageDialog.setRightTextColor(R.color.color_007AFF);
                                }
                            }

                        }
                    }
                }
            });
            HMViewer.getInstance().getHmViewerCmd().getDACStatusList(did);
        } catch (Exception e) {
            // json 解析失败时忽略
        }

    }

    //首次单机购购买获取key
    @Override
    public void onFirstPurchase(String functionId) {
        // Sends the page the value of isKeyFileMissing. showOrderToast calls createKeyFile after
        // every successful payment.
        boolean isHasFirstPurchase = StorageDirHelper.getInstance(context).isKeyFileMissing();
        Log.e(TAG, "onFirstPurchase: "+isHasFirstPurchase);
        JavaCallJS.getInstacne().sendFirstPurchase(cloud_webview, functionId, isHasFirstPurchase);
    }

    //发送设备信息
    @Override
    public void onGetDeviceInfo(String functionId, String jsonInfo) {
        // Uses the helper's deviceId and ignores the JSON. An empty device name is replaced by the
        // default name string, and the OS type is sent as a string.
        DeviceInfo deviceInfo = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDeviceInfo();
        String deviceName = deviceInfo.getDeviceName();
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = context.getString(R.string.default_new_device_name);
        }
        String catchOsVersion = DeviceConfigManager.getInstance().getDeviceConfig(deviceId).getDeviceInfo().getOsVersion();
        JavaCallJS.getInstacne().GetDeviceInfoCallback(cloud_webview, functionId, deviceName, deviceId, catchOsVersion, String.valueOf(deviceInfo.getOsType()));
    }

    //发送用户登录信息
    @Override
    public void onGetUserLoginInfo(String functionId) {
        // The name is taken from the vCard nickname first. If that is empty, third-party logins
        // use the stored nickname and other logins use a display form of the stored account.
        String userId = HMViewer.getInstance().getHmViewerUser().getUsrId();
        boolean isLoginByThird = PreferenceHelper.getInstance(context).getBoolean("isLoginByThird", false);
        UserVCardInfo userVCardInfo = UserConfigManager.getInstance(context).getUserConfig(userId).getOwnerVCardInfo();
        String userName = "";
        if (userVCardInfo != null) {
            userName = userVCardInfo.getNickname();
        }

        if (TextUtils.isEmpty(userName)) {
            if (isLoginByThird) {
                userName = PreferenceHelper.getInstance(context).getString("nickname", "");
            } else {
                userName = ScreenUtils2.getDisplayName(PreferenceHelper.getInstance(context).getString("useraccount", ""));
            }

        }
        UserLoginInfo loginInfo = new UserLoginInfo();
        loginInfo.setCompany_id("YOUR_COMPANY_ID");
        loginInfo.setApp_id("YOUR_APP_ID");
        loginInfo.setUid(HMViewer.getInstance().getHmViewerUser().getUsrId());
        loginInfo.setName(userName);
        loginInfo.setAppVersion(AppUtils.getVersionName(context));
        // An avatar is sent only for third-party logins. The user token goes to the page together
        // with the ids.
        loginInfo.setFace(isLoginByThird ? PreferenceHelper.getInstance(context).readString("userIcon") : "");
        loginInfo.setLanguage(HMUtil.getCurLanguage());
        loginInfo.setUToken(HMViewer.getInstance().getHmViewerUser().getUsrToken());
        loginInfo.setProType(0);
        JavaCallJS.getInstacne().sendUserLoginInfo(cloud_webview, functionId, loginInfo);
    }


    @Override
    public void onGetSMSNum(String functionId) {
        // Reports the count last passed to setMsgNum, which is 0 if it was never set.
        JavaCallJS.getInstacne().GetMsgNumJsCallback(cloud_webview, msgNum, functionId);
    }

    @Override
    public void getDeviceList(String functionId, String jsonInfo) {
        // Passes null as the device id, while getCurrentDeviceInfo passes the helper's deviceId to
        // the same method.
        String deviceListJson = CloudServiceManager.Companion.getInstance().getCloudServiceJson(null);
        JsCallbackSender.getInstance().sendSuccess(cloud_webview, functionId, deviceListJson);
    }

    @Override
    public void get4GDeviceListInfo(String functionId, String jsonInfo) {
        // GPRS 页面使用页面自己的设备列表
        String deviceListJson = context instanceof GPRSWebViewActivity ? ((GPRSWebViewActivity) context).getGprsDeviceJson() : jsonInfo;
        // Also takes over obtainPriceFunId, so Google Play price replies go to this callback id
        // until onObtainAppStorePrice sets it again.
        obtainPriceFunId = functionId;
        JsCallbackSender.getInstance().sendSuccess(cloud_webview, functionId, deviceListJson);
    }

    @Override
    public void getCurrentDeviceInfo(String functionId, String jsonInfo) {
        //设备信息
        String deviceListJson = CloudServiceManager.Companion.getInstance().getCloudServiceJson(deviceId);
        JsCallbackSender.getInstance().sendSuccess(cloud_webview, functionId, deviceListJson);
    }

    @Override
    public void toFlowDetails(String functionId, String flowInfo) {
        // Inside a CloudBuyActivity the flow info goes to the host as message 11. Any other
        // context does nothing.
        if (context instanceof GPRSWebViewActivity) {
            ((GPRSWebViewActivity) context).toFlowDetails(flowInfo);
        } else if (context instanceof CloudBuyActivity) {
            Message message = new Message();
            message.obj = flowInfo;
            message.what = 11;
            viewHandler.sendMessage(message);
        }
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onLoadingProgress(int progress) {
        // The percentage travels in arg1 of message 0.
        viewHandler.sendMessage(viewHandler.obtainMessage(0, progress, 0));
    }

    @Override
    public void skipToOhterPages(String functionId, String jsonInfo) {
        // Opens the URL from the page's url field in CloudServiceOrderActivity. A missing field or
        // invalid JSON is only logged.
        HmLog.d("skipToOhterPages", "jsonInfo = " + jsonInfo);
        try {
            JSONObject jsonObject = new JSONObject(jsonInfo);
            Intent intent = new Intent(context, CloudServiceOrderActivity.class);
            intent.putExtra("web_url", jsonObject.getString("url"));
            context.startActivity(intent);
        } catch (Exception e) {
            HmLog.d("skipToOhterPages", "error jsonInfo = " + jsonInfo);
        }

    }

    //Google Pay
    @Override
    public void onObtainAppStorePrice(String functionId, String jsonInfo) {
        // Starts a price lookup that queries in-app SKUs first and then subscriptions.
        obtainPriceFunId = functionId;
        loadingGooglePlayPrice(jsonInfo, "inapp");
    }

    @Override
    public void onBuyBackMain(String jsonInfo) {

        // Posts an event with code 1032 on the default EventBus. The JSON is not used.
        EventBus.getDefault().post(new EventMessage<>(1032));
    }

    /**
     * Builds mMap from the product JSON and starts the query with advanceType. Empty JSON returns
     * without any reply to the page.
     */
    public void loadingGooglePlayPrice(String strInApp, String advanceType) {
        if (TextUtils.isEmpty(strInApp)) {
            return;
        }
        getCuurentRequestList(strInApp);
        requestGoogleSkuPayType(advanceType);
    }

    /**
     * Calls getSkuList once for each flag and keeps only the groups that are not empty. For
     * example, products A with the off flag and B with the on flag give a map of inapp to [A] and
     * subs to [B].
     */
    private Map<String, List<String>> getCuurentRequestList(String strInApp) {
        if (mMap != null && mMap.size() > 0) {
            mMap.clear();
        }
        List<String> listInApp = getSkuList(GooglePayViewModle.getOffFlag(), strInApp);
        List<String> listSubs = getSkuList(GooglePayViewModle.getOnFlag(), strInApp);
        mMap = new HashMap<>();
        if (listInApp.size() > 0) {
            mMap.put("inapp", listInApp);
        }
        if (listSubs.size() > 0) {
            mMap.put("subs", listSubs);
        }

        return mMap;
    }

    /**
     * Each call parses the JSON again into googlePlayInfoList, so that field ends up holding the
     * objects from the last call, which is the subscription pass. Entries with no Google key, or
     * with a different subscription flag, are skipped.
     */
    private List<String> getSkuList(String flag, String gsonStr) {
        googlePlayInfoList = (List<GooglePlayInfo>) JsonSerializer.<GooglePlayInfo>fromJsonList(gsonStr, (new TypeToken<ArrayList<GooglePlayInfo>>() {
        }).getType());
        List<String> strings = new ArrayList<>();
        for (GooglePlayInfo info : googlePlayInfoList) {
            if (CommonUtils.isNotEmpty(info.getGoogle_key())
                    && flag.equals(info.getSubscription())) {
                if (!TextUtils.isEmpty(info.getGoogle_key()))
                {
                    strings.add(info.getGoogle_key());
                }
            }
        }
        return strings;
    }

    /**
     * Queries Google Play for one SKU type. An inapp type with no ids goes straight to subs, while
     * a subs type with no ids sends nothing. On success each detail in mSkuDetailsList is matched
     * to a parsed product and priced. The inapp pass then queues the subs query. A code 1 message
     * follows whenever inapp ids exist, and the subs pass also replies directly.
     */
    private void requestGoogleSkuPayType(final String skuType) {
        Map<String, List<String>> stringListMap = mMap;
        HmLog.d("requestGoogleSkuPayType", "mMap = " + mMap);
        final List<String> skuList = stringListMap.get(skuType);
        // Continues when this type has ids or is not inapp. An inapp type with no ids jumps to the
        // else branch, which queries subs.
        if (skuList != null && skuList.size() != 0 || !skuType.equals("inapp")) {
            if (skuList != null && skuList.size() > 0) {
                mGooglePayViewModel.querySkuDetails(skuType, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                        HmLog.d("mGooglePayViewModel", "getDebugMessage = " + billingResult.getDebugMessage() + "  billingResult = " + billingResult.getResponseCode() + "  list = " + list);
                        // 返回 6 时重新请求一次
                        int billingResultCode = billingResult.getResponseCode();
                        if (billingResultCode == 6 && isConnectGoogle) {
                            requestGoogleSkuPayType(skuType);
                            isConnectGoogle = false;
                            return;
                        }
                        // A non-zero response code or a null list sends the page's failure
                        // function an err_code of -1.
                        if (billingResult.getResponseCode() != 0 || list == null) {
                            cloud_webview.loadUrl("javascript:torrelia.failure(" + obtainPriceFunId
                                    + ", '{\"err_code\":\"-1\"}');");
                        } else {
                            if (billingResult.getResponseCode() == 0) {
                                GooglePlayInfo googlePlayInfo;
                                if (responseGooglePlayInfo == null) {
                                    responseGooglePlayInfo = new ArrayList<>();
                                }
                                // In-app details replace the list, while subscription details are
                                // added to it, so the subs pass prices the in-app and subscription
                                // SKUs together.
                                if (skuType.equals("inapp") && mSkuDetailsList.size() > 0) {
                                    mSkuDetailsList.clear();
                                }
                                mSkuDetailsList.addAll(list);
                                for (SkuDetails details : mSkuDetailsList) {
                                    GooglePlayInfo playInfo = new GooglePlayInfo();
                                    playInfo.setGoogle_key(details.getSku());
                                    // The product is found with indexOf on a probe object that
                                    // holds only the SKU. The object sent to the page is therefore
                                    // the one from googlePlayInfoList, updated with Google's
                                    // currency code and numeric price.
                                    int googleKeyIndex = googlePlayInfoList.indexOf(playInfo);
                                    googlePlayInfo =
                                            googlePlayInfoList.get(googleKeyIndex);
                                    googlePlayInfo.setCurrency_symbol(details.getPriceCurrencyCode());
                                    googlePlayInfo.setGoogle_key(details.getSku());
                                    googlePlayInfo.setPrice(getPrice(details.getPrice()));
                                    responseGooglePlayInfo.add(googlePlayInfo);
                                }
                                if (mMap.containsKey("inapp")) {
                                    Message message = new Message();
                                    message.obj = responseGooglePlayInfo;
                                    message.what = 1;
                                    googlePayHandler.sendMessage(message);
                                }

                                if (skuType.equals("subs")) {
                                    googlePayHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            JavaCallJS.getInstacne().obtainGooglePlayPriceCallback(cloud_webview,
                                                    responseGooglePlayInfo, obtainPriceFunId);

                                        }
                                    });
                                }
                            } else {
                                if (skuType.equals("subs")) {
                                    googlePayHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            JavaCallJS.getInstacne().obtainGooglePlayPriceCallback(cloud_webview,
                                                    googlePlayInfoList, obtainPriceFunId);

                                        }
                                    });

                                }
                            }
                            // After the in-app pass the subs query is posted to googlePayHandler
                            // rather than called directly, so it starts after this callback
                            // returns.
                            if (!skuType.equals("subs")) {
                                googlePayHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        requestGoogleSkuPayType("subs");
                                    }
                                });
                            }
                        }
                    }
                }, skuList);
            }
        } else {
            requestGoogleSkuPayType("subs");
            return;
        }

    }

    /**
     * Turns poid into a tier label and a duration for tracking. For example, poid 53 falls in the
     * first group with the six-month label, and poid 102 gives the third label with three months.
     * An empty poid becomes -1, and the default case sets only the third label with no duration.
     */
    public void onPurchaseEvent() {
        if (mPayInfoBean != null) {
            int poid = -1;
            String productName = "";
            String buyDate = "";
            if (!TextUtils.isEmpty(mPayInfoBean.getPoid())) {
                poid = Integer.parseInt(mPayInfoBean.getPoid());
            }
            switch (poid) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 51:
                case 52:
                case 53:
                case 54:
                case 81:
                case 82:
                case 83:
                case 84:
                    productName = "基础";
                    buyDate = "1个月";
                    if (poid == 2 || poid == 52 || poid == 82) {
                        buyDate = "3个月";
                    }
                    if (poid == 3 || poid == 53 || poid == 83) {
                        buyDate = "6个月";
                    }
                    if (poid == 4 || poid == 54 || poid == 84) {
                        buyDate = "12个月";
                    }
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 91:
                case 92:
                case 93:
                case 94:
                case 61:
                case 62:
                case 63:
                case 64:
                    productName = "标准";
                    buyDate = "1个月";
                    if (poid == 6 || poid == 62 || poid == 92) {
                        buyDate = "3个月";
                    }
                    if (poid == 7 || poid == 63 || poid == 93) {
                        buyDate = "6个月";
                    }
                    if (poid == 8 || poid == 64 || poid == 94) {
                        buyDate = "12个月";
                    }
                    break;
                case 9:
                case 71:
                case 101:
                    productName = "高级";
                    buyDate = "1个月";
                    break;
                case 10:
                case 72:
                case 102:
                    productName = "高级";
                    buyDate = "3个月";
                    break;
                case 11:
                case 73:
                case 103:
                    productName = "高级";
                    buyDate = "6个月";
                    break;
                case 12:
                case 74:
                case 104:
                    productName = "高级";
                    buyDate = "12个月";
                    break;
                default:
                    productName = "高级";
                    break;
            }

            boolean keyFileIsExisting = StorageDirHelper.getInstance(context).isKeyFileMissing();

            // True when the device's effective package id is 5 or more.
            boolean isTestService = ChargeManager.getInstance().getEffectivePackageId(context, deviceId) >= 5;
            // The time on the page is reported in seconds. If stayDuration holds an instant 90000
            // ms before now, "90" is sent.
            EventTracker.trackCloudBuy(context, productName, buyDate, String.valueOf((System.currentTimeMillis() - stayDuration) / 1000), mPayInfoBean.getPlatform(), payResult, keyFileIsExisting, isTestService);
        }
    }

    /**
     * Implemented by the host to show and hide its progress dialog. buyCloudServiceByOrderNo calls
     * it without a null check, so it must be set before that method runs.
     */
    public interface ProgressDialogCallback {
        void onShowProgressDialog();

        void onDismissProgressDialog();
    }

    /**
     * Keeps only digits, commas and dots. For example "US$1,299.00" becomes "1,299.00". Grouping
     * commas remain, so the result is display text, not a parsed number.
     */
    public String getPrice(String str) {
        Pattern pattern = Pattern.compile("[^0-9,.]");
        Matcher matcher = pattern.matcher(str);
        String price = matcher.replaceAll("");
        return price;
    }

    /**
     * Forwards activity results to the older BillingHandler, which must be set first.
     */
    public void verifyGooglePayOrder(int requestCode, int resultCode, Intent data) {
        billingHandler.verifyGooglePay(requestCode, resultCode, data);
    }

    @Override
    public void rewardVideoAdvert(String functionId, String jsonInfo) {
        // The JSON is only logged. The host receives message 2075 with the functionId in the data
        // bundle.
        HmLog.d("rewardVideoAdvert", "jsonInfo = " + jsonInfo);
        Message message = new Message();
        message.what = 2075;
        Bundle bundle = new Bundle();
        bundle.putString("functionId", functionId);
        message.setData(bundle);
        viewHandler.sendMessage(message);
    }

    @Override
    public void sendProduct(String functionId, String data) {
        Message message = new Message();
        message.what = 2076;
        Bundle bundle = new Bundle();
        bundle.putString("functionId", functionId);
        bundle.putString("data", data);
        message.setData(bundle);
        viewHandler.sendMessage(message);
    }

    public String getCurrency() {
        return currency;
    }


    /**
     * Always notifies the page through paypalCallback first and then clears the PayPal lock. The
     * status success saves the current time under deviceId and reports success without calling
     * verifyOrder. Any other status shows the failure text and sends message 2 to the host.
     */
    void paidSuccessForPayPal(String paidStstus) {
        HmLog.i(TAG, "paypal result===" + paidStstus);
        JavaCallJS.getInstacne().paypalCallback(cloud_webview, webPayFunId);

        payPalFlag = false;
        try {
            if (paidStstus.equals("success")) {
                PreferenceHelper.getInstance(context, "file_common").putString(
                        deviceId, DateUtils.getCurrentTime());
                showOrderToast(true, 0);
            } else {
                dismissProgressDialog();
                showToast(R.string.alipay_code_fail);
                viewHandler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            dismissProgressDialog();
        }
    }

    /**
     * Registers this object with JSBridge again, as initWebView does, so that page calls reach
     * this instance.
     */
    public void setCallback() {
        JSBridge.getInstance().registerCloudJsCallback(this);

    }

    public void setStayDuration(long stayDuration) {
        this.stayDuration = stayDuration;
    }

    /**
     * Result 0 verifies the current order, using the sub-order's nonce string as the transaction
     * id. Any other result, or no sub-order, is reported as a failure. It also resets the
     * application-wide payResultCode to -10000, the same value requestNewOrder sets.
     */
    public void wxPayResult(int payResult) {
        HmLog.d(TAG, "wxPayResult:" + payResult);
        BaseApplication.getInstance().payResultCode = -10000;
        if (payResult == 0) {
            if (orderInfo != null) {
                verifyOrder(curOrderNo, orderInfo.getNoncestr(), PAYPLATFORM_WEIXIN);
            } else {
                dismissProgressDialog();
                showOrderToast(false, 0);
            }
        } else {
            dismissProgressDialog();
            showOrderToast(false, 0);
        }
    }

    public boolean getPurchasing() {
        return isPurchasing;
    }

    /**
     * Lets the host turn on or off the reporting of finished pages as message 10.
     */
    public void reSetFaildFlag(boolean faildFlag) {
        isFaild = faildFlag;

    }
}
