/*
 * Landing screen for signing in, registering or signing in through a third-party account, with a
 * hidden gesture that uploads app logs. Clicks on the account buttons open LoginMainActivity or
 * RegisterMainActivity, and the platform buttons show a progress dialog and pass
 * thirdLoginCallback to ThirdPartyLoginManager. Google sign-in returns through onActivityResult,
 * which passes the account to the same manager. A successful platform login is then confirmed with
 * the backend through LoginByThirdCommand before CareMainActivity opens. Ten quick taps on the
 * logo zip the log folder on a worker thread and upload it with a device summary.
 */
package com.torrelia.care.viewer.login;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import listeners.CommandCallback;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.ixvevan.client.util.HMUtil;
import com.torrelia.care.viewer.AHCCommand.LoginByThirdCommand;
import com.torrelia.care.viewer.AHCCommand.UploadFileToCloudCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.main.CareViewerApplication;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.utils.LogArchiver;
import com.torrelia.care.viewer.webview.ShowWebViewActivity;
import com.torrelia.framwork.tools.AppUtils;
import com.torrelia.framwork.utiles.NetUtil;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.ScreenUtils2;

import java.util.Locale;

public class LoginOrRegisterActivity extends BaseActivity {
    private RelativeLayout main_login, main_register;
    private CheckBox mCheckbox_user_agreenment;
    private boolean isCheckedUserAgreenment;
    private LinearLayout otherLogin_cn_layout, otherLogin_en_layout;
    private RelativeLayout third_title_layout;
    private RelativeLayout.LayoutParams third_title_layout_params;

    private ThirdPartyLoginManager otherLoginHandler;
    /**
     * Shared by every third-party button and by the Google result path; each branch closes the
     * progress dialog that the click handler opened.
     */
    ThirdPartyLoginManager.LoginListener thirdLoginCallback = new ThirdPartyLoginManager.LoginListener() {
        @Override
        public void onSuccess(int platformTypeInt, String openId, String nickName, String avatar, String accessToken) {
            // The platform identity is exchanged for an app session by LoginByThirdCommand, run
            // with retries before the result is reported.
            new LoginByThirdCommand(LoginOrRegisterActivity.this, platformTypeInt, openId,
                    nickName, avatar, accessToken).executeWithRetry(new CommandCallback() {
                @Override
                public void onComplete() {
                    // Clears the "user_login_out" preference so the saved state no longer says the
                    // user is signed out, then moves to the main screen and closes this one.
                    PreferenceHelper.getInstance(LoginOrRegisterActivity.this).putBoolean("user_login_out", false);
                    dismissDialog();
                    showToast(R.string.login_success_tips);
                    Intent intent = new Intent();
                    intent.setClass(LoginOrRegisterActivity.this, CareMainActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(HmError errorCode) {
                    dismissDialog();
                    // The error's integer value is appended to the message so that a failure can
                    // be told apart on screen.
                    showToast(getString(R.string.warnning_request_failed) + " ErrCode:" + errorCode.intValue());
                }
            });
        }

        @Override
        public void onFailure() {
            // The platform reported no account, so only the progress dialog is closed and no
            // message is shown.
            dismissDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated; it finishes at once instead of
        // rebuilding the screen, and only the status bar call below still runs.
        if (savedInstanceState == null) {
            HmLog.i(TAG, "onCreate");
            setContentView(R.layout.login_or_register_layout);
            initView();
            otherLoginHandler = ThirdPartyLoginManager.getInstance();
            // The flag stays false while this screen exists; onDestroy sets it back to true.
            CareViewerApplication.needChangeNetStatus = false;
        } else {
            finish();
        }
        ScreenUtils2.setStatusBarLightMode(this, true);
    }

    private void initView() {
        main_login = findViewById(R.id.main_login);
        main_register = findViewById(R.id.main_register);
        main_login.setOnClickListener(this);
        main_register.setOnClickListener(this);
        otherLogin_cn_layout = findViewById(R.id.otherLogin_cn_layout);
        otherLogin_en_layout = findViewById(R.id.otherLogin_en_layout);

        TextView mUserAgreenment = findViewById(R.id.user_agreenment);
        setClickliener(mUserAgreenment);
        mCheckbox_user_agreenment = findViewById(R.id.checkbox_user_agreenment);
        // The checkbox icon follows its state, and the state is mirrored in
        // isCheckedUserAgreenment.
        mCheckbox_user_agreenment.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isCheckedUserAgreenment = isChecked;
            if (isChecked) {
                mCheckbox_user_agreenment.setButtonDrawable(R.mipmap.accept_select);
            } else {
                mCheckbox_user_agreenment.setButtonDrawable(R.drawable.white_circle_shape);
            }
        });
        mUserAgreenment.setOnClickListener(this);
        // The agreement checkbox and text are set up but hidden, so no agreement row is shown.
        mCheckbox_user_agreenment.setVisibility(View.GONE);
        mUserAgreenment.setVisibility(View.GONE);

        // Both third-party rows are pinned to the bottom of the parent so that whichever row is
        // visible sits at the bottom of the screen.
        RelativeLayout.LayoutParams otherLogin_cn_layout_params = (RelativeLayout.LayoutParams) otherLogin_cn_layout.getLayoutParams();
        otherLogin_cn_layout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        otherLogin_cn_layout.setLayoutParams(otherLogin_cn_layout_params);

        RelativeLayout.LayoutParams otherLogin_en_layout_params = (RelativeLayout.LayoutParams) otherLogin_en_layout.getLayoutParams();
        otherLogin_en_layout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        otherLogin_en_layout.setLayoutParams(otherLogin_en_layout_params);

        third_title_layout = findViewById(R.id.third_title_layout);
        third_title_layout_params = (RelativeLayout.LayoutParams) third_title_layout.getLayoutParams();
        // The layout's existing ABOVE anchor is removed before a new anchor is added below, so the
        // title is tied only to the visible row.
        third_title_layout_params.removeRule(RelativeLayout.ABOVE);

        otherLogin_cn_layout.setVisibility(View.GONE);
        // The first row stays hidden and the second row is shown, and the platform title is
        // anchored above that second row.
        otherLogin_en_layout.setVisibility(View.VISIBLE);
        third_title_layout_params.addRule(RelativeLayout.ABOVE, R.id.otherLogin_en_layout);
        third_title_layout.setLayoutParams(third_title_layout_params);
        // Listeners are set on buttons in both rows, but only those in the visible row can be
        // tapped.
        findViewById(R.id.otherLogin_qq).setOnClickListener(this);
        findViewById(R.id.otherLogin_weixin).setOnClickListener(this);
        findViewById(R.id.otherLogin_weibo).setOnClickListener(this);
        findViewById(R.id.otherLogin_google).setOnClickListener(this);
        findViewById(R.id.otherLogin_facebook).setOnClickListener(this);
        findViewById(R.id.otherLogin_twitter).setOnClickListener(this);
        findViewById(R.id.login_logo_icon_img).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        // The boolean result is not used, so no click is blocked on agreement state.
        checkedUserAgreenment(viewId);
        switch (viewId) {
            case R.id.main_login:
                startActivity(new Intent(LoginOrRegisterActivity.this, LoginMainActivity.class));
                break;
            case R.id.main_register:
                startActivity(new Intent(LoginOrRegisterActivity.this, RegisterMainActivity.class));
                break;
            // Each third-party branch opens the progress dialog first; thirdLoginCallback or
            // onActivityResult closes it.
            case R.id.otherLogin_weixin:
                progressDialogs();
                // Wechat goes through loginWithPlatform, while the other named platforms use
                // loginByPlatformName with the platform's name string.
                otherLoginHandler.loginWithPlatform(LoginOrRegisterActivity.this, "Wechat", thirdLoginCallback);
                break;
            case R.id.otherLogin_qq:
                progressDialogs();
                otherLoginHandler.loginByPlatformName(LoginOrRegisterActivity.this, "QQ", thirdLoginCallback);
                break;
            case R.id.otherLogin_weibo:
                progressDialogs();
                otherLoginHandler.loginByPlatformName(LoginOrRegisterActivity.this, "SinaWeibo", thirdLoginCallback);
                break;
            case R.id.otherLogin_facebook:
                progressDialogs();
                otherLoginHandler.loginByPlatformName(LoginOrRegisterActivity.this, "Facebook", thirdLoginCallback);
                break;
            case R.id.otherLogin_twitter:
                progressDialogs();
                otherLoginHandler.loginByPlatformName(LoginOrRegisterActivity.this, "Twitter", thirdLoginCallback);
                break;
            case R.id.otherLogin_google:
                progressDialogs();
                // Google sign-in is started with this activity, and its result arrives in
                // onActivityResult rather than through thirdLoginCallback.
                otherLoginHandler.startGoogleSignIn(this);
                break;
            case R.id.login_logo_icon_img:
                tenClick();
                break;

        }
    }

    private boolean checkedUserAgreenment(int viewId) {
        if (viewId == R.id.main_login || viewId == R.id.main_register || viewId == R.id.otherLogin_weixin
                || viewId == R.id.otherLogin_qq || viewId == R.id.otherLogin_weibo
                || viewId == R.id.otherLogin_google || viewId == R.id.otherLogin_facebook) {
            return true;
        } else {
            return false;
        }
    }

    private void setClickliener(TextView tvContent) {
        //设置可点击的文字，前提是实现ClickableSpan, 并实现onClick()方法
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(addClickablePart(getResources().getString(R.string.login_protocol)), TextView.BufferType.SPANNABLE);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(ContextCompat.getColor(this, R.color.cloud_overlay));
    }

    /**
     * Returns the text with two clickable, bold, white ranges: the first opens the user service
     * page and the second opens the agreement page with the privacy title.
     */
    private SpannableStringBuilder addClickablePart(String str) {
        //特殊文字处理,颜色,加粗
        int ss1 = 0, ss2 = 0, ss3 = 0, ss4 = 0;
        // For Chinese text, each range runs from a 《 through its matching 》; the first and last
        // pairs are used, so text with only one pair gets both spans on the same range.
        if (Locale.getDefault().getLanguage().contains("zh") || str.contains("用户协议")) {
            ss1 = str.indexOf("《");// 需要加粗的开始位置
            ss2 = str.indexOf("》") + 1;// 需要加粗的结束位置
            ss3 = str.lastIndexOf("《");// 需要加粗的开始位置
            ss4 = str.lastIndexOf("》") + 1;// 需要加粗的结束位置
        } else {
            // The markers %1 to %4 are two characters each and are removed, so each later index is
            // shifted back by two for each marker before it. For "Read %1Terms%2 and %3Privacy%4"
            // the values are 5, 12-2=10, 19-4=15 and 28-6=22, which match "Terms" and "Privacy" in
            // "Read Terms and Privacy".
            ss1 = str.indexOf("%1");// 需要加粗的开始位置
            ss2 = str.indexOf("%2") - 2;// 需要加粗的结束位置
            ss3 = str.lastIndexOf("%3") - 4;// 需要加粗的开始位置
            ss4 = str.lastIndexOf("%4") - 6;// 需要加粗的结束位置
            str = str.replace("%1", "").replace("%2", "").replace("%3", "").replace("%4", "");// 去掉
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        for (int i = 0; i < 2; i++) {
            int finalI = i;
            ssb.setSpan(new ClickableSpan() {
                // The loop index is copied so each span knows which page to open; index 0 opens
                // the service page and 1 the agreement page.
                int index = finalI;
                int ss1 = 0, ss2 = 0, ss3 = 0, ss4 = 0;

                @Override
                public void onClick(View widget) {
                    if (index == 0) {
                        Intent intent = new Intent(LoginOrRegisterActivity.this, ShowWebViewActivity.class);
                        String url = String.format("https://web.example/userservice/?language=%1$s", HMUtil.getCurLanguage());
                        intent.putExtra("web_url", url);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(LoginOrRegisterActivity.this, ShowWebViewActivity.class);
                        String url = String.format("https://web.example/agreement/?language=%1$s", HMUtil.getCurLanguage());
                        intent.putExtra("web_url", url);
                        intent.putExtra("title", getString(R.string.privacy_label));
                        startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Keeps the default link colour from the superclass but drops the underline;
                    // the ForegroundColorSpan below sets the colour that shows.
                    ds.setUnderlineText(false);// 去掉下划线
                }
            }, i == 0 ? ss1 : ss3, i == 0 ? ss2 : ss4, 0);
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)),
                    i == 0 ? ss1 : ss3, i == 0 ? ss2 : ss4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new StyleSpan(Typeface.BOLD),
                    i == 0 ? ss1 : ss3, i == 0 ? ss2 : ss4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    private void showPopwindow(CheckBox mCheckbox_user_agreenment) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.user_agreenment_prompt_layout, null);
        // The popup is as wide as its content and a fixed dp_57 high, and a tap outside dismisses
        // it.
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.dp_57));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        // Shifts the popup left by half the checkbox width so it sits under the checkbox.
        popupWindow.showAsDropDown(mCheckbox_user_agreenment, -mCheckbox_user_agreenment.getWidth() / 2, 0, Gravity.NO_GRAVITY);
    }

    /**
     * Counts logo taps for the log upload gesture; lastClickTime is 0 when no streak is running.
     */
    private int clickNum;
    private final int CLICK_NUM_TEN = 10;
    private final int CLICK_NUM_NINE = 10;
    private final int CLICK_INTERVAL_TIME = 5000;
    private long lastClickTime = 0;

    /**
     * Each tap must follow the previous one within 5000 ms. The first tap sets clickNum to 1, and
     * the tenth tap in a row resets the counter and starts archiving. A gap longer than 5000 ms
     * sets clickNum to 1 and clears lastClickTime, so the next tap counts as 2.
     */
    public void tenClick() {
        long curClickTime = SystemClock.uptimeMillis();
        //超过一定时间后，重新记录点击次数
        if (curClickTime - lastClickTime > CLICK_INTERVAL_TIME && lastClickTime != 0) {
            clickNum = 1;
            lastClickTime = 0;
            return;
        }
        lastClickTime = curClickTime;
        clickNum++;
        if (clickNum == CLICK_NUM_TEN) {
            clickNum = 0;
            lastClickTime = 0;
            // Archives the "YunCam" folder under the app's external files directory.
            LogArchiver logArchiver = LogArchiver.create(this, AppUtils.getExternalFilesPath(this, "YunCam"));
            startZipThread(logArchiver);
        }
    }

    private void startZipThread(LogArchiver logArchiver) {
        progressDialog(R.string.loading_label);
        try {
            // Zipping, cleanup and the upload run in order on a new thread so the file work does
            // not block the UI thread.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // The returned path of the zip file is what sendLogToCloud uploads.
                    String parent = logArchiver.zipWithPassword("<zip_password>");
                    logArchiver.cleanup();
                    dismissDialog();
                    sendLogToCloud(parent);
                }
            };
            thread.start();
        } catch (Exception e) {
            dismissDialog();
            e.printStackTrace();
            HmLog.e(TAG, e.toString());
        }
    }

    /**
     * Sends the zip with a semicolon-separated key:value summary such as
     * "from:App;phoneBrand:X;phoneType:Y;phoneSystemVersion:Z;ipAddr:W;accountName:;deviceID:;deviceVersion:",
     * where the last three keys have no value.
     */
    private void sendLogToCloud(String filePath) {
        String version = DeviceUtils.getSDKVersionName();
        String phoneType = DeviceUtils.getModel();
        String phoneBrand = DeviceUtils.getManufacturer();
        String ipAddr = NetUtil.getIpAddress(this);
        String appName = getString(R.string.app_name);
        StringBuilder sb = new StringBuilder();
        sb.append("from:");
        sb.append(appName);
        sb.append(";");
        sb.append("phoneBrand:");
        sb.append(phoneBrand);
        sb.append(";");
        sb.append("phoneType:");
        sb.append(phoneType);
        sb.append(";");
        sb.append("phoneSystemVersion:");
        sb.append(version);
        sb.append(";");
        sb.append("ipAddr:");
        sb.append(ipAddr);
        sb.append(";");
        sb.append("accountName:");
        sb.append(";");
        sb.append("deviceID:");
        sb.append(";");
        sb.append("deviceVersion:");
        String logSendContent = sb.toString();
        new UploadFileToCloudCommand(this, filePath, logSendContent).execute(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HmLog.i(TAG, "onDestroy");
        // Restores the flag that onCreate cleared while this screen was alive.
        CareViewerApplication.needChangeNetStatus = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to startLauncher, so the default back handling that would
        // finish this screen does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startLauncher();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The same label is used in onResume so that each tracked page start has a matching end.
        EventTracker.onPageEnd("登录/注册");
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("登录/注册");
        EventTracker.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8033 is handled here; any other result goes no further than the
        // superclass.
        if (requestCode == 8033) {
            // The Task returned from this call is always completed, no need to attach a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed, and the status code is read
                // from it below.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    // The progress dialog stays open here; thirdLoginCallback closes it once the
                    // backend login finishes.
                    otherLoginHandler.loginByGoogle(account, thirdLoginCallback);

                } else {
                    dismissDialog();
                }
            } catch (ApiException e) {
                dismissDialog();
                e.printStackTrace();
                int code = e.getStatusCode();
                HmLog.e(TAG, "signInResult failed code=" + code);
                // A cancelled sign-in closes the dialog without a message; any other code is shown
                // in a toast.
                if (code == CommonStatusCodes.CANCELED || code == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                } else {
                    showToast((getString(R.string.warnning_request_failed) + "code:" + code));
                }
            }
        }
    }
}
