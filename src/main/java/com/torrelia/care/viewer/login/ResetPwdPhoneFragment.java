/*
 * Resets a password using a verification code sent to a phone number that the host passes in
 * through setPhoneInfo. To send a code, it first asks the server with GetVerifyCodeByPhoneCommand.
 * If the server reports it cannot send SMS, it falls back to SMSSDK, whose result reaches the
 * main-looper handler through eventHandler. verifyCodePlatform records which channel was used and
 * is passed to ResetPasswordByPhoneCommand along with the new password and code; on success
 * LoginMainActivity is started and the host activity finishes. setPhoneInfo may be called before
 * or after the views exist, so both it and initViews fill the phone label and strip the '+' from
 * the country code.
 */
package com.torrelia.care.viewer.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import listeners.CommandCallback;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.ixvevan.client.constant.BussType;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.VerifyCodePlatform;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.modelBean.SmsErrorBean;
import com.torrelia.care.viewer.AHCCommand.ResetPasswordByPhoneCommand;
import com.torrelia.care.viewer.AHCCommand.GetVerifyCodeByPhoneCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseFragment;
import com.torrelia.care.network.JsonSerializer;
import com.torrelia.framwork.utiles.CommonUtils;
import config.UserConfigManager;

import java.util.Map;

public class ResetPwdPhoneFragment extends BaseFragment {

    private final String TAG = ResetPwdPhoneFragment.class.getSimpleName();

    private EditText verifyCodeEdit, passwordEdit;
    private TextView sendVerifyCodeTv, phoneTv;
    private Button resetPwdBtn;
    private String phoneNumber, countryCode, verifyCode, password;
    private Context context;
    private InputMethodManager inputMethodManager;
    private int countdown = 59;
    /**
     * Set to HMSDK once the server request is started and back to MOBSDK when the SMSSDK fallback
     * runs. The reset command receives whichever value was set last.
     */
    private VerifyCodePlatform verifyCodePlatform = VerifyCodePlatform.MOBSDK;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.reset_pwd_phone_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View view) {

        verifyCodeEdit = (EditText) view.findViewById(R.id.verify_code_edit);
        passwordEdit = (EditText) view.findViewById(R.id.password_edit);
        sendVerifyCodeTv = (TextView) view.findViewById(R.id.send_verify_code);
        phoneTv = (TextView) view.findViewById(R.id.phone_number_tv);
        resetPwdBtn = (Button) view.findViewById(R.id.resetpwd_btn);

        // If setPhoneInfo ran before the views existed, phoneTv was null then, so the label is
        // filled here. The '+' is removed only after display, so the label keeps "+86" while
        // countryCode becomes "86".
        if (CommonUtils.isNotEmpty(countryCode) && CommonUtils.isNotEmpty(phoneNumber)) {
            phoneTv.setText(countryCode + " " + phoneNumber);

            // When setPhoneInfo has already stripped the code, it has no '+' and this step changes
            // nothing.
            if (countryCode.contains("+")) {
                countryCode = countryCode.replace("+", "");
            }
        }

        sendVerifyCodeTv.setOnClickListener(this);
        resetPwdBtn.setOnClickListener(this);
    }

    /**
     * Registered in onAttach. It handles only the code-request event and hands results to handler
     * as message 1025 or 1026.
     */
    EventHandler eventHandler = new EventHandler() {

        @Override
        public void onRegister() {
            super.onRegister();
        }

        @Override
        public void afterEvent(int event, int result, Object data) {

            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {

                if (result == SMSSDK.RESULT_COMPLETE) {

                    handler.sendEmptyMessage(1025);
                } else {
                    String errorInfo = ((Throwable) data).getMessage();
                    Message msg = Message.obtain();
                    msg.what = 1026;
                    msg.obj = errorInfo;
                    handler.sendMessage(msg);
                }
            }
        }
    };

    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message closes the progress dialog, whether it comes from the server path or the
            // SMSSDK path.
            dismissDialog();
            switch (msg.what) {
                case 1025:
                    countdown = 59;
                    // Clearing any pending run first keeps a single countdown chain when a new
                    // code arrives before the old countdown ends.
                    handler.removeCallbacks(countdownRunnable);
                    handler.postDelayed(countdownRunnable, 0);
                    showToast(R.string.send_verify_code_success);

                    break;
                case 1026:

                    try {
                        String errInfo = (String) msg.obj;
                        HmLog.i(TAG, "send_verify_code error:" + errInfo);
                        // The status from the parsed error picks the toast. If parsing throws, the
                        // catch shows the generic failure toast instead.
                        SmsErrorBean smsErrorBean = JsonSerializer.fromJson(
                                errInfo, SmsErrorBean.class);

                        if (smsErrorBean != null) {

                            String status = smsErrorBean.getStatus();

                            if (status.equals("457") || status.equals("603")) {
                                showToast(R.string.send_verify_code_incorrect_phonenumber);
                            } else if (status.equals("477")) {
                                showToast(R.string.send_verify_code_failed_upper_limit);
                            } else if (status.equals("462")) {
                                showToast(R.string.client_operation_is_too_frequent_tips);
                            } else {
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
     * Shows the current value and reposts every 1000 ms. From 59 the button reads 59 down to 2,
     * and the run that finds countdown at 1 restores the resend text and clickability.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {

            if (countdown <= 1) {
                sendVerifyCodeTv.setText(R.string.send_verify_code_resend);
                sendVerifyCodeTv.setClickable(true);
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
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.send_verify_code:
                // phoneNumber comes only from setPhoneInfo, because this screen has no phone
                // field. If it was never set, a toast is shown and nothing is sent.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast(R.string.send_verify_code_incorrect_phonenumber);
                    return;
                } else {

                    // Country code 86 needs exactly 11 characters; other codes only need a
                    // non-empty number.
                    if (countryCode.equals("86")) {
                        if (phoneNumber.length() != 11) {
                            showToast(R.string.send_verify_code_incorrect_phonenumber);
                            return;
                        }
                    }
                }
                progressDialogs();
                // UserConfigManager keeps a send count per screen, keyed by this class's simple
                // name. It is raised by one after each send request.
                Map<String, Integer> sendCountMap = UserConfigManager
                        .getInstance(context).getVerifyCodeCountMap();
                int sendCount = sendCountMap.get(ResetPwdPhoneFragment.class.getSimpleName());
                // The server path is tried first; sendVerifyCodeByServer itself falls back to
                // SMSSDK when needed.
                sendVerifyCodeByServer();// 服务器短信通
                sendCountMap.put(ResetPwdPhoneFragment.class.getSimpleName(), sendCount + 1);

                break;

            case R.id.resetpwd_btn:
                verifyCode = verifyCodeEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();

                // Checks run in order: password present, code present, then length of at least 6
                // and isValidPassword. The first failing check stops, so a five-character password
                // gets the invalid-password toast whatever isValidPassword says.
                if (CommonUtils.isEmpty(password)) {
                    passwordEdit.setFocusableInTouchMode(true);
                    passwordEdit.requestFocus();
                    inputMethodManager.showSoftInput(passwordEdit, 0);
                    return;
                } else if (CommonUtils.isEmpty(verifyCode)) {
                    verifyCodeEdit.setFocusableInTouchMode(true);
                    verifyCodeEdit.requestFocus();
                    inputMethodManager.showSoftInput(verifyCodeEdit, 0);
                    return;
                } else if (password.length() < 6 || !CommonUtils.isValidPassword(password)) {
                    showToast(R.string.register_password_invalid_tips);
                    return;
                }

                //短信
                progressDialogs();
                // Executed once, without retry, unlike the send request. Both callbacks dismiss
                // the progress dialog opened just above.
                new ResetPasswordByPhoneCommand(context, phoneNumber, countryCode, password,
                        verifyCode, verifyCodePlatform).execute(new CommandCallback() {
                    @Override
                    public void onError(HmError hmError) {
                        if (!isAdded()) {
                            return;
                        }
                        dismissDialog();
                        switch (hmError) {
                            case HM_ERR_SVR_ACCOUNT_NOTEIXST:
                                showToast(R.string.login_failed_invalid_account);
                                break;
                            case HM_ERR_VERIFYCODE_INVALID:
                                showToast(R.string.send_verify_code_failed_invaild);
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
                        dismissDialog();
                        showToast(R.string.reset_pwd_success);
                        // On success a fresh LoginMainActivity is started and the hosting
                        // activity, cast from the attach context, is finished.
                        Intent intent = new Intent(context, LoginMainActivity.class);
                        startActivity(intent);
                        ((Activity) context).finish();
                    }
                });
                break;
        }
    }

    /**
     * 通过服务器获取验证码
     */
    private void sendVerifyCodeByServer() {

        // The request carries BussType.GETVERIFY_RESETPSWD along with the number and country code
        // set by setPhoneInfo.
        GetVerifyCodeByPhoneCommand command = new GetVerifyCodeByPhoneCommand(context,
                phoneNumber, countryCode, BussType.GETVERIFY_RESETPSWD);
        command.executeWithRetry(new CommandCallback() {

            @Override
            public void onError(HmError hmError) {
                if (!isAdded()) {
                    return;
                }
                // The dialog is closed before the switch, so the SMSSDK fallback below runs with
                // no progress dialog showing.
                dismissDialog();
                switch (hmError) {
                    case HM_ERR_SVR_SMS_SEND_FREQUENCY_LIMIT:
                        showToast(R.string.verification_code_many_times);
                        break;
                    // This is the only error that triggers the fallback to SMSSDK; every other
                    // error ends with a toast.
                    case HM_ERR_SVR_CANNOT_SEND_SMS_ERR:
                        //服务器短信通失败，使用sdk
                        sendVerifyCodeBySms();
                        break;
                    case HM_ERR_SVR_OPTION_FREQUENTLY:
                        showToast(R.string.client_operation_is_too_frequent_tips);
                        break;
                    case HM_ERR_SVR_ACCOUNT_NOTEIXST:
                        showToast(R.string.login_failed_invalid_account);
                        break;
                    default:
                        showToast(getString(R.string.send_verify_code_failed_common)
                                + "ErrCode:" + hmError.intValue());
                        break;
                }
            }

            @Override
            public void onComplete() {
                if (!isAdded()) {
                    return;
                }
                // Server success reuses message 1025, so both channels start the same countdown
                // and success toast.
                handler.sendEmptyMessage(1025);
            }
        });
        // Set as soon as the server request has been issued; sendVerifyCodeBySms overwrites it
        // with MOBSDK when the fallback runs.
        verifyCodePlatform = VerifyCodePlatform.HMSDK;
    }

    /**
     * 设置当前手机号和国家码
     */
    public void setPhoneInfo(String phoneNumber, String countryCode) {

        // Stored as given, and the '+' is stripped below only when both values are non-empty.
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;

        if (CommonUtils.isNotEmpty(countryCode) && CommonUtils.isNotEmpty(this.phoneNumber)) {

            // phoneTv is null until initViews runs; in that case initViews fills the label itself.
            if (phoneTv != null) {
                phoneTv.setText(this.countryCode + " " + this.phoneNumber);
            }

            if (this.countryCode.contains("+")) {
                this.countryCode = this.countryCode.replace("+", "");
            }
        }
    }

    /**
     * 发送验证码给用户手机
     */
    private void sendVerifyCodeBySms() {
        // The result arrives through eventHandler, which forwards it to handler as message 1025 or
        // 1026.
        SMSSDK.getVerificationCode(countryCode, phoneNumber);
        verifyCodePlatform = VerifyCodePlatform.MOBSDK;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Paired with the unregister in onDestroy, so SMS events reach this fragment for its whole
        // life.
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending countdown stops it from updating the button after the fragment is
        // destroyed.
        handler.removeCallbacks(countdownRunnable);
        SMSSDK.unregisterEventHandler(eventHandler);
    }
}
