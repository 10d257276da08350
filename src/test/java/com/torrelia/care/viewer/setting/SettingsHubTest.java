package com.torrelia.care.viewer.setting;

import static com.torrelia.care.viewer.cloud.CloudBuyActivityTest.answer;
import static com.torrelia.care.viewer.cloud.CloudBuyActivityTest.call;
import static com.torrelia.care.viewer.cloud.CloudBuyActivityTest.fetch;
import static com.torrelia.care.viewer.setting.DeviceSettingsTest.answer;
import static com.torrelia.care.viewer.setting.DeviceSettingsTest.forDevice;
import static com.torrelia.care.viewer.setting.DeviceSettingsTest.pick;
import static com.torrelia.care.viewer.setting.DeviceSettingsTest.signUpWithCamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.SceneDacSetting;
import com.ixvevan.client.bean.SceneInfo;
import com.ixvevan.client.business.CloudUploads;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.StandInCameras;
import com.ixvevan.client.business.TestCloud;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.SceneID;
import com.torrelia.care.viewer.AHCCommand.AddDacCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.ViewerManager;
import com.torrelia.care.viewer.webview.GPRSWebViewActivity;
import com.torrelia.care.viewer.webview.QueryFlowActivity;
import com.torrelia.cloudserver.CloudServer;
import com.torrelia.framwork.bean.Device;
import com.torrelia.framwork.tools.AppUtils;
import com.torrelia.framwork.manager.DeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.device.DeviceConfigManager;
import okhttp3.HttpUrl;

/**
 * The settings hub (DeviceSettingActivity) and the scene screen against the SDK stand-in: the
 * sensors and scenes, delete, the lamp and camera switches, restart and sending logs, and a SIM
 * camera's card: its data plan, the web server's top-up, usage and no-support pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {
    /**
     * Process-wide SDK singleton; the tests read what the camera holds (scenes, sensors, switches)
     * through it rather than through the screens.
     */
    private final HMViewer viewer = HMViewer.getInstance();

    /** Opens the scene screen and sets the sensor 7 off for the away scene, unsaved. */
    private static SceneModeSettingActivity setOffForAway(String deviceId) {
        // Row 2 is the sensor added in the first test; the motion-detection test passes row 1
        // instead.
        return setOffForAway(deviceId, 2);
    }

    /** Opens the scene screen and sets the list's row off for the away scene, unsaved. */
    private static SceneModeSettingActivity setOffForAway(String deviceId, int row) {
        SceneModeSettingActivity scene = Robolectric.buildActivity(SceneModeSettingActivity.class,
                forDevice(SceneModeSettingActivity.class, deviceId)).setup().get();
        // Selecting the away row first decides which scene the later row clicks edit.
        scene.findViewById(R.id.mode_away_rl).performClick();
        ListView sensors = scene.findViewById(R.id.dac_list_view);
        // row 0 is the camera itself, then its motion detection, then the new sensor
        sensors.performItemClick(null, row, row);
        // The row click starts DACSwitchActivity; pick is handed that screen, and the lambda
        // chooses its off option.
        pick(scene, DACSwitchActivity.class, screen -> screen.findViewById(R.id.switch_off_rl).performClick());
        return scene;
    }

    /** The away scene's setting for the sensor 7, as the camera holds it. */
    private int awayPick(String deviceId) {
        // Every scene and every sensor entry is visited, but only the pair of the away scene and
        // sensor id 7 is read.
        for (SceneInfo scene : viewer.getHmViewerDevice().getAllScenes(deviceId)) {
            for (SceneDacSetting sensor : scene.getSceneDacSettingList()) {
                if (scene.getSceneId() == SceneID.AWAY.intValue() && sensor.getDacId() == 7L) {
                    return sensor.getDacSetting().getOpenFlag();
                }
            }
        }
        // With no away entry for sensor 7, -1 comes back, so a later compare against OPEN or CLOSE
        // fails instead of passing by chance.
        return -1;
    }

    @Test
    public void aNamedSensorSetOffForAwayIsSwitchedOffWhenTheCameraGoesAway() {
        // the main screen is up, so the camera's config changes reach the app
        ViewerManager.getInstance(ApplicationProvider.getApplicationContext());
        String deviceId = signUpWithCamera("sena@example.com", "HMS200005");
        // The sensor is added as a PIR with id 7 and the open flag set, so awayPick starts at
        // OPEN, the baseline the final CLOSE check contrasts with.
        int pir = DACDevice.PIR.intValue();
        DacSetting on = new DacSetting();
        on.setOpenFlag(DACSwitchStatus.OPEN.intValue());
        // the scan of the sensor's QR code adds it to the camera
        new AddDacCommand(ApplicationProvider.getApplicationContext(), deviceId, pir, 7L, on).execute(null);
        answer();
        // The new sensor is already in the away scene with OPEN before the scene screen is
        // touched.
        assertEquals(DACSwitchStatus.OPEN.intValue(), awayPick(deviceId));
        AddDACActivity add = Robolectric.buildActivity(AddDACActivity.class,
                forDevice(AddDACActivity.class, deviceId).putExtra("dac_id", 7L).putExtra("dac_type", pir)).setup().get();
        ((EditText) add.findViewById(R.id.dac_name_et)).setText("Hallway");
        // option_layout is the screen's save control; the screen finishing shows the name was
        // accepted.
        add.findViewById(R.id.option_layout).performClick();
        assertTrue(add.isFinishing());

        // left with Back, the pick stays off the camera
        setOffForAway(deviceId).onBackPressed();
        answer();
        assertEquals(DACSwitchStatus.OPEN.intValue(), awayPick(deviceId));
        // The same pick is made again, this time saved.
        SceneModeSettingActivity scene = setOffForAway(deviceId);
        scene.findViewById(R.id.option_layout).performClick();
        answer();

        assertTrue(scene.isFinishing());
        assertEquals(DACSwitchStatus.CLOSE.intValue(), awayPick(deviceId));
        // Saving the away scene also switches the camera into it, which is why the sensor's own
        // setting below reads CLOSE.
        assertEquals(SceneID.AWAY.intValue(), viewer.getHmViewerDevice().getCurSceneId(deviceId));
        // Index 1 because index 0 is the camera's own motion detection, the same order as the
        // scene list's rows.
        DacInfo sensor = viewer.getHmViewerDevice().getDACList(deviceId).get(1);
        assertEquals(7L, sensor.getDacId());
        assertEquals("Hallway", sensor.getDacName());
        assertEquals(DACSwitchStatus.CLOSE.intValue(), sensor.getDacSetting().getOpenFlag());
    }

    @Test
    public void motionDetectionSetOffForAwayIsSwitchedOffWhenTheCameraGoesAway() {
        ViewerManager.getInstance(ApplicationProvider.getApplicationContext());
        String deviceId = signUpWithCamera("mona@example.com", "HMS200008");
        SceneModeSettingActivity scene = setOffForAway(deviceId, 1);
        scene.findViewById(R.id.option_layout).performClick();
        answer();

        assertEquals(SceneID.AWAY.intValue(), viewer.getHmViewerDevice().getCurSceneId(deviceId));
        // Index 0 is the camera's motion detection, the entry row 1 of the scene list edits.
        assertEquals(DACSwitchStatus.CLOSE.intValue(), viewer.getHmViewerDevice().getDACList(deviceId).get(0).getDacSetting().getOpenFlag());
    }

    @Test
    public void aDeletedCameraLeavesTheList() {
        String deviceId = signUpWithCamera("dora@example.com", "HMS200006");
        DeviceSettingActivity settings = openSettings(deviceId);
        assertTrue(DeviceManager.getInstance().containsDevice(deviceId));

        // Delete asks for confirmation; the positive button of the newest dialog carries it out.
        settings.findViewById(R.id.online_device_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answer();

        assertTrue(settings.isFinishing());
        // The list is refreshed with false here and each device checked, so the camera must be
        // gone from the freshly returned list, not just from the screen.
        for (Device device : DeviceManager.getInstance().refreshDeviceList(false)) {
            assertFalse(device.getDeviceId().equals(deviceId));
        }
    }

    /**
     * The group id goes with the device id; the hub's delete and share-exit actions read it from
     * the intent.
     */
    private static DeviceSettingActivity openSettings(String deviceId) {
        return Robolectric.buildActivity(DeviceSettingActivity.class, forDevice(DeviceSettingActivity.class, deviceId)
                .putExtra("groupId", DeviceManager.getInstance().getGroupIdByDevice(deviceId))).setup().get();
    }

    @Test
    public void theStatusLightAndTheCameraAreSwitchedOffLeavingTheScene() {
        String deviceId = signUpWithCamera("lumi.hub@example.com", "HMS210004");
        DeviceSettingActivity settings = openSettings(deviceId);
        answer();

        View lamp = settings.findViewById(R.id.lamp_switch);
        // Marked pressed before the click, as a user's touch would leave the switch.
        lamp.setPressed(true);
        lamp.performClick();
        // The camera switch is the one that raises the scene dialog; the lamp switch changes
        // alone.
        settings.findViewById(R.id.device_switch).performClick();
        answer();
        // the camera is in the home scene, which it leaves once the user agrees
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answer();

        // All three results are read from the SDK, so they reflect what the camera took, not just
        // the switches' state.
        DeviceInfo info = viewer.getHmViewerDevice().getDeviceInfo(deviceId);
        assertEquals(DACSwitchStatus.CLOSE.intValue(), info.getLedOpenFlag());
        assertEquals(DACSwitchStatus.CLOSE.intValue(), info.getOpenFlag());
        assertEquals(SceneID.NO_MODE.intValue(), viewer.getHmViewerDevice().getCurSceneId(deviceId));
    }

    /** A SIM camera's settings, once the web server has answered for its card. */
    private static DeviceSettingActivity simSettings(String email, String deviceId) throws InterruptedException {
        StandInCameras.signUpWith(email, deviceId);
        DeviceSettingActivity settings = openSettings(deviceId);
        TextView left = settings.findViewById(R.id.setting_gprs_device_item);
        // the web server's answer reaches the main looper
        for (int i = 0; i < 200 && !left.getText().toString().matches(".*(GB|Unknown)"); i++) {
            Thread.sleep(25);
            answer();
        }
        return settings;
    }

    /** The page that the settings' "Top up data" opens. */
    private static WebView topUp(DeviceSettingActivity settings) {
        // The top-up button starts GPRSWebViewActivity; building it from the captured intent gives
        // the page the settings would open.
        settings.findViewById(R.id.gprs_device_btn).performClick();
        return Robolectric.buildActivity(GPRSWebViewActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get()
                .findViewById(R.id.buy_webView);
    }

    @Test
    public void aSimCamerasSettingsShowItsCardAndTheDataLeftOnItsPlan() throws Exception {
        CloudServer server = CloudServer.start(CloudServer.DEFAULT_PORT);
        try {
            DeviceSettingActivity settings = simSettings("sim.hub@example.com", "HMC100008");

            assertEquals(View.VISIBLE, settings.findViewById(R.id.gprs_device_remaining_flow_layotu).getVisibility());
            assertEquals("Card number:" + CloudServer.SIM_ICCID, ((TextView) settings.findViewById(R.id.card_number)).getText().toString());
            // The label and value are joined by a tab in the screen's text, so the literal must
            // keep it.
            assertEquals("Remaining data:\t7.5GB", ((TextView) settings.findViewById(R.id.setting_gprs_device_item)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theTopUpPageShowsTheCardWithItsPlanAndItsOrderEndsUnpaid() throws Exception {
        CloudServer server = CloudServer.start(CloudServer.DEFAULT_PORT);
        try {
            // simCamera registers a camera carrying the server's known card number, so the server
            // has a plan for it.
            WebView web = topUp(simSettings("sim.topup@example.com", TestCloud.simCamera("HMS210014", CloudServer.SIM_ICCID)));
            // answer(web) gives the URL the web view is on, and fetch downloads that page so its
            // HTML can be checked.
            String page = fetch(answer(web));
            // The page is the failure message, so a mismatch shows the whole HTML.
            assertTrue(page, page.contains("value=\"" + CloudServer.SIM_ICCID + "\"") && page.contains("<p>7.5 of 10.0 GB left, 20 days</p>")
                    && page.contains("<p>10 GB, 30 days 9.90 <button onclick=\"buy(0, 'alipay')\">"));

            // Stands in for the page's script calling the app's buy method, with the card,
            // platform and price the page offers.
            call(web, 1, "buyCloudServiceByMoney", "{\"phoneNo\":\"" + CloudServer.SIM_ICCID + "\",\"platform\":\"alipay\",\"poid\":\"401\",\"price\":\"9.90\"}");
            // The order is written on the server from another thread; this polls up to about 5 s
            // for it to show up.
            for (int i = 0; i < 200 && server.ordersOf(CloudServer.SIM_ICCID).isEmpty(); i++) {
                Thread.sleep(25);
                answer();
            }
            answer();

            // The order exists but stays unpaid, and the web view has not moved on to a URL with
            // an order number.
            assertFalse(server.isPaid(server.ordersOf(CloudServer.SIM_ICCID).get(0)));
            assertFalse(answer(web).contains("orderno"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theTopUpPagesUsageLinkListsTheCardsPlan() throws Exception {
        CloudServer server = CloudServer.start(CloudServer.DEFAULT_PORT);
        try {
            WebView web = topUp(simSettings("sim.usage@example.com", TestCloud.simCamera("HMS210015", CloudServer.SIM_ICCID)));
            call(web, 1, "toFlowDetails", "{\"phoneNo\":\"" + CloudServer.SIM_ICCID + "\"}");
            // The usage link starts QueryFlowActivity from the top-up activity, reached through
            // the web view's context.
            Intent next = shadowOf((Activity) web.getContext()).getNextStartedActivity();
            WebView usage = Robolectric.buildActivity(QueryFlowActivity.class, next).setup().get().findViewById(R.id.webview);
            // The usage page opens with an empty card field, not the card of the camera it came
            // from.
            assertTrue(fetch(answer(usage)).contains("<form>SIM card <input name=\"phoneNo\" value=\"\">"));

            // the form sent with the card's number
            String page = fetch(HttpUrl.get(answer(usage)).resolve("?phoneNo=" + CloudServer.SIM_ICCID).toString());

            // The usage page shows the same plan figures as the top-up page but no buy buttons.
            assertTrue(page, page.contains("<p>7.5 of 10.0 GB left, 20 days</p>") && !page.contains("buy("));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aCardTheWebServerHasNoPlanForIsSentToTheNoSupportPage() throws Exception {
        CloudServer server = CloudServer.start(CloudServer.DEFAULT_PORT);
        try {
            // A card number the server was not given, so it has no plan for it.
            WebView web = topUp(simSettings("sim.unknown@example.com", TestCloud.simCamera("HMS210016", "89860318740287654321")));

            // The web view lands on the no-support path; only the path is compared, so host and
            // port do not matter.
            assertEquals("/4G/charge/noSupport.html", HttpUrl.get(answer(web)).encodedPath());
            assertTrue(fetch(answer(web)).contains("This SIM card cannot be topped up here."));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRestartedCameraClosesItsSettings() {
        String deviceId = signUpWithCamera("rhea.hub@example.com", "HMS210005");
        DeviceSettingActivity settings = openSettings(deviceId);

        // Restart asks for confirmation first; the positive button carries it out.
        settings.findViewById(R.id.restart_the_camera).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answer();

        assertTrue(settings.isFinishing());
        assertEquals("Reset successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sentLogsReachTheCloudWithTheCameraNamed() throws Exception {
        String deviceId = signUpWithCamera("lena.logs@example.com", "HMS210012");
        DeviceSettingActivity settings = openSettings(deviceId);
        // the app hands the SDK its log folder once a run (ViewerManager); each test has folders of its own
        viewer.initViewer(settings, "", AppUtils.getExternalFilesPath(settings, "YunCam"));
        // Logging is switched on after the folder is set, so there are logs to send.
        viewer.setLogEnabled(true);

        settings.findViewById(R.id.send_layout).performClick();
        // the logs are zipped on a worker thread before they are sent
        for (int i = 0; i < 50 && !CloudUploads.received().toString().contains("deviceID:" + deviceId); i++) {
            Thread.sleep(100);
            answer();
        }

        // Checked again after the loop so a timeout fails here.
        assertTrue(CloudUploads.received().toString().contains("deviceID:" + deviceId));
    }

    @Test
    public void aFriendWhoLeavesASharedCameraNoLongerHasIt() {
        // The friend is registered and logged in first only to learn their user id;
        // signUpWithCamera then signs the owner in.
        viewer.getHmViewerUser().registerByEmail("fern.share@example.com", "pass-1");
        viewer.getHmViewerUser().loginByEmail("fern.share@example.com", "pass-1");
        answer();
        String friend = viewer.getHmViewerUser().getUsrId();
        String deviceId = signUpWithCamera("owen.share@example.com", "HMS210013");
        // The owner grants the friend access to the camera's group.
        viewer.getHmViewerUser().authorizedOtherUserAccess(DeviceManager.getInstance().getGroupIdByDevice(deviceId), friend);
        answer();
        // Back as the friend, the device list and the camera's config are reloaded so
        // DeviceManager knows the camera as shared.
        viewer.getHmViewerUser().loginByEmail("fern.share@example.com", "pass-1");
        answer();
        DeviceManager.getInstance().refreshDeviceList(true);
        DeviceConfigManager.getInstance().loadDeviceConfig(deviceId);
        answer();
        assertTrue(DeviceManager.getInstance().isSharedDevice(deviceId));
        DeviceSettingActivity settings = openSettings(deviceId);

        // Leaving the share asks for confirmation; the positive button carries it out.
        settings.findViewById(R.id.exit_share_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answer();

        assertTrue(settings.isFinishing());
        assertFalse(DeviceManager.getInstance().containsDevice(deviceId));
        // The list is refreshed with true this time and checked device by device.
        for (Device device : DeviceManager.getInstance().refreshDeviceList(true)) {
            assertFalse(device.getDeviceId().equals(deviceId));
        }
    }

    @Test
    public void aSceneSwitchedOffLeavesTheCameraInNoMode() {
        ViewerManager.getInstance(ApplicationProvider.getApplicationContext());
        String deviceId = signUpWithCamera("nora.nomode@example.com", "HMS210091");
        SceneModeSettingActivity scene = Robolectric.buildActivity(SceneModeSettingActivity.class,
                forDevice(SceneModeSettingActivity.class, deviceId)).setup().get();
        // the camera is in the home scene, so the switch starts on
        View modes = scene.findViewById(R.id.mode_switch);
        // Marked pressed before the click, as a user's touch would leave the switch.
        modes.setPressed(true);
        modes.performClick();
        // The switch alone changes nothing on the camera; the save control sends it.
        scene.findViewById(R.id.option_layout).performClick();
        answer();

        assertTrue(scene.isFinishing());
        // With the scene switch off, the camera is left in no scene at all.
        assertEquals(SceneID.NO_MODE.intValue(), viewer.getHmViewerDevice().getCurSceneId(deviceId));
    }
}
