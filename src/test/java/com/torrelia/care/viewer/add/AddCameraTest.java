/*
 * Walks the app's add-camera screens under Robolectric, building each Activity from the Intent the
 * previous one started and clicking through it as a user would, then checks the account's cameras,
 * a camera's name, Intent extras or the content of a shown QR code. Helpers share the phone's
 * state: joinWifi sets the shadow WifiManager and ConnectivityManager that screens read, signUp
 * registers and logs in through HMViewerUser, and answer runs the main looper five seconds ahead
 * so queued SDK replies are delivered. next asserts which screen was started before building it,
 * so a wrong hop fails at that step. shownCode decodes the QR bitmap a screen shows back to text.
 */
package com.torrelia.care.viewer.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvevan.client.bean.Group;
import com.ixvevan.client.bean.GrpMemDevice;
import com.ixvevan.client.bean.WiFiInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.StandInCameras;
import com.ixvevan.client.business.TestCloud;
import com.torrelia.care.modelBean.LanSearchDevice;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.ap.ApConfigGetWiFiListActivity;
import com.torrelia.care.viewer.add.ap.ApConfigWaitingActivity;
import com.torrelia.care.viewer.add.ap.direct.ApDirectConnectActivity;
import com.torrelia.care.viewer.add.ap.direct.ApDirectDeviceActivityEx;
import com.torrelia.care.viewer.add.ap.direct.ApDirectGetWiFiListActivity;
import com.torrelia.care.viewer.add.ap.direct.ApDirectResetActivity;
import com.torrelia.care.viewer.add.ap.direct.ApDirectWaitingActivity;
import com.torrelia.care.viewer.add.qrcode.QRAddMainActivity;
import com.torrelia.care.viewer.add.qrcode.QRAddSelectWiFiActivity;
import com.torrelia.care.viewer.add.qrcode.QRAddShowCodeActivity;
import com.torrelia.care.viewer.add.qrcode.QRConfigWaitingActivity;
import com.torrelia.care.viewer.cloud.CloudBuyActivityTest;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.main.SimplifiedDistributionNetActivity;
import com.torrelia.care.viewer.main.ViewerManager;
import com.torrelia.care.viewer.setting.DeviceSettingActivity;
import com.torrelia.care.viewer.webview.GPRSWebViewActivity;
import com.torrelia.cloudserver.CloudServer;
import com.torrelia.framwork.manager.DeviceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Adding a camera against the SDK stand-in: each test signs up its own account and meets a camera
 * of its own. The main screen is up while a camera is added, so its SDK listener (ViewerManager)
 * reports the cameras' states.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCameraTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private final HMViewer viewer = HMViewer.getInstance();

    @Before
    public void mainScreenUp() {
        // The returned instance is dropped; only the side effect of creating it matters.
        ViewerManager.getInstance(app);
    }

    private static void answer() {
        // idleFor also advances the looper clock, so posts delayed by up to five seconds run too,
        // unlike idle(), which runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private void signUp(String email) {
        viewer.getHmViewerUser().registerByEmail(email, "pass-1");
        // Login follows registration with the same password, so the account exists before it is
        // used.
        viewer.getHmViewerUser().loginByEmail(email, "pass-1");
        answer();
    }

    /** The phone on a Wi-Fi network (none for an empty name) with its gateway. */
    private void joinWifi(String ssid, int gateway) {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The name is wrapped in double quotes, the form in which WifiInfo reports a named SSID.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        // Network id -1 is how Android marks no configured network, which is what makes an empty
        // name read as not on Wi-Fi.
        shadowOf(info).setNetworkId(ssid.isEmpty() ? -1 : 1);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = gateway;
        shadowOf(wifi).setDhcpInfo(dhcp);
        // The active network is reported as connected Wi-Fi even for an empty name; only the
        // WifiInfo tells the two cases apart.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens the screen that the one before started, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The started Intent is taken off the shadow's queue, so a second call on the same screen
        // gets the next Intent or null, and null throws on the following line.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the started Intent keeps its extras, so the new screen sees what the
        // previous one handed on.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private List<String> accountCameras() {
        // Collects device ids from every group of the logged-in user; an id in two groups is
        // listed twice.
        List<String> ids = new ArrayList<>();
        for (Group group : viewer.getHmViewerUser().getGroupList()) {
            for (GrpMemDevice device : group.getDeviceList()) {
                ids.add(device.getDeviceId());
            }
        }
        return ids;
    }

    /** The phone on its Wi-Fi with location on, the chooser's hotspot way, reset done and Next. */
    private ApDirectResetActivity hotspotReset() {
        // This SSID is the value the hotspot tests later expect back in the before_ssid extra.
        joinWifi("Home-WiFi", 0x0101A8C0);
        // Permission and location are set before the chooser is built, so its checks see them from
        // the start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        SimplifiedDistributionNetActivity chooser = Robolectric.buildActivity(SimplifiedDistributionNetActivity.class).setup().get();
        RecyclerView ways = chooser.findViewById(R.id.recycler_view);
        // Without manual measure and layout the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition(0) returns null.
        ways.measure(0, 0);
        ways.layout(0, 0, 1080, 1920);
        // Row 0 is taken to be the hotspot way; if it leads elsewhere, the screen check in next
        // fails.
        ways.findViewHolderForAdapterPosition(0).itemView.performClick();

        ApDirectResetActivity reset = next(chooser, ApDirectResetActivity.class);
        reset.findViewById(R.id.checkbox).performClick();
        reset.findViewById(R.id.next_btn).performClick();
        answer();
        // The reset screen is returned with its started Intent still queued, so the caller can
        // take it with getNextStartedActivity.
        return reset;
    }

    /** Picks the network in that row of the list and types its password. */
    private static void choose(ListView networks, int row, String password) {
        // A null view is enough to fire the list's item listener, which is expected to open the
        // password dialog.
        networks.performItemClick(null, row, row);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.wifi_password)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs what the positive button posted, so the next screen's Intent is recorded
        // before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSecondTryByHotspotStillHandsOnTheNetworkToGoBackTo() {
        signUp("hotspot-again@example.com");
        // the first try saves the new group and ends before the camera joins it
        for (int attempt = 0; attempt < 2; attempt++) {
            // Each pass builds a fresh chooser and reset screen; the two passes share only the
            // account and whatever the app stored during the first.
            assertEquals("Home-WiFi", shadowOf(hotspotReset()).getNextStartedActivity().getStringExtra("before_ssid"));
        }
    }

    @Test
    public void aCameraAddedOverItsHotspotIsListedUnderItsName() throws Exception {
        signUp("hotspot@example.com");
        // The id returned by TestCloud.nearby drives the hotspot name and the assertions below.
        String deviceId = TestCloud.nearby("HMA700001");
        ApDirectResetActivity reset = hotspotReset();

        // the user joins the camera's hotspot in the phone's settings
        Intent toConnect = shadowOf(reset).getNextStartedActivity();
        assertEquals("Home-WiFi", toConnect.getStringExtra("before_ssid"));
        // The camera's hotspot is named after its id with "-AP" and uses a gateway value different
        // from Home-WiFi's.
        joinWifi(deviceId + "-AP", 0x0142A8C0);
        // The connect screen is built from the reset screen's Intent, as when the user comes back
        // from the phone's settings.
        ApDirectConnectActivity connect = Robolectric.buildActivity(ApDirectConnectActivity.class, toConnect).setup().get();

        ApDirectDeviceActivityEx device = next(connect, ApDirectDeviceActivityEx.class);
        TextView name = device.findViewById(R.id.device_name_tv);
        // The name is filled in off the main thread, so this polls up to 100 times, 20 ms apart
        // (about two seconds), running the main looper each time; if it stays empty, the test
        // still goes on.
        for (int i = 0; i < 100 && name.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        device.findViewById(R.id.config_setting_wifi_btn).performClick();

        ApDirectGetWiFiListActivity wifiList = next(device, ApDirectGetWiFiListActivity.class);
        // answer lets the scanned network list arrive before row 0 is picked.
        answer();
        choose(wifiList.findViewById(R.id.wifi_list_view), 0, "home-pass");

        ApDirectWaitingActivity waiting = next(wifiList, ApDirectWaitingActivity.class);
        // before_ssid has to survive the hops from the connect screen through the device and Wi-Fi
        // list screens to the waiting screen.
        assertEquals("Home-WiFi", waiting.getIntent().getStringExtra("before_ssid"));
        answer();
        NamingCameraActivity naming = next(waiting, NamingCameraActivity.class);
        ((EditText) naming.findViewById(R.id.camera_input)).setText("Porch");
        naming.findViewById(R.id.next_btn).performClick();
        answer();

        // The camera must now be in one of the account's groups and carry the name typed on the
        // naming screen.
        assertTrue(accountCameras().contains(deviceId));
        assertEquals("Porch", viewer.getHmViewerDevice().getDeviceInfo(deviceId).getDeviceName());
        // the main screen it lands on, with the new camera's messages
        CareMainActivity main = next(naming, CareMainActivity.class);
        // Opening the messages tab has no assertion, so this step only checks that it runs without
        // throwing.
        main.findViewById(R.id.message_layout).performClick();
        answer();
    }

    @Test
    public void aCameraFoundOnTheLocalNetworkIsAdded() {
        signUp("lan@example.com");
        String deviceId = TestCloud.nearby("HMA700002");
        joinWifi("Office-WiFi", 0x0101A8C0);

        LanSearchAddActivity search = Robolectric.buildActivity(LanSearchAddActivity.class).setup().get();
        search.findViewById(R.id.search_device_btn).performClick();
        answer();
        ListView found = search.findViewById(R.id.device_listView);
        int row = 0;
        // The loop has no bound: it ends on a match or when getItem fails.
        while (!((LanSearchDevice) found.getAdapter().getItem(row)).getDeviceId().equals(deviceId)) {
            row++;
        }
        // The row is made with getView rather than taken from the ListView, which is never laid
        // out in this test and so has no child rows.
        found.getAdapter().getView(row, null, found).findViewById(R.id.add_device_btn).performClick();
        answer();

        NamingCameraActivity naming = next(search, NamingCameraActivity.class);
        // The naming screen must receive the found camera's id, and the camera is already on the
        // account before it is named.
        assertEquals(deviceId, naming.getIntent().getStringExtra("deviceId"));
        assertTrue(accountCameras().contains(deviceId));
    }

    @Test
    public void aSimCameraNamedOnAddingOpensItsFirstSetupPage() throws Exception {
        // The web server runs on its default port for this test only; stop in finally frees the
        // port even when an assertion fails.
        CloudServer server = CloudServer.start(CloudServer.DEFAULT_PORT);
        try {
            String deviceId = TestCloud.simCamera("HMA700005", CloudServer.SIM_ICCID);
            StandInCameras.signUpWith("sim.add@example.com", deviceId);
            NamingCameraActivity naming = Robolectric.buildActivity(NamingCameraActivity.class, new Intent().putExtra("deviceId", deviceId)).setup().get();
            ((EditText) naming.findViewById(R.id.camera_input)).setText("Gate");
            naming.findViewById(R.id.next_btn).performClick();
            answer();
            // then the web server's answer for the card reaches the main looper
            for (int i = 0; i < 200 && shadowOf(naming).peekNextStartedActivity() == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            WebView web = next(naming, GPRSWebViewActivity.class).findViewById(R.id.buy_webView);
            // answer gives the URL the WebView last loaded, and fetch downloads that page so its
            // HTML can be checked.
            String page = CloudBuyActivityTest.fetch(CloudBuyActivityTest.answer(web));

            // The page itself is the failure message, so a mismatch shows what was served.
            assertTrue(page, page.contains("<h3>Gate is added</h3>") && page.contains("value=\"" + CloudServer.SIM_ICCID + "\"")
                    && page.contains("<p>7.5 of 10.0 GB left, 20 days</p>") && page.contains("<p>10 GB, 30 days 9.90 <button"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theQrCodeCarriesTheChosenNetwork() throws Exception {
        // No sign-up is needed here: this screen only turns the current network and password into
        // a code.
        joinWifi("Flat-5", 0x0101A8C0);
        QRAddSelectWiFiActivity select = Robolectric.buildActivity(QRAddSelectWiFiActivity.class,
                new Intent().putExtra("device_type", "wifi_device")).setup().get();
        ((EditText) select.findViewById(R.id.wifi_pwd_et)).setText("secret-5");
        select.findViewById(R.id.next_btn).performClick();

        String text = shownCode(next(select, QRAddShowCodeActivity.class));
        // Only the prefix is fixed; what follows i= is not checked.
        assertTrue(text, text.startsWith("n=Flat-5&p=secret-5&i="));
    }

    private static String shownCode(QRAddShowCodeActivity show) throws Exception {
        // The ImageView must hold a BitmapDrawable, or the cast throws.
        Bitmap code = ((BitmapDrawable) ((ImageView) show.findViewById(R.id.qrcode_iv)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Copies every pixel row by row, with the row stride equal to the width, into the array
        // ZXing reads.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // PURE_BARCODE tells ZXing the image holds only an unrotated code, so it decodes without
        // searching for one in a photo.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                java.util.Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** HMC100003 runs firmware that can be moved to another Wi-Fi by QR code; offline, its settings offer it. */
    @Test
    public void anOfflineCameraIsMovedToTheNetworkItsCodeCarries() throws Exception {
        StandInCameras.signUpWith("move@example.com", "HMC100003");
        // The camera is unplugged before settings open, because the QR Wi-Fi row's visibility is
        // checked right after the screen is set up.
        StandInCameras.unplug("HMC100003");
        joinWifi("Flat-7", 0x0101A8C0);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        // The groupId comes from DeviceManager, so settings open under the group the sign-up put
        // the camera in.
        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class, new Intent()
                .putExtra("deviceId", "HMC100003").putExtra("groupId", DeviceManager.getInstance().getGroupIdByDevice("HMC100003"))).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.qr_setwifi_rl).getVisibility());
        settings.findViewById(R.id.qr_setwifi_rl).performClick();

        QRAddMainActivity main = next(settings, QRAddMainActivity.class);
        main.findViewById(R.id.checkbox).performClick();
        main.findViewById(R.id.next_btn).performClick();
        QRAddSelectWiFiActivity select = next(main, QRAddSelectWiFiActivity.class);
        ((EditText) select.findViewById(R.id.wifi_pwd_et)).setText("secret-7");
        select.findViewById(R.id.next_btn).performClick();
        QRAddShowCodeActivity show = next(select, QRAddShowCodeActivity.class);
        String text = shownCode(show);
        // Name and password are fixed, and f may be either of two values; unlike the add flow
        // there is no i= part.
        assertTrue(text, text.matches("n=Flat-7&p=secret-7&f=3[13]"));
        show.findViewById(R.id.next_btn).performClick();
        // The waiting screen is only checked by its Intent, which must carry the same camera id
        // on.
        Intent waiting = shadowOf(show).getNextStartedActivity();
        assertEquals(QRConfigWaitingActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals("HMC100003", waiting.getStringExtra("deviceId"));
    }

    @Test
    public void anEmptyWifiPasswordIsConfirmedFirstAndNoNetworkNameGoesNowhere() {
        joinWifi("Flat-6", 0x0101A8C0);
        QRAddSelectWiFiActivity select = Robolectric.buildActivity(QRAddSelectWiFiActivity.class).setup().get();
        ((EditText) select.findViewById(R.id.wifi_pwd_et)).setText("  ");
        // A password of only spaces counts as empty: a confirm dialog with that tip shows, and
        // nothing starts until the user answers it.
        select.findViewById(R.id.next_btn).performClick();
        assertEquals(app.getString(R.string.confirm_config_wifi_without_pwd_tips),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(select).getNextStartedActivity());

        // An empty name gives network id -1, so even with a password typed, Next starts no screen.
        joinWifi("", 0);
        QRAddSelectWiFiActivity offline = Robolectric.buildActivity(QRAddSelectWiFiActivity.class).setup().get();
        ((EditText) offline.findViewById(R.id.wifi_pwd_et)).setText("secret-6");
        offline.findViewById(R.id.next_btn).performClick();
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void anAddedCameraMovesToTheNetworkChosenInItsList() {
        String deviceId = TestCloud.camera("HMA700004");
        StandInCameras.signUpWith("rewifi@example.com", deviceId);
        Intent intent = new Intent().putExtra("deviceId", deviceId);
        ApConfigGetWiFiListActivity list = Robolectric.buildActivity(ApConfigGetWiFiListActivity.class, intent).setup().get();
        answer();
        ListView networks = list.findViewById(R.id.wifi_list_view);
        // In the list the camera reports before the move, Home-WiFi-5G sits in row 1.
        assertEquals("Home-WiFi-5G", ((WiFiInfo) networks.getAdapter().getItem(1)).getWifiSSID());
        choose(networks, 1, "pass-5g");

        ApConfigWaitingActivity waiting = next(list, ApConfigWaitingActivity.class);
        answer();
        // The waiting screen finishing by itself is taken as the end of the move.
        assertTrue(waiting.isFinishing());
        ApConfigGetWiFiListActivity again = Robolectric.buildActivity(ApConfigGetWiFiListActivity.class, intent).setup().get();
        answer();
        ListView seen = again.findViewById(R.id.wifi_list_view);
        // A fresh list for the same camera now shows Home-WiFi-5G in row 0, where it was row 1
        // before, so the move changed what the camera reports.
        assertEquals("Home-WiFi-5G", ((WiFiInfo) seen.getAdapter().getItem(0)).getWifiSSID());
    }

    @Test
    public void anOpenNetworkIsChosenWithoutAPassword() {
        String deviceId = TestCloud.camera("HMA700006");
        StandInCameras.signUpWith("open-wifi@example.com", deviceId);
        ApConfigGetWiFiListActivity list = Robolectric.buildActivity(ApConfigGetWiFiListActivity.class,
                new Intent().putExtra("deviceId", deviceId)).setup().get();
        answer();
        ListView networks = list.findViewById(R.id.wifi_list_view);
        int row = 0;
        // This search has no bound: it ends on Guest or when getItem fails.
        while (!"Guest".equals(((WiFiInfo) networks.getAdapter().getItem(row)).getWifiSSID())) {
            row++;
        }
        // The dialog is confirmed with an empty password, and the waiting screen must still start
        // for Guest.
        choose(networks, row, "");

        Intent waiting = shadowOf(list).getNextStartedActivity();
        assertEquals(ApConfigWaitingActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals("Guest", waiting.getStringExtra("ssid"));
    }
}
