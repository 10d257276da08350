/*
 * Screen that binds a phone number to the account. The user picks a country code, requests a
 * verification code, then submits the number, the code and the platform that sent it through
 * BindPhoneCommand. On success the activity returns the number and area code to its caller and
 * finishes. Code requests go first to GetVerifyCodeByPhoneCommand and fall back to SMSSDK when the
 * server reports it cannot send. Successes from both paths, and SMSSDK failures, reach the
 * main-thread handler, which starts a resend countdown on message 1025 and shows errors on 1026.
 */
package com.torrelia.care.viewer.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import listeners.CommandCallback;
import com.ixvevan.client.constant.BussType;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.VerifyCodePlatform;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.modelBean.SmsErrorBean;
import com.torrelia.care.viewer.AHCCommand.BindPhoneCommand;
import com.torrelia.care.viewer.AHCCommand.GetVerifyCodeByPhoneCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.utils.CountryCodeUtils;
import com.torrelia.care.network.JsonSerializer;
import com.torrelia.framwork.utiles.CommonUtils;
import config.UserConfigManager;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneNumberActivity  extends  BaseActivity{

    /**
     * mAreaCode is the displayed area code with "+" removed and is refreshed on every click;
     * mPhoneNumber and mVerifyCode are read from the inputs when a button is pressed.
     */
    private String countryName, countryCode, mPhoneNumber, mVerifyCode, mAreaCode;
    private EditText phone_number_edit, verify_code_edit;
    private TextView send_verify_code, area_cede_name, area_cede_tv;
    private Button confirm_btn;

    /**
     * Seconds left on the resend countdown; it is reset to 59 each time a code is sent, and the
     * runnable counts it down.
     */
    private int _splashTime = 60 - 1;
    private RelativeLayout select_phone_area;
    private HashMap<String, String> countryMap = new HashMap<String, String>();
    private InputMethodManager inputMethodManager;
    /**
     * Platform passed to BindPhoneCommand; sendCodeByTencent sets it to HMSDK and sendCodeByMob
     * sets it to MOBSDK.
     */
    private VerifyCodePlatform verifyCodePlatform = VerifyCodePlatform.MOBSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone_layout);
        customTitleBar(R.layout.custom_title_bar_main, R.string.bind_mobile_title, R.string.back_nav_item, 0, 2);
        initView();
        // Must be registered before any SMSSDK request, since the fallback's result only reaches
        // this activity through eventHandler; onDestroy unregisters it.
        SMSSDK.registerEventHandler(eventHandler); //注册短信回调
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPageEnd("绑定手机号码");
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("绑定手机号码");
        EventTracker.onResume(this);
    }


    private void initView() {

        // The country code from CommonUtils fills the area field; countryName is only set when the
        // map has an entry for that code.
        countryCode = CommonUtils.getCountryCode(this);
        Log.e(TAG, "countryCode:" + countryCode);
        countryMap = CountryCodeUtils.getCountryMap();
        if (countryMap != null && countryMap.size() > 0 && countryMap.containsKey(countryCode)) {
            countryName = countryMap.get(countryCode);
        }
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        phone_number_edit = (EditText) findViewById(R.id.phone_number_edit);
        verify_code_edit = (EditText) findViewById(R.id.verify_code_edit);
        send_verify_code = (TextView) findViewById(R.id.send_verify_code);
        area_cede_name = (TextView) findViewById(R.id.area_cede_name);
        area_cede_tv = (TextView) findViewById(R.id.area_cede_tv);
        area_cede_tv.setText("+" + countryCode);
        area_cede_name.setText(countryName);
        select_phone_area = (RelativeLayout) findViewById(R.id.select_phone_area);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        // The activity is the click listener for all three controls, and onClick dispatches on the
        // view id.
        select_phone_area.setOnClickListener(this);
        send_verify_code.setOnClickListener(this);
        confirm_btn.setOnClickListener(this);

    }

    /**
     * Bound to the main Looper so that handleMessage and the countdown run on the UI thread,
     * whatever thread sends the message.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message ends the progress dialog shown when the request began, success or
            // failure.
            dismissDialog();
            if (msg.what == 1025) {
                _splashTime = 60 - 1; //重置时间
                // Removing any pending tick first keeps a single countdown running when a new code
                // is sent mid-countdown.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 0);

                showToast(R.string.send_verify_code_success);

            } else if (msg.what == 1026) {
                try {
                    String status = (String) msg.obj;
                    HmLog.i(TAG, "send_verify_code error:" + status);
                    // msg.obj holds the SMSSDK exception message, parsed as JSON; a parse error
                    // falls to the catch, and a null bean shows nothing.
                    SmsErrorBean errorBean = JsonSerializer.fromJson(status, SmsErrorBean.class);
                    if (errorBean != null) {
                        // Unlisted statuses fall to default, which appends the whole raw message,
                        // not just the status field, to the generic text.
                        switch (errorBean.getStatus()) {
                            case "457": //invalid phone num
                            case "603":
                                showToast(R.string.send_verify_code_incorrect_phonenumber);
                                break;
                            case "477":
                                showToast(R.string.send_verify_code_failed_upper_limit);
                                break;
                            case "462":
                                showToast(R.string.client_operation_is_too_frequent_tips);
                                break;
                            default:
                                showToast(getString(R.string.send_verify_code_failed_common) + "ErrCode:" + status);
                                break;
                        }

                    }
                } catch (Exception e) {
                    showToast(R.string.send_verify_code_failed_common);
                }

            }
        }

    };

    EventHandler eventHandler = new EventHandler() {
        public void afterEvent(int event, int result, Object data) {
            // Only verification-code events are handled; all others are ignored.
            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    handler.sendEmptyMessage(1025);
                } else {
                    // On failure, data is cast to a Throwable whose message is the JSON text that
                    // message 1026 parses.
                    Throwable throwable = (Throwable) data;
                    String status = throwable.getMessage();
                    Message msg = Message.obtain();
                    msg.what = 1026;
                    msg.obj = status;
                    handler.sendMessage(msg);
                }
            }
        }

        public void onRegister() {
            // do nothing
            super.onRegister();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 1000 is the request code used when opening CountryPickerActivity; the picked code is
        // shown with a leading "+", which onClick strips again.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            area_cede_name.setText(data.getStringExtra("zone_name").trim());
            area_cede_tv.setText("+" + data.getStringExtra("zone_code").trim());
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 59: ticks show 59, 58, ... 2 one second apart, then the tick at 1
            // restores the resend text, so the button stays locked for about 58 seconds.
            if (_splashTime <= 1) {
                send_verify_code.setText(R.string.send_verify_code_resend);
                send_verify_code.setClickable(true);
                // Clears any other queued tick so none runs after the resend state is restored.
                handler.removeCallbacks(this);
            } else {
                send_verify_code.setClickable(false);
                send_verify_code.setText(String.format(getString(R.string.send_verify_code_countdown), _splashTime));
                _splashTime--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        // The area code is read on every click, including the picker click, where it is not used.
        mAreaCode = area_cede_tv.getText().toString().trim();
        if (CommonUtils.isNotEmpty(mAreaCode) && mAreaCode.contains("+")) {
            mAreaCode = mAreaCode.replace("+", "");
        }
        switch (id) {
            case R.id.confirm_btn:
                mPhoneNumber = phone_number_edit.getText().toString().trim();
                mVerifyCode = verify_code_edit.getText().toString().trim();
                // An empty field focuses the first empty input and opens the keyboard instead of
                // sending anything.
                if (TextUtils.isEmpty(mPhoneNumber)) {
                    phone_number_edit.setFocusableInTouchMode(true);
                    phone_number_edit.requestFocus();
                    inputMethodManager.showSoftInput(phone_number_edit, 0);
                    return;
                }
                if (TextUtils.isEmpty(mVerifyCode)) {
                    verify_code_edit.setFocusableInTouchMode(true);
                    verify_code_edit.requestFocus();
                    inputMethodManager.showSoftInput(verify_code_edit, 0);
                    return;
                }
                progressDialogs();
                // Sends the platform of the last code request along with the number, area code and
                // code.
                BindPhoneCommand bindPhoneCommand = new BindPhoneCommand(this, mPhoneNumber, mAreaCode, mVerifyCode, verifyCodePlatform);
                bindPhoneCommand.execute(new CommandCallback() {
                    @Override
                    public void onError(HmError errorCode) {
                        dismissDialog();
                        // Each error dismisses the dialog first; unknown errors append the numeric
                        // error value to the generic bind-failed text.
                        switch (errorCode) {
                            case HM_ERR_SVR_ACCOUNT_ISEXIST:
                                showToast(R.string.register_mobile_has_registed);
                                break;
                            case HM_ERR_VERIFYCODE_INVALID:
                                showToast(R.string.send_verify_code_failed_invaild);
                                break;
                            case HM_ERR_SVR_DB_INSERT_ERR:
                                showToast(R.string.bind_mobile_bind_by_others);
                                break;
                            default:
                                showToast(getString(R.string.setting_bind_failed_alert) + "ErrCode:" + errorCode.intValue());
                        }

                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                        showToast(R.string.setting_hud_bind_success);
                        // The caller receives the bound number and the area code without "+" as
                        // the extras phone_number and zone_code.
                        Intent intent = new Intent();
                        intent.putExtra("phone_number", mPhoneNumber);
                        intent.putExtra("zone_code", mAreaCode);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                break;
            case R.id.select_phone_area:
                Intent intent = new Intent(this, CountryPickerActivity.class);
                startActivityForResult(intent, 1000);
                break;

            case R.id.send_verify_code:
                mPhoneNumber = phone_number_edit.getText().toString().trim();
                if (TextUtils.isEmpty(mPhoneNumber)) {
                    phone_number_edit.setFocusableInTouchMode(true);
                    phone_number_edit.requestFocus();
                    inputMethodManager.showSoftInput(phone_number_edit, 0);
                    return;
                }
                // The length is checked only for area code 86, and there the number must be
                // exactly 11 characters; other codes go straight to the request.
                if (mAreaCode.equals("86") && mPhoneNumber.length() != 11) {
                    showToast(R.string.send_verify_code_incorrect_phonenumber);
                    return;
                }
                progressDialogs();
                // Per-screen send count, keyed by this class's simple name: it is read before the
                // request and stored plus one after the request is issued.
                Map<String, Integer> statistical = UserConfigManager.getInstance(this).getVerifyCodeCountMap();
                int number = statistical.get(BindPhoneNumberActivity.class.getSimpleName());
                sendCodeByTencent();
                statistical.put(BindPhoneNumberActivity.class.getSimpleName(), number + 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer touches views after the screen is gone.
        handler.removeCallbacks(runnable);
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    private void sendCodeByMob() {
        // The result of this request arrives in eventHandler, not in a command callback.
        SMSSDK.getVerificationCode(mAreaCode, mPhoneNumber);
        verifyCodePlatform = VerifyCodePlatform.MOBSDK;
    }

    private void sendCodeByTencent() {
        GetVerifyCodeByPhoneCommand getVerifyCodeByPhoneCommand = new GetVerifyCodeByPhoneCommand(this, mPhoneNumber, mAreaCode, BussType.GETVERIFY_BIND);
        getVerifyCodeByPhoneCommand.execute(new CommandCallback() {
            @Override
            public void onError(HmError errorCode) {
                dismissDialog();
                // Errors show a toast directly, except the cannot-send case, which retries through
                // SMSSDK after the dialog is already dismissed; that retry's result shows through
                // the handler.
                switch (errorCode) {
                    case HM_ERR_SVR_SMS_SEND_FREQUENCY_LIMIT:
                        showToast(R.string.verification_code_many_times);
                        break;
                    case HM_ERR_SVR_CANNOT_SEND_SMS_ERR:
                        //发送Mob
                        sendCodeByMob();
                        break;
                    case HM_ERR_SVR_OPTION_FREQUENTLY:
                        showToast(R.string.client_operation_is_too_frequent_tips);
                        break;
                    case HM_ERR_SVR_ACCOUNT_NOTEIXST:
                        showToast(R.string.login_failed_invalid_account);
                        break;
                    case HM_ERR_SVR_ACCOUNT_ISEXIST:
                        showToast(R.string.register_mobile_has_registed);
                        break;
                    default:
                        showToast(getString(R.string.send_verify_code_failed_common) + "ErrCode:" + errorCode.intValue());
                        break;
                }
            }

            @Override
            public void onComplete() {
                // Success goes through the same message as the SMSSDK path, so both start the
                // countdown and show the sent toast.
                handler.sendEmptyMessage(1025);
            }
        });
        // Set after the request is issued; the cannot-send fallback sets MOBSDK in sendCodeByMob.
        verifyCodePlatform = VerifyCodePlatform.HMSDK;
    }
}
