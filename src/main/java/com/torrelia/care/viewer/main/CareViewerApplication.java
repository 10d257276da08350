/*
 * Application subclass that sets up process-wide state on start: a static instance and context,
 * event tracking, the LitePal database, notification channels, and an app-level HmEventViewModel.
 * On some device models it also applies the Huawei verifier hook, and it sets GooglePlayVersion.
 * It clears the stored privacy agreement on every start. Separately, it maps a language string to
 * a matching key and secret pair.
 */
package com.torrelia.care.viewer.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;

import com.hm.base.BaseApplication;
import com.hm.base.viewmodel.HmEventViewModel;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.llew.huawei.verifier.LoadedApkHuaWei;

import org.litepal.LitePal;

public class CareViewerApplication extends BaseApplication implements LifecycleObserver {

  private String TAG = "CareViewerApplication";

  public int activityCount = 0;

  public static boolean isForeground = true; //默认运行在前台

  public static boolean hasInitSDK = false;

  public static boolean needChangeNetStatus = true;

  /**
   * Assigned in onCreate, so getInstance returns null if called before the application has been
   * created.
   */
  private static CareViewerApplication sInstanceApp;

  private HmEventViewModel eventViewModel;

  private Context mContext;

  @Override
  public void onCreate() {
    Log.e(TAG, "CareViewerApplication onCreate");
    super.onCreate();
    sInstanceApp = CareViewerApplication.this;
    mContext = CareViewerApplication.this;
    EventTracker.init(this, "YOUR_APP_KEY", null);
    LitePal.initialize(this);
    createNotificationChannel();
    String mModel = Build.MODEL;
    // Substring match on Build.MODEL, so any model string containing AL00, CL00 or AL30 anywhere
    // gets the hook.
    if ((mModel.contains("AL00") || mModel.contains("CL00") || mModel.contains("AL30"))) {
      LoadedApkHuaWei.hookHuaWeiVerifier(this);
    }
    // Assigns a field that is not declared in this class, so it is inherited from BaseApplication.
    GooglePlayVersion = true; //是否使用googlePlay服务版本
    // Writes false into the file_common store on every process start, so an agreement saved in an
    // earlier run does not survive a restart.
    PreferenceHelper.getInstance(this, "file_common").setBoolean("agree_privacy", false);

    eventViewModel = getAppViewModelProvider().get(HmEventViewModel.class);
  }

  public Context getContext() {
    return mContext;
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    initFeedBack();
  }

  @Override
  public void onTerminate() {
    // 程序终止的时候执行
    super.onTerminate();
  }

  public void initFeedBack() {

  }

  public static CareViewerApplication getInstance() {
    return sInstanceApp;
  }

  /**
   * Tests lang with contains in the order zh, en, ru, it, jp, pt, de, th, and the first match
   * wins: "zh_CN" gives the ZH value, and "fr" matches nothing and falls to the final else.
   * Because these are substring tests, a string containing "en" anywhere returns the EN value
   * before the later checks are reached. A null lang throws NullPointerException.
   */
  public String getAliyunAppKey(String lang) {
    if (lang.contains("zh")) {
      return "YOUR_APP_KEY_ZH";
    } else if (lang.contains("en")) {
      return "YOUR_APP_KEY_EN";
    } else if (lang.contains("ru")) {
      return "YOUR_APP_KEY_RU";
    } else if (lang.contains("it")) {
      return "YOUR_APP_KEY_IT";
    } else if (lang.contains("jp")) {
      return "YOUR_APP_KEY_JP";
    } else if (lang.contains("pt")) {
      return "YOUR_APP_KEY_PT";
    } else if (lang.contains("en")) {
      return "YOUR_APP_KEY_EN_2";
    } else if (lang.contains("de")) {
      return "YOUR_APP_KEY_DE";
    } else if (lang.contains("th")) {
      return "YOUR_APP_KEY_TH";
    } else {
      return "YOUR_APP_SECRET_EN";
    }
  }

  /**
   * Uses the same branch order as getAliyunAppKey, so the same lang selects the same language
   * branch in both methods.
   */
  public String getAliyunAppSecret(String lang) {
    if (lang.contains("zh")) {
      return "YOUR_APP_SECRET_ZH";
    } else if (lang.contains("en")) {
      return "YOUR_APP_SECRET_EN";
    } else if (lang.contains("ru")) {
      return "YOUR_APP_SECRET_RU";
    } else if (lang.contains("it")) {
      return "YOUR_APP_SECRET_IT";
    } else if (lang.contains("jp")) {
      return "YOUR_APP_SECRET_JP";
    } else if (lang.contains("pt")) {
      return "YOUR_APP_SECRET_PT";
    } else if (lang.contains("en")) {
      return "YOUR_APP_SECRET_EN_2";
    } else if (lang.contains("de")) {
      return "YOUR_APP_SECRET_DE";
    } else if (lang.contains("th")) {
      return "YOUR_APP_SECRET_TH";
    } else {
      return "YOUR_APP_SECRET_EN";
    }
  }


  /**
   * @Description 创建推送通知的通道
   */
  private void createNotificationChannel() {
    // 创建NotificationChannel
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // NotificationChannel exists only from API 26, hence the version guard. If the service
      // lookup returns null, no channels are created.
      NotificationManager notificationManager = (NotificationManager) getSystemService(
          NOTIFICATION_SERVICE);
      if (notificationManager == null) {
        return;
      }

      // Both channels use high importance; code that posts notifications must use the ids push and
      // doorbell to land in them.
      NotificationChannel notificationChannel =
          new NotificationChannel("push", "Care",
              NotificationManager.IMPORTANCE_HIGH);
      NotificationChannel doorbellChannel =
          new NotificationChannel("doorbell", "doorbell",
              NotificationManager.IMPORTANCE_HIGH);
      // The doorbell sound is a resource of this package, addressed by its numeric id in an
      // android.resource URI.
      Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131755015");
      doorbellChannel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
      // Android keeps a channel's sound and importance once the channel exists, so later calls
      // with these ids do not change those settings on devices that already have them.
      notificationManager.createNotificationChannel(notificationChannel);
      notificationManager.createNotificationChannel(doorbellChannel);
    }
  }


}
