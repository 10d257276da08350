/*
 * A purchase screen for the SMS alarm service that shows a web page through CloudPayHelper and
 * tracks whether a purchase succeeded. onCreate hands the helper the WebView, a Handler and a
 * progress-dialog callback. Handler message 0 carries page-load progress in arg1, and message 1
 * marks a purchase as done. Results also arrive through onActivityResult, through the payment code
 * stored in BaseApplication and checked in onResume, and through an EventBus message. Back returns
 * RESULT_OK after a purchase; otherwise it steps back through the web history before closing.
 */
package com.torrelia.care.viewer.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.hm.base.BaseApplication;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.cloud.CloudPayHelper;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.ScreenUtils2;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import annotation.ActivityAnnotation;
import config.ServerUrls;
import event.EventMessage;

/***
 * 短信报警购买
 */
@ActivityAnnotation
@EActivity
public class SMSBuyActivity extends BaseActivity {

  /**
   * Read from the "sms_num" extra, 0 if absent, and passed to the helper before the web view
   * starts.
   */
  private int smsNum;
  String account;
  private ProgressDialog loadingDialog;
  @ViewById
  WebView buy_webView;
  @ViewById
  ProgressBar webview_pb;
  @ViewById
  LinearLayout load_fail_layout;
  @ViewById
  ImageView title_line;

  /**
   * Assigned in SMSBuyActivity_ before this onCreate runs; set to null in onDestroy.
   */
  @Bean
  CloudPayHelper cloudBase;
  private boolean loadFail = false;
  /**
   * Set by Handler message 1; decides whether leaving the screen reports RESULT_OK.
   */
  private boolean buySucess = false;

  /**
   * Created while the activity is constructed on the main thread, so its messages are handled
   * there and may touch views.
   */
  private Handler handler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:

          int progress = msg.arg1;
          webview_pb.setProgress(progress);
          loadFail = false;
          // Progress 100 hides the bar and shows the page and title line; 40, for example, keeps
          // the bar visible at 40.
          if (progress >= 100) {
            webview_pb.setVisibility(View.GONE);
            if (!loadFail) {
              load_fail_layout.setVisibility(View.GONE);
              buy_webView.setVisibility(View.VISIBLE);
              title_line.setVisibility(View.VISIBLE);
            }
          } else {
            webview_pb.setVisibility(View.VISIBLE);
          }

          break;
        case 1:
          buySucess = true;
          break;
        default:
          break;
      }
    }

  };

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results without an intent are dropped; the others go to the helper with their codes
    // unchanged.
    if (data != null) {
      cloudBase.verifyGooglePayOrder(requestCode, resultCode, data);
    }
  }

  @Override
  public void onBackPressed() {
    // The back key and the title-bar back button share clickBack.
    clickBack();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBuyBackMain(EventMessage event) {
    // Only code 1032 closes the screen, reporting RESULT_OK to the caller.
    if (event.getCode() == 1032) {
      setResult(RESULT_OK);
      finish();
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.back_layout) {
      clickBack();
    }

  }

  /**
   * After a purchase the screen closes with RESULT_OK. Otherwise the WebView goes back one page if
   * it can, and the screen closes with no result set only from the first page.
   */
  private void clickBack() {
    HmLog.i(TAG, "SMSBuyActivity back -- " + buySucess + " --- " + loadFail);
    if (buySucess) {
      setResult(RESULT_OK);
      finish();
    } else {
      if (buy_webView.canGoBack()) {
        buy_webView.goBack();
      } else {
        finish();
      }

    }
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    setContentView(R.layout.activity_limit_ad_buy);
    customTitleBar(R.layout.custom_title_bar_main, R.string.personal_sms_service_label, R.string.back_nav_item, 0,
        2);

    // Set back to true in onDestroy, so it stays false while this screen exists.
    CareViewerApplication.needChangeNetStatus = false;
    // -10000 means no payment result has arrived yet
    BaseApplication.payResultCode = -10000;

    smsNum = getIntent().getIntExtra("sms_num", 0);

    // Shown and hidden only through the helper callback below; back and outside touches do not
    // close it.
    loadingDialog = new ProgressDialog(this);
    loadingDialog.setCancelable(false);
    loadingDialog.setCanceledOnTouchOutside(false);

    account = ScreenUtils2.getDisplayName(PreferenceHelper.getInstance(this).getString("useraccount", ""));

    // Must run before setMsgNum and initWebView. The page address is SMS_URL filled with the
    // current language.
    cloudBase.setCloudBase(this, "", handler,
        String.format(ServerUrls.SMS_URL, HMUtil.getCurLanguage()),
        1001,
        buy_webView, new CloudPayHelper.ProgressDialogCallback() {
          @Override
          public void onDismissProgressDialog() {
            // Dialog changes are skipped once the activity is finishing, when its window may
            // already be going away.
            if (!SMSBuyActivity.this.isFinishing()) {
              loadingDialog.dismiss();
            }
          }

          @Override
          public void onShowProgressDialog() {
            if (!SMSBuyActivity.this.isFinishing()) {
              loadingDialog.show();
            }
          }

        });

    cloudBase.setMsgNum(smsNum);
    cloudBase.initWebView();

  }

  @Override
  protected void onDestroy() {
    if (cloudBase != null) {
      cloudBase.destory();
      // Nulling after release keeps a repeated onDestroy from releasing the helper twice.
      cloudBase = null;
    }
    CareViewerApplication.needChangeNetStatus = true;
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    EventTracker.onPageEnd("短信报警");
    EventTracker.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    EventTracker.onPageStart("短信报警");
    EventTracker.onResume(this);
    // On each resume, a stored code other than -10000 goes to the helper. onCreate resets the
    // code, so a result stored before this screen opened is not replayed.
    cloudBase.showToast(0);
    int payResultCode = BaseApplication.payResultCode;
    if (payResultCode != -10000) {
      cloudBase.wxPayResult(payResultCode);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // The loading dialog is closed whenever the screen stops being visible.
    if (loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

}
