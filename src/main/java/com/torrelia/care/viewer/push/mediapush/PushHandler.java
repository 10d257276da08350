/*
 * Turns incoming media push messages into Android notifications or activity launches, and
 * registers or unregisters the device's push token. Entry is handlePushMessage: when clickPush is
 * false the message goes to sendNotification, which either posts a text notification or runs the
 * two-step GIF fetch (getGifImageUrl, then getGifImageStream) and posts a picture notification.
 * When clickPush is true the same fetch opens GIFShowPushActivity directly, or a live-video, alarm
 * or splash screen is started. Both notification paths share the NOTIFICATION_ID counter, which is
 * saved in the "file_common" preferences so numbering continues across process restarts. Most
 * failed or unusable responses on the arrival path fall back to sendCommonNotification.
 */
package com.torrelia.care.viewer.push.mediapush;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.PushType;
import com.ixvevan.client.internal.HmLog;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNormalMsgHandler;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNotifyMsgHandler;
import com.torrelia.care.RomChecker.Rom;
import com.torrelia.care.modelBean.PairInfo;
import com.torrelia.care.network.manager.RetrofitManager;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.AlarmMsgActivity;
import com.torrelia.care.viewer.main.SplashActivity;
import com.torrelia.care.viewer.main.ViewerManager;
import com.torrelia.care.viewer.utils.FileUtils;
import com.torrelia.framwork.tools.AppUtils;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import okhttp3.ResponseBody;

import org.androidannotations.annotations.EBean;

import r1.RomDetector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import j2.MiuiPushHelper;
import app.activity.ActivityHooks;

@EBean
public class PushHandler {

    /**
     * Shared instance created lazily by getInstance; once it exists, later calls ignore their
     * Context argument, so the first Context passed wins.
     */
    private static PushHandler instance;
    private final String TAG = PushHandler.class.getSimpleName();

    /**
     * Application context, so the long-lived shared instance does not keep an Activity alive.
     */
    private Context mContext;

    /**
     * Id of the most recent notification and request code of its PendingIntent; it cycles through
     * 0..50 and is written back to preferences after each post.
     */
    private int NOTIFICATION_ID;

    /**
     * Platform codes passed to setPushToken; within this class only PUSH_PLATFORM_FCM is actually
     * sent.
     */
    public static final String PUSH_PLATFORM_IOS = "2";//IOS推送
    public static final String PUSH_PLATFORM_GETUI = "1";//个推推送
    public static final String PUSH_PLATFORM_XG = "3";//信鸽推送
    public static final String PUSH_PLATFORM_XIAOMI = "4";//小米推送
    public static final String PUSH_PLATFORM_HUAWEI = "5";//华为推送
    public static final String PUSH_PLATFORM_OPPO = "6";//OPPO推送
    public static final String PUSH_PLATFORM_VIVO = "8";//VIVO推送
    public static final String PUSH_PLATFORM_FCM = "7";//GOOGLE推送


    PushHandler(Context mContext) {
        ViewerManager.getInstance(mContext);
        // The saved notification id is read here so a restarted process continues the 0..50 cycle
        // instead of starting over.
        this.mContext = mContext.getApplicationContext();
        NOTIFICATION_ID = PreferenceHelper.getInstance(this.mContext, "file_common").readInt("notification_id");
    }

    /**
     * Reads a payload whose bytes 4..7 hold, via CommonUtils.bytesToInt, the length of the first
     * image, which starts at byte 8. For example, if those four bytes convert to 1200, bytes 8
     * through 1207 are decoded into a Bitmap. A payload shorter than 8 bytes or a non-positive
     * length gives null, and so can an image BitmapFactory cannot decode; that null then reaches
     * sendMediaNotification as the large icon and big picture.
     */
    private Bitmap getFirstImage(byte[] gifs) {
        int size = gifs.length;
        if (size < 8) {
            return null;
        }
        byte[] gifByteSize = new byte[4];
        System.arraycopy( gifs, 4 , gifByteSize, 0 , 4);
        int gifSize = CommonUtils.bytesToInt(gifByteSize);
        if (gifSize <= 0) {
            return null;
        }
        byte[] firstImage = new byte[gifSize];
        System.arraycopy( gifs, 8, firstImage, 0 , gifSize);
        return BitmapFactory.decodeByteArray(firstImage, 0 , firstImage.length);
    }

    private void getGifImageStream(final MediaGIFBean gifBean, final MediaPushBean mediaPushBean, final boolean clickPush) {

        MediaGIFBean.DataBean dataBean = gifBean.getData();
        String imageUrl = "https://" + dataBean.getHost() +  "/" + dataBean.getPath();
        RetrofitManager.getInstance().getApi().getSignedObject(imageUrl, dataBean.getXamzcontentsha256(),
                dataBean.getXAmzDate(), dataBean.getAuthorization()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-2xx response on the arrival path still produces a text-only
                    // notification, so the alert is not lost.
                    if (!response.isSuccessful()) {
                        if (!clickPush) {
                            sendCommonNotification(mediaPushBean);
                        }
                        return;
                    }
                    ResponseBody body = response.body();
                    if (body != null) {
                        byte[] gifs = body.bytes();
                        if (clickPush) {
                            showGIF(gifs, mediaPushBean);
                        } else {
                            Bitmap firstImage =  getFirstImage(gifs);
                            sendMediaNotification(gifs, firstImage, mediaPushBean);
                        }

                        // Caching happens after the content is shown, so the user sees it even if
                        // saving fails; saveGifToFile catches its own errors.
                        saveGifToFile(gifs, mediaPushBean.getMedia_info().getDid(), dataBean.getFid());

                    } else {
                        if (!clickPush) {
                            sendCommonNotification(mediaPushBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "getGifStream onFailure:" + t.toString());
                if (!clickPush) {
                    sendCommonNotification(mediaPushBean);
                }
            }
        });
    }

    /**
     * First step of the GIF fetch: asks the server for the signed location of the media named by
     * media_info.getUrl(). Only a body whose code equals 1000 continues to getGifImageStream; any
     * other result posts a text notification on arrival and does nothing on a click.
     */
    private void getGifImageUrl(final MediaPushBean mediaPushBean, final boolean clickPush) {
        RetrofitManager.getInstance().getApi().getMediaGif(mediaPushBean.getMedia_info().getUrl()).enqueue(new Callback<MediaGIFBean>() {
            @Override
            public void onResponse(Call<MediaGIFBean> call, Response<MediaGIFBean> response) {
                MediaGIFBean body = response.body();
                if (body != null && body.getCode() == 1000) {
                    getGifImageStream(body, mediaPushBean, clickPush);
                } else {
                    if (!clickPush) {
                        sendCommonNotification(mediaPushBean);
                    }
                }
            }

            @Override
            public void onFailure(Call<MediaGIFBean> call, Throwable t) {
                Log.e(TAG, "getGifImageUrl onFailure:" + t.toString());
                if (!clickPush) {
                    sendCommonNotification(mediaPushBean);
                } else {
                    // On a click, a network failure opens the app through startSplashActivity so
                    // the tap still has an effect.
                    startSplashActivity();
                }
            }
        });
    }

    public static PushHandler getInstance(Context context) {
        if (instance == null) {
            instance = new PushHandler(context);
        }

        return instance;
    }

    private boolean isDacType(int type) {
        return (type >= DACDevice.REMOTE_CTRLER.intValue() && type <= DACDevice.SHUTTER_MOTOR.intValue()) ||
                (type == DACDevice.GLASSBROKEN_SENSOR.intValue()) ||
                ((type >= DACDevice.INFRARED_SENSOR.intValue()) && (type <= DACDevice.AIRFLOW_SENSOR.intValue())) ||
                ((type >= DACDevice.MULTICTR.intValue()) && (type <= DACDevice.DOORBELL.intValue())) ||
                (type == DACDevice.CO_SENSOR.intValue()) ||
                ((type >= DACDevice.MOTION.intValue()) && (type <= DACDevice.INNER_LIGHT.intValue())) ||
                (type == DACDevice.LOW_POWER_ALARM.intValue()) ||
                (type == DACDevice.LOW_POWER_SHUTDOWN.intValue());
    }

    /**
     * Writes the bytes to <cloud dir>/<did>/cloudfile/<fid>.data, creating missing folders and
     * overwriting an existing file.
     */
    private void saveGifToFile(byte[] gifs, String did, String fid) {
        File cloudDir = FileUtils.getDirectory("/cloud");
        String gifPath = cloudDir
                .getAbsolutePath() + "/" + did + "/cloudfile/" + fid + ".data";
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(gifPath);
            String basePath = cloudDir.getCanonicalPath() + File.separator;
            // The canonical path must stay inside the cloud directory; a did or fid such as "../x"
            // that resolves outside it makes the method return without writing.
            if (!file.getCanonicalPath().startsWith(basePath)) {
                return;
            }
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(gifs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // flush and close run only when the stream was opened; errors there are printed and
            // not rethrown.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        }

    }

    /**
     * 普通推送通知的显示
     * @param mediaPushBean
     */
    private void sendCommonNotification(MediaPushBean mediaPushBean) {
        // Returns quietly when the notification service is unavailable, before the counter moves.
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if(manager == null){
            return;
        }
        // Pre-increment then wrap: a stored 50 becomes 51 and is reset to 0, so ids run 0..50 and
        // the 52nd notification replaces whatever is still showing under the reused id.
        if(++NOTIFICATION_ID > 50){
            NOTIFICATION_ID = 0;
        }
        MediaPushBean.MediaInfoBean mediaInfoBean = mediaPushBean.getMedia_info();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "push");
        builder.setContentTitle(mediaInfoBean.getTitle()).setContentText(mediaInfoBean.getBody()).setSmallIcon(R.drawable.push_small)
                .setTicker(mediaInfoBean.getBody());
        Intent intent = new Intent();
        int type = mediaInfoBean.getType();
        String did = mediaInfoBean.getDid();
        // Both doorbell types use the "doorbell" channel with the bundled door_bell sound; every
        // other type uses "push".
        if (type == DACDevice.DOORBELL.intValue() || type == DACDevice.INNER_DOORBELL.intValue()) {
            Uri uri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.door_bell);
            builder.setChannelId("doorbell").setSound(uri);
        } else {
            builder.setChannelId("push");
        }
        // Target choice: when the device's full-screen alert flag is on (it counts as on if never
        // saved), a tap opens AlarmMsgActivity. Otherwise types from 0 up to just below MOTION,
        // plus INNER_DOORBELL, open live video, and everything else opens SplashActivity.
        if (getInstance(mContext).getMotionSwitch(did)) {
            intent.setClass(mContext, AlarmMsgActivity.class);
            intent.putExtra("deviceId", did);
            intent.putExtra("eventType", type);
            intent.putExtra("from_push", true);
        } else if (((type < DACDevice.MOTION.intValue()) && (type >= 0)) || (type == DACDevice.INNER_DOORBELL.intValue())) {
            // A paired device registered for this event's id replaces did, so live video opens on
            // the paired device; an empty result keeps the original did.
            PushHandler pushHandler = PushHandler.getInstance(mContext);
            long relatedId = mediaInfoBean.getId();
            String pairDeviceId = pushHandler.getPairDeviceId(did, relatedId);
            if (!TextUtils.isEmpty(pairDeviceId)){
                did = pairDeviceId;
            }
            intent.setClass(mContext, PushRealTimeVideoActivity.class);
            intent.putExtra("deviceId", did);
        } else {
            intent.putExtra("active_launch", false);
            intent.setClass(mContext, SplashActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using NOTIFICATION_ID as request code keeps each notification's PendingIntent separate;
        // with FLAG_UPDATE_CURRENT a reused id overwrites the extras of the older intent.
        final PendingIntent pendingIntent = PendingIntent.getActivity(mContext, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
        // Saving after notify keeps the stored counter in step with the last id actually posted.
        PreferenceHelper.getInstance(mContext, "file_common").putInt("notification_id", NOTIFICATION_ID);
    }

    /**
     * Picture notification whose large icon and expanded image are the first frame; tapping opens
     * GIFShowPushActivity with the whole GIF byte array as an extra. Auto-cancel is off, so it
     * stays after being tapped. Counter handling matches sendCommonNotification.
     */
    private void sendMediaNotification(byte[] gifs, Bitmap bitmap, MediaPushBean mediaPushBean) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (++NOTIFICATION_ID > 50) {
            NOTIFICATION_ID = 0;
        }
        MediaPushBean.MediaInfoBean mediaInfoBean = mediaPushBean.getMedia_info();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "push");
        builder.setContentTitle(mediaInfoBean.getTitle()).setContentText(mediaInfoBean.getBody()).setSmallIcon(R.drawable.push_small)
                .setTicker(mediaInfoBean.getBody()).setLargeIcon(bitmap);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().setBigContentTitle(mediaInfoBean.getTitle()).bigPicture(bitmap);
        builder.setStyle(bigPictureStyle);
        Intent intent = new Intent(mContext, GIFShowPushActivity.class);
        intent.putExtra("push_did", mediaPushBean.getMedia_info().getDid());
        intent.putExtra("push_title", mediaPushBean.getMedia_info().getTitle());
        intent.putExtra("push_body", mediaPushBean.getMedia_info().getBody());
        intent.putExtra("push_time", mediaPushBean.getMedia_info().getTime());
        intent.putExtra("push_gifs", gifs);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final PendingIntent pendingIntent = PendingIntent.getActivity(mContext, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(false);
        manager.notify(NOTIFICATION_ID, builder.build());
        PreferenceHelper.getInstance(mContext, "file_common").putInt("notification_id", NOTIFICATION_ID);

    }


    /**
     * Per-device flag in the "full_screen_alert" preferences keyed by device id; a device with no
     * saved value counts as on.
     */
    public boolean getMotionSwitch(String did) {
        return PreferenceHelper.getInstance(mContext, "full_screen_alert").getBoolean(did, true);
    }

    /**
     * Looks up the pair list saved under the main device id in "sp_pair_info" and returns the
     * device id of the first entry whose ring id equals relatedId, or "" when the list is empty or
     * nothing matches. Callers treat "" as keeping the main device id.
     */
    public String getPairDeviceId(String mainDeviceId, long relatedId)  {
        List<PairInfo> lists = PreferenceHelper.getInstance(mContext,
                "sp_pair_info").getList(mainDeviceId, PairInfo.class);
        if (lists.size() == 0) {
            return "";
        }
        for (PairInfo pairInfo: lists) {
            if (pairInfo.getRingId() == relatedId) {
                return pairInfo.getDeviceId();
            }
        }
        return "";
    }

    /**
     * Opens the GIF viewer directly with the same extras as the picture notification;
     * FLAG_ACTIVITY_NEW_TASK is needed because the context is the application context.
     */
    private void showGIF(byte[] gifs, MediaPushBean mediaPushBean) {
        Intent intent = new Intent(mContext, GIFShowPushActivity.class);
        intent.putExtra("push_did", mediaPushBean.getMedia_info().getDid());
        intent.putExtra("push_title", mediaPushBean.getMedia_info().getTitle());
        intent.putExtra("push_body", mediaPushBean.getMedia_info().getBody());
        intent.putExtra("push_time", mediaPushBean.getMedia_info().getTime());
        intent.putExtra("push_gifs", gifs);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 外部接口，显示推送消息
     * @param mediaPushBean
     * @param clickPush
     */
    public void handlePushMessage(MediaPushBean mediaPushBean, boolean clickPush) {
        // clickPush true means the user tapped the push; false means it just arrived and should be
        // posted. Any exception is caught and printed, so callers never see a failure.
        try {
            Log.e(TAG, "mediaPushBean = " + mediaPushBean + "   clickPush = " + clickPush);
            if (clickPush) {
                MediaPushBean.MediaInfoBean media_info = mediaPushBean.getMedia_info();
                // An UNKNOWN type on click goes straight to startSplashActivity, before the push
                // mode is checked.
                if(media_info.getType() == DACDevice.UNKNOWN.intValue()){
                    startSplashActivity();
                }else{
                if (media_info.getPushmode() == PushType.PUSH_GIF.intValue()) {
                    showMediaPushContent(mediaPushBean);
                } else {
                        int type = media_info.getType();
                        String did = media_info.getDid();
                        // Types at or above MOTION, except INNER_DOORBELL, open the app; the rest
                        // open live video with state 0, on the paired device if one matches the
                        // event id.
                        if ((type >= DACDevice.MOTION.intValue()) && (type != DACDevice.INNER_DOORBELL.intValue()))  {
                            startSplashActivity();
                            return;
                        } else {
                            String realTimeDid = did;
                            PushHandler pushHandler = PushHandler.getInstance(mContext);
                            long relatedId = media_info.getId();
                            String pairDeviceId = pushHandler.getPairDeviceId(did, relatedId);
                            if (!TextUtils.isEmpty(pairDeviceId)){
                                realTimeDid = pairDeviceId;
                            }
                            Intent intent = new Intent(mContext,PushRealTimeVideoActivity.class);
                            intent.putExtra("state", 0);
                            intent.putExtra("deviceId", realTimeDid);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }
                }
            } else {
                sendNotification(mediaPushBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectPushPlatform(final Activity context) {
        try {
            // Requests the current FCM token and registers it under platform code "7"; a failed
            // task is only logged.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                        return;
                    }
                    String token = task.getResult();
                    setPushToken(PUSH_PLATFORM_FCM, token);
                }
            });
        } catch (Exception e) {
            HmLog.e(TAG, "selectPushPlatform error:" + e.toString());
            // If setting up the first request throws, the same token request is made once more.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                        return;
                    }
                    String token = task.getResult();
                    setPushToken(PUSH_PLATFORM_FCM, token);
                }
            });

        }

    }

    public void setPushToken(String platform, String pushToken) {
        // Only the platform code is logged; the token is forwarded to HMViewer without being
        // logged.
        HmLog.i(TAG, "setPushToken platform:" + platform);
        HMViewer.getInstance().setPushToken(platform, pushToken);
    }

    @org.androidannotations.annotations.Background
    void sendNotification(MediaPushBean mediaPushBean){
        // Arrival path: UNKNOWN types and non-GIF modes get a text notification right away, while
        // GIF mode starts the fetch, which posts its notification from the network callback. The
        // @Background annotation takes effect only when called through the PushHandler_ subclass.
        if(mediaPushBean.getMedia_info().getType() == DACDevice.UNKNOWN.intValue()){
            sendCommonNotification(mediaPushBean);
        }else{
        if (mediaPushBean.getMedia_info().getPushmode() == PushType.PUSH_GIF.intValue()) {
            getGifImageUrl(mediaPushBean, false);
        } else {
            sendCommonNotification(mediaPushBean);
        }
    }
    }

    @org.androidannotations.annotations.Background
    void showMediaPushContent(MediaPushBean mediaPushBean) {
        // Click path for GIF pushes: the fetch opens GIFShowPushActivity once the bytes arrive.
        getGifImageUrl(mediaPushBean, true);
    }

    public void startSplashActivity() {
        Intent intent;
        // Chooses how to bring the app up from AppUtils.getTaskPosition: 0 starts the package's
        // launch intent with RESET_TASK_IF_NEEDED, 2 brings the existing task forward, and any
        // other result starts SplashActivity by its explicit component name.
        if (AppUtils.getTaskPosition(mContext, mContext.getPackageName()) == 0) {
            intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
            intent.setFlags((Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK));
            mContext.startActivity(intent);
        } else if (AppUtils.getTaskPosition(mContext, mContext.getPackageName()) == 2) { // 在后台，调到前台
            AppUtils.bringAppToFront(mContext);
        } else {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName("com.torrelia.care.viewer", "com.torrelia.care.viewer.main.SplashActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    public void unregisterPush(Activity activity) {
        try {
            // Stops push delivery for the detected ROM: MIUI unregisters through MiuiPushHelper,
            // EMUI turns off both normal and notification messages through HMSAgent and only logs
            // the result codes, and every other ROM calls ActivityHooks.Companion.attach with the
            // activity. Exceptions are printed and swallowed.
            Rom rom = RomDetector.detect();
            String name = rom.name();
            if(name.equals(Rom.MIUI.name())) {
                MiuiPushHelper.unregister(activity);
            } else if(name.equals(Rom.EMUI.name())) {
                HMSAgent.Push.enableReceiveNormalMsg(false, new EnableReceiveNormalMsgHandler() {
                    @Override
                    public void onResult(int rst) {
                        Log.e(TAG, "enableReceiveNormalMsg: " + rst);
                    }
                });
                HMSAgent.Push.enableReceiveNotifyMsg(false, new EnableReceiveNotifyMsgHandler() {
                    @Override
                    public void onResult(int rst) {
                        Log.e(TAG, "enableReceiveNotifyMsg: " + rst);
                    }
                });
            } else {
                ActivityHooks.Companion.attach(activity);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
