/*
 * Provides login with a phone number and an SMS verification code. The send button checks the
 * number, shows a progress dialog and asks SMSSDK for a code. SMSSDK reports back through
 * eventHandler, which posts message 1025 or 1026 to a main-looper handler. On success that handler
 * starts a once-per-second countdown on the send button; on failure it turns the error into a
 * toast. The login button runs LoginByVerifyCodeCommand with the phone, the code entered and the
 * country code read from the area-code label, then tells the hosting LoginMainActivity of success.
 * onAttach must run before the views are built, because initViews reads the default country code
 * and name it sets.
 */
package com.torrelia.care.viewer.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import listeners.CommandCallback;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.modelBean.SmsErrorBean;
import com.torrelia.care.viewer.AHCCommand.LoginByVerifyCodeCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseFragment;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.utils.CountryCodeUtils;
import com.torrelia.care.network.JsonSerializer;
import com.torrelia.framwork.utiles.CommonUtils;

import java.util.HashMap;

public class LoginVerifyCodeFragment extends BaseFragment {

    private final String TAG = LoginVerifyCodeFragment.class.getSimpleName();

    private TextView loginByAccountTv, areaCodeTv, sendVerifyCodeTv, areaNameTv;
    private EditText phoneNumberEdit, verifyCodeEdit;
    private Button loginBtn;
    private RelativeLayout selectPhoneAreaLayout;
    /**
     * countryCode is re-read from areaCodeTv on every click, without its '+'. countryCode2 is the
     * device default set in onAttach, and countryName is the map entry looked up for it.
     */
    private String phoneNumber, countryCode, verifyCode, countryCode2, countryName;
    private int unusedCounter;
    private Context context;
    private InputMethodManager inputMethodManager;
    /**
     * Seconds shown on the send button. Each successful send resets it to 59, and
     * countdownRunnable lowers it by one per run.
     */
    private int countdown = 59;
    /**
     * Replaced in onAttach by the map from CountryCodeUtils and cleared in onDestroy.
     */
    private HashMap<String, String> countryNames = new HashMap<String, String>(0);//国家码对应的名字

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.login_verifycode_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View view) {

        phoneNumberEdit = (EditText) view.findViewById(R.id.phone_number_edit);
        verifyCodeEdit = (EditText) view.findViewById(R.id.verify_code_edit);
        sendVerifyCodeTv = (TextView) view.findViewById(R.id.send_verify_code);
        loginByAccountTv = (TextView) view.findViewById(R.id.login_by_account_tv);
        areaNameTv = (TextView) view.findViewById(R.id.area_cede_name);

        selectPhoneAreaLayout = (RelativeLayout) view.findViewById(R.id.select_phone_area);
        areaCodeTv = (TextView) view.findViewById(R.id.area_cede_tv);
        // countryCode2 and countryName are already set by onAttach, which runs before
        // onCreateView. If the map had no entry for the code, countryName is still null here.
        areaCodeTv.setText("+" + countryCode2);
        areaNameTv.setText(countryName);
        loginBtn = (Button) view.findViewById(R.id.login_btn);

        // The fragment itself listens to all four views, and onClick dispatches on the view id.
        sendVerifyCodeTv.setOnClickListener(this);
        loginByAccountTv.setOnClickListener(this);
        selectPhoneAreaLayout.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
    }

    /**
     * Registered with SMSSDK in onAttach. It touches no views; it only forwards results as
     * messages to handler, which runs on the main looper.
     */
    EventHandler eventHandler = new EventHandler() {

        @Override
        public void onRegister() {
            super.onRegister();
        }

        @Override
        public void afterEvent(int event, int result, Object data) {

            // Only the code-request event is acted on, and every other event is ignored.
            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {

                if (result == SMSSDK.RESULT_COMPLETE) {
                    handler.sendEmptyMessage(1025);
                } else {
                    // On failure, data is cast to Throwable. Its message is later parsed as JSON
                    // by handler, so it travels in msg.obj.
                    String errorInfo = ((Throwable) data).getMessage();
                    Message msg = Message.obtain();
                    msg.what = 1026;
                    msg.obj = errorInfo;
                    handler.sendMessage(msg);
                }
            }
        }
    };

    /**
     * Runs on the main looper, so its toasts and view changes happen on the UI thread. Every
     * message first dismisses the progress dialog opened by the send click.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (dialog != null) {
                dialog.dismiss();
            }

            switch (msg.what) {
                case 1025:
                    countdown = 59;
                    // Removing any pending run before posting a new one keeps a single countdown
                    // chain when a second code arrives before the first countdown ends.
                    handler.removeCallbacks(countdownRunnable);
                    handler.postDelayed(countdownRunnable, 0);
                    showToast(R.string.send_verify_code_success);
                    break;
                case 1026:
                    try {
                        String errInfo = (String) msg.obj;
                        HmLog.i(TAG, "send_verify_code error:" + errInfo);

                        // The error text is parsed into SmsErrorBean, and its status string picks
                        // the toast. If parsing throws, the catch shows the generic failure toast.
                        SmsErrorBean smsErrorBean = JsonSerializer.fromJson(
                                errInfo, SmsErrorBean.class);

                        if (smsErrorBean != null) {

                            String status = smsErrorBean.getStatus();

                            if (status.equals("457") || status.equals("603")) {
                                showToast(R.string.send_verify_code_incorrect_phonenumber);
                            } else if (status.equals("477")) {
                                showToast(R.string.send_verify_code_failed_upper_limit);
                            } else if (status.equals("457")) {
                                showToast(R.string.client_operation_is_too_frequent_tips);
                            } else if (status.equals("462")) {
                                showToast(R.string.client_operation_is_too_frequent_tips);
                            } else {
                                // Any other status shows the generic message with the raw error
                                // text appended after "ErrCode:".
                                showToast(getString(R.string.send_verify_code_failed_common)
                                        + "ErrCode:" + errInfo);
                            }
                        }

                    } catch (Exception e) {
                        showToast(R.string.send_verify_code_failed_common);
                    }
                    break;
            }
        }
    };

    /**
     * Each run shows the current value and reposts itself after 1000 ms. Starting from 59, the
     * button shows 59, 58 … 2 over 58 runs. The next run, with countdown at 1, restores the resend
     * text and makes the button clickable again.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {

            if (countdown <= 1) {
                sendVerifyCodeTv.setText(R.string.send_verify_code_resend);
                sendVerifyCodeTv.setClickable(true);
                // Returning here without posting again is what ends the loop.
                handler.removeCallbacks(this);
            } else {
                sendVerifyCodeTv.setClickable(false);
                sendVerifyCodeTv.setText(String.format(
                        getString(R.string.send_verify_code_countdown), countdown));
                countdown--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1000 matches the startActivityForResult call in onClick. Only the two
        // labels change here; onClick picks up the new code from areaCodeTv on the next click.
        if (requestCode == 1000 && resultCode == CountryPickerActivity.RESULT_OK) {
            String name = data.getStringExtra("zone_name").trim();
            areaNameTv.setText(name);
            areaCodeTv.setText("+" + data.getStringExtra("zone_code").trim());
        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The code comes from the displayed label on each click, so "+86" becomes "86". A picker
        // choice therefore takes effect without any other state.
        countryCode = areaCodeTv.getText().toString().trim();

        if (CommonUtils.isNotEmpty(countryCode) && countryCode.contains("+")) {
            countryCode = countryCode.replace("+", "");
        }

        switch (id) {

            case R.id.send_verify_code:

                phoneNumber = phoneNumberEdit.getText().toString().trim();
                if (CommonUtils.isEmpty(phoneNumber)) {
                    phoneNumberEdit.setFocusableInTouchMode(true);
                    phoneNumberEdit.requestFocus();
                    // With an empty number, the field gets focus and the keyboard opens instead of
                    // a send.
                    inputMethodManager.showSoftInput(phoneNumberEdit, 0);
                    return;
                } else {
                    // Only country code 86 has a length rule, and it needs exactly 11 characters.
                    // Any other code just needs a non-empty number.
                    if (countryCode.equals("86")) {
                        if (phoneNumber.length() != 11) {
                            showToast(R.string.send_verify_code_incorrect_phonenumber);
                            return;
                        }
                    }
                }
                progressDialog(R.string.loading_label);
                SMSSDK.getVerificationCode(countryCode, phoneNumber);
                break;

            case R.id.login_btn:
                phoneNumber = phoneNumberEdit.getText().toString().trim();
                verifyCode = verifyCodeEdit.getText().toString();
                if (CommonUtils.isEmpty(phoneNumber)) {
                    phoneNumberEdit.setFocusableInTouchMode(true);
                    phoneNumberEdit.requestFocus();
                    inputMethodManager.showSoftInput(phoneNumberEdit, 0);
                    return;
                } else if (CommonUtils.isEmpty(verifyCode)) {
                    verifyCodeEdit.setFocusableInTouchMode(true);
                    verifyCodeEdit.requestFocus();
                    inputMethodManager.showSoftInput(verifyCodeEdit, 0);
                    return;
                }

                // Runs with retry. Both callbacks return early when isAdded() is false, so a
                // detached fragment shows no toast and does not reach the activity.
                LoginByVerifyCodeCommand loginByVerifyCodeCommand = new LoginByVerifyCodeCommand(
                        context, phoneNumber, countryCode, verifyCode);
                loginByVerifyCodeCommand
                        .executeWithRetry(new CommandCallback() {
                            @Override
                            public void onError(HmError hmError) {
                                if (!isAdded()) {
                                    return;
                                }
                                // Three errors have their own messages. Any other error shows the
                                // generic request-failed text followed by its numeric value.
                                switch (hmError) {
                                    case HM_ERR_SVR_USER_ACCOUNT_PWD_ERR:
                                        showToast(R.string.warnning_wrong_password_tips);
                                        break;
                                    case HM_ERR_VERIFYCODE_INVALID:
                                        showToast(R.string.send_verify_code_failed_invaild);
                                        break;
                                    case HM_ERR_SVR_ACCOUNT_NOTEIXST:
                                        showToast(R.string.login_failed_invalid_account);
                                        break;
                                    default:
                                        showToast(getString(R.string.warnning_request_failed)
                                                + " ErrCode:" + hmError.intValue());
                                        break;
                                }

                            }

                            @Override
                            public void onComplete() {
                                if (!isAdded()) {
                                    return;
                                }
                                // context is the one saved in onAttach and is cast to
                                // LoginMainActivity, so this fragment has to be hosted by that
                                // activity.
                                showToast(R.string.login_success_tips);
                                ((LoginMainActivity) context).loginSuccess();
                            }
                        });

                break;

            case R.id.select_phone_area:
                Intent intent = new Intent(mContext, CountryPickerActivity.class);
                // The chosen zone comes back through onActivityResult under request code 1000.
                startActivityForResult(intent, 1000);
                break;

            case R.id.login_by_account_tv:
                ((LoginMainActivity) getActivity()).setTabSelection(0);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // Paired with the unregister call in onDestroy, so the handler receives events for the
        // fragment's whole life.
        SMSSDK.registerEventHandler(eventHandler);
        countryCode2 = CommonUtils.getCountryCode(context);
        Log.e(TAG, "countryCode:" + countryCode2);

        countryNames = CountryCodeUtils.getCountryNameMap();

        // countryName is set only when the map has an entry for the device code; otherwise it
        // keeps its previous value.
        if (countryNames != null && countryNames.size() > 0) {
            if (countryNames.containsKey(countryCode2)) {
                countryName = countryNames.get(countryCode2);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the pending countdown stops the runnable from updating the button after the
        // fragment is destroyed.
        handler.removeCallbacks(countdownRunnable);
        SMSSDK.unregisterEventHandler(eventHandler);
        countryNames.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is opened here and closed in onPause under the same label.
        EventTracker.onPageStart("短信登录");
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPageEnd("短信登录");
    }

}
