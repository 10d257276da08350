/*
 * Tests the cloud-storage and SMS web pages and the store page against a CloudServer started on
 * its default port before each test and stopped after it. Each test builds an Activity with a
 * WebView and plays the page's script: call sends a bridge request through the WebChromeClient's
 * onJsPrompt, and answer reads the app's reply, which the bridge delivers as the last URL loaded
 * into the WebView. That URL is a javascript: torrelia.success or torrelia.failure call carrying
 * the request id. One test replaces the billingClient of GooglePayViewModle with PaidBillingClient
 * by reflection so a purchase succeeds, and await polls the main looper for work that finishes on
 * other threads.
 */
package com.torrelia.care.viewer.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.*;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.StandInCameras;
import com.ixvevan.client.constant.DevicePresenceState;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.cloud.googlePay.model.GooglePayViewModle;
import com.torrelia.care.viewer.user.CareStoreActivity;
import com.torrelia.care.viewer.user.SMSBuyActivity_;
import com.torrelia.cloudserver.CloudServer;
import com.torrelia.framwork.manager.ChargeManager;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.device.DeviceConfigManager;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The cloud storage page of one camera, its bridge and its Google Play payment. */
@RunWith(RobolectricTestRunner.class)
public class CloudBuyActivityTest {
    /**
     * The poid and google_key match the package the server is given in startServer, so prices and
     * orders line up.
     */
    private static final String PACKAGES = "[{\"poid\":\"1\",\"google_key\":\"cloud_basic_month\",\"price\":\"1.99\"}]";
    private final Context context = ApplicationProvider.getApplicationContext();
    private CloudServer server;

    @Before
    public void startServer() throws Exception {
        server = CloudServer.start(CloudServer.DEFAULT_PORT);
        server.addPackage("1", "Basic, 1 month", "1.99", "cloud_basic_month");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The pages opened cameras nobody has added: their empty configs must not outlive the test.
        DeviceConfigManager.getInstance().clearDeviceConfigs();
        // The ONLINE counters that open() puts are removed as well.
        DeviceConfigManager.getInstance().clearCounters();
    }

    private WebView open(String deviceId) {
        // The camera gets an ONLINE counter before the Activity is built, so the page opens for a
        // camera counted as online.
        DeviceConfigManager.getInstance().putCounter(deviceId, DevicePresenceState.ONLINE.intValue());
        // No URL is passed here; the first test checks that the screen loads /wap/carecloud/ by
        // itself.
        Intent intent = new Intent(context, CloudBuyActivity_.class).putExtra("deviceId", deviceId);
        Activity activity = Robolectric.buildActivity(CloudBuyActivity_.class, intent).setup().get();
        return activity.findViewById(R.id.cloud_buy_webview);
    }

    /** What the page's script does: torrelia.call(method, args) prompts the app. */
    public static void call(WebView web, int id, String method, String args) {
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "", "https://jsbridge/" + id + "/" + method + "?" + args, "",
                new JsPromptResult(result -> { }));
    }

    public static String answer(WebView web) {
        // Only the latest reply is visible: each later loaded URL replaces it.
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The page at url, as the web server serves it to the WebView. */
    public static String fetch(String url) throws IOException {
        // The call runs on the test thread, and body().string() reads and closes the body.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 tries, 25 ms apart (about five seconds); the looper is idled before each check
        // so replies posted from other threads have run.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    @Test
    public void thePageLoadsAndTheBridgeTellsItTheCamera() throws Exception {
        WebView web = open("HMC200101");
        String page = answer(web);
        assertEquals("/wap/carecloud/", HttpUrl.get(page).encodedPath());
        String html = new OkHttpClient().newCall(new Request.Builder().url(page).build()).execute().body().string();
        // The served page must contain the bridge prefix, the getDeviceInfo method and the orders
        // path that the later test follows.
        assertTrue(html.contains("https://jsbridge/") && html.contains("getDeviceInfo") && html.contains("'/wap/orders/?uid='"));

        call(web, 1, "getDeviceInfo", "{}");

        // The device info is sent as a quoted JSON string tagged with request id 1.
        assertTrue(answer(web), answer(web).startsWith("javascript:torrelia.success(1, '{"));
        assertTrue(answer(web), answer(web).contains("\"uid\":\"HMC200101\""));
    }

    @Test
    public void googlePayWithNoPlayStoreEndsUnpaidAndTheOrderIsListed() throws Exception {
        // A logged-in user gives the order an owner, and the orders link below carries that user's
        // id.
        HMViewer.getInstance().getHmViewerUser().registerByEmail("orders@example.com", "pass-1");
        HMViewer.getInstance().getHmViewerUser().loginByEmail("orders@example.com", "pass-1");
        StandInCameras.idle(1);
        WebView web = open("HMC200102");
        call(web, 1, "obtainAppStorePrice", PACKAGES);
        // With no Play Store, the price query fails and the page gets failure for id 1.
        assertTrue(answer(web), answer(web).startsWith("javascript:torrelia.failure(1,"));

        call(web, 2, "buyCloudServiceByMoney", "{\"did\":\"HMC200102\",\"platform\":\"google\",\"poid\":\"1\",\"google_key\":\"cloud_basic_month\"}");
        // The order is created at the server first; the sleep and idle then let the failed payment
        // finish before the checks.
        await(() -> !server.ordersOf("HMC200102").isEmpty());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        // The order stays unpaid, no order number reaches the page, and ChargeManager reports no
        // package for the camera.
        assertFalse(server.isPaid(server.ordersOf("HMC200102").get(0)));
        assertFalse(answer(web).contains("orderno"));
        assertEquals(ChargeManager.INVALID_ID, ChargeManager.getInstance().getEffectivePackageId(context, "HMC200102"));

        // the page's "My orders" link
        call(web, 3, "skipToOhterPages", "{\"url\":\"" + server.url("/wap/orders/?uid=" + HMViewer.getInstance().getHmViewerUser().getUsrId()) + "\"}");
        // The WebView's context is the cloud page's Activity, which is the one that starts the
        // orders screen.
        Intent next = shadowOf((Activity) web.getContext()).getNextStartedActivity();
        assertEquals(CloudServiceOrderActivity.class.getName(), next.getComponent().getClassName());
        WebView orders = Robolectric.buildActivity(CloudServiceOrderActivity.class, next).setup().get().findViewById(R.id.webview);
        String list = new OkHttpClient().newCall(new Request.Builder().url(answer(orders)).build()).execute().body().string();
        assertTrue(list, list.contains("<tr><td>Basic, 1 month</td><td>1.99</td><td>google</td><td>Unpaid</td></tr>"));
    }

    @Test
    public void paidGooglePurchaseIsPostedAndTheTrialShows() throws Exception {
        WebView web = open("HMC200103");
        GooglePayViewModle billing = GooglePayViewModle.getInstance((Activity) web.getContext());
        // The field is private and found by name, so it is replaced before any bridge call, and
        // every later Play call goes to PaidBillingClient.
        Field client = GooglePayViewModle.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        client.set(billing, new PaidBillingClient(billing));

        call(web, 1, "obtainAppStorePrice", PACKAGES);
        await(() -> answer(web).startsWith("javascript:torrelia.success(1,"));
        call(web, 2, "buyCloudServiceByMoney", "{\"did\":\"HMC200103\",\"platform\":\"google\",\"poid\":\"1\",\"google_key\":\"cloud_basic_month\"}");
        await(() -> answer(web).contains("orderno"));

        // After payment, the server marks the order paid, the page's reply carries its number, a
        // toast confirms it, and ChargeManager shows TYPE_TRIAL for the camera.
        assertTrue(server.isPaid(server.ordersOf("HMC200103").get(0)));
        assertTrue(answer(web), answer(web).contains(server.ordersOf("HMC200103").get(0)));
        assertEquals(context.getString(R.string.order_paid_success), ShadowToast.getTextOfLatestToast());
        assertEquals(ChargeManager.TYPE_TRIAL, ChargeManager.getInstance().getEffectivePackageId(context, "HMC200103"));
    }

    @Test
    public void theSmsPageLoadsAndLearnsTheMessagesLeft() {
        Intent intent = new Intent(context, SMSBuyActivity_.class).putExtra("sms_num", 5);
        WebView web = Robolectric.buildActivity(SMSBuyActivity_.class, intent).setup().get().findViewById(R.id.buy_webView);
        assertEquals("/wap/sms/", HttpUrl.get(answer(web)).encodedPath());

        call(web, 1, "getSMSNum", "{}");

        // The count 5 comes back as the string "5" inside an unquoted object, unlike
        // getDeviceInfo's reply, which is wrapped in quotes.
        assertEquals("javascript:torrelia.success(1, {\"number\":\"5\"});", answer(web));
    }

    @Test
    public void theStoreHandsAPackageLinkToTheCloudPage() {
        Intent intent = new Intent(context, CareStoreActivity.class).putExtra("url", server.url("/wap/carecloud/"));
        Activity store = Robolectric.buildActivity(CareStoreActivity.class, intent).setup().get();
        WebView web = store.findViewById(R.id.webview);

        call(web, 1, "thirdPart", "{}");
        call(web, 2, "skipToOhterPages", "{\"url\":\"" + server.url("/wap/carecloud/") + "\"}");

        // answer keeps only the last loaded URL, so finding thirdPart's reply after the second
        // call shows skipToOhterPages loaded nothing into this WebView.
        assertEquals("javascript:torrelia.success(1, '{\"partcode\":\"0\"}');", answer(web));
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(CloudBuyActivity_.class.getName(), next.getComponent().getClassName());
        // The link is handed on in the web_url extra of the Intent that starts the cloud page.
        assertEquals(server.url("/wap/carecloud/"), next.getStringExtra("web_url"));
    }

    /** Play billing set to paid, here only: every product is on sale, every purchase goes through. */
    static class PaidBillingClient extends BillingClient {
        /**
         * One OK result shared by every override.
         */
        private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        /**
         * The view model that a finished purchase is reported back to.
         */
        private final GooglePayViewModle billing;

        PaidBillingClient(GooglePayViewModle billing) {
            this.billing = billing;
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            // Builds one SkuDetails per requested sku, each priced $1.99 (1990000 micros), and
            // answers at once on the caller's thread.
            List<SkuDetails> list = new ArrayList<>();
            try {
                for (String sku : params.getSkusList()) {
                    list.add(new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"" + params.getSkuType()
                            + "\",\"price\":\"$1.99\",\"price_currency_code\":\"USD\",\"price_amount_micros\":1990000}"));
                }
            } catch (JSONException e) {
                // The listener interface cannot throw JSONException, so it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
            listener.onSkuDetailsResponse(OK, list);
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            try {
                Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"cloud_basic_month\","
                        + "\"purchaseToken\":\"token-1\",\"acknowledged\":false}", "signature");
                // The purchase goes straight to the view model's private
                // onBillingPurchasesUpdated, looked up by name and parameter types, as Play would
                // report it after the flow.
                Method updated = GooglePayViewModle.class.getDeclaredMethod("onBillingPurchasesUpdated", BillingResult.class, List.class);
                updated.setAccessible(true);
                updated.invoke(billing, OK, List.of(purchase));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return OK;
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            // Consuming always succeeds and hands back the same purchase token.
            listener.onConsumeResponse(OK, params.getPurchaseToken());
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            // Setup finishes at once with OK on the calling thread.
            listener.onBillingSetupFinished(OK);
        }

        /**
         * The remaining members report connected or OK, or do nothing; the listeners passed to the
         * empty ones are never called.
         */
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        @Override public BillingResult isFeatureSupported(String feature) { return OK; }
        @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return OK; }
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { l.onAcknowledgePurchaseResponse(OK); }
        @Override public void endConnection() { }
        @Override public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }
        @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) { }
        @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { }
        @Override public void queryPurchaseHistoryAsync(String t, PurchaseHistoryResponseListener l) { }
        @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) { }
        @Override public void queryPurchasesAsync(String t, PurchasesResponseListener l) { }
    }
}
