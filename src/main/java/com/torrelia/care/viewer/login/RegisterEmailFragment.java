/*
 * Lets a user register with an email and password, then logs in at once with the same credentials.
 * onClick checks the input fields in order, shows a progress dialog and runs
 * RegisterByEmailCommand. On success, its callback calls loginAfterRegister, which runs
 * LoginByEmailCommand and on success hands control to the hosting RegisterMainActivity. onClick
 * stores the trimmed email and password, and onAttach stores the context and input method manager
 * that the later steps use. Every command callback checks isAdded first, so no toast or dialog
 * call runs after the fragment is detached.
 */
package com.torrelia.care.viewer.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.AHCCommand.LoginByEmailCommand;
import com.torrelia.care.viewer.AHCCommand.RegisterByEmailCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseFragment;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.utiles.CommonUtils;

public class RegisterEmailFragment extends BaseFragment {

    private EditText emailEdit;
    private EditText passwordEdit;
    private final String tag=RegisterPhoneFragment.class.getSimpleName();
    /**
     * Trimmed input captured in onClick and reused by loginAfterRegister, so the login uses
     * exactly the values just registered.
     */
    private String email;
    private String password;
    /**
     * Set in onAttach; the login success path casts it to RegisterMainActivity.
     */
    private Context context;
    private InputMethodManager inputMethodManager;

    /**
     * Wires the register button to this fragment's onClick; called from onCreateView before the
     * view is returned.
     */
    private void bindViews(View view) {
        emailEdit = (EditText) view.findViewById(R.id.email_edit);
        passwordEdit = (EditText) view.findViewById(R.id.password_edit);
        view.findViewById(R.id.register_btn).setOnClickListener(this);
    }

    /**
     * Second step of registration, called only from the register success callback while the dialog
     * opened in onClick is still showing, which is why both callbacks here dismiss it.
     */
    private void loginAfterRegister(){
        HmLog.e(tag, "registerSuccessToLogin");
        final LoginByEmailCommand loginByEmailCommand = new LoginByEmailCommand(context, email, password);
        loginByEmailCommand.executeWithRetry(new listeners.CommandCallback() {
            @Override
            public void onError(HmError error) {
                // Returning here keeps toasts and getString from running on a fragment that is no
                // longer attached.
                if(!isAdded()){
                    return;
                }
                dismissDialog();
                switch (error){
                    case HM_ERR_SVR_USER_ACCOUNT_PWD_ERR:
                        showToast(R.string.warnning_wrong_password_tips);
                        break;
                    case HM_ERR_SVR_ACCOUNT_NOTEIXST:
                        showToast(R.string.login_failed_invalid_account);
                        break;
                    default:
                        // Unmapped errors show the generic request-failed text followed by the
                        // numeric code, so a code of 5 gives that text plus " ErrCode:5".
                        showToast(getString(R.string.warnning_request_failed)+" ErrCode:"+error.intValue());
                }
            }

            @Override
            public void onComplete() {
                if(isAdded()){
                    dismissDialog();
                    showToast(R.string.login_success_tips);
                    ((RegisterMainActivity)context).registerAndLoginSuccess();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventTracker.onPause(context);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        HmLog.i(tag,"onAttach");
    }

    @Override
    public void onClick(View v) {
        // Checks run in order and stop at the first failure: empty email, empty password, email
        // format, then a password length of at least 6 plus the CommonUtils rule. For example,
        // "abc12" is refused by the length check whatever the format rule says.
        if(v.getId()==R.id.register_btn){
            email = emailEdit.getText().toString().trim();
            password = passwordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(email)) {
                // An empty field gets focus and the soft keyboard instead of a message.
                emailEdit.setFocusableInTouchMode(true);
                emailEdit.requestFocus();
                inputMethodManager.showSoftInput(emailEdit, 0);
                return;
            } else if (TextUtils.isEmpty(password)) {
                passwordEdit.setFocusableInTouchMode(true);
                passwordEdit.requestFocus();
                inputMethodManager.showSoftInput(passwordEdit, 0);
                return;
            } else if (!CommonUtils.isValidEmail(email)) {
                this.showCenterToast(R.string.warnning_email_address_validation);
                return;
            } else if (password.length() < 6 || !CommonUtils.isValidPassword(password)){
                showToast(R.string.register_password_invalid_tips);
                return;
            }
            // The dialog stays open across both registration and the follow-up login; it is
            // dismissed on a register error or in either login callback.
            progressDialogs();
            final RegisterByEmailCommand registerByEmailCommand = new RegisterByEmailCommand(context, email, password);
            registerByEmailCommand.executeWithRetry(new listeners.CommandCallback() {
                @Override
                public void onError(HmError hmError) {
                    if(!isAdded()){
                        return;
                    }
                    // Records the failed email registration with the tracker before the error
                    // toast.
                    EventTracker.trackRegister(getContext(),"失败","邮箱");
                    dismissDialog();
                    switch (hmError){
                        case HM_ERR_VERIFYCODE_INVALID:
                            showToast(R.string.send_verify_code_failed_invaild);
                            break;
                        case HM_ERR_SVR_ACCOUNT_ISEXIST:
                            showToast(R.string.register_email_has_registed);
                            break;
                        default:
                            showToast(getString(R.string.warnning_request_failed)+" ErrCode:"+hmError.intValue());
                    }
                }

                @Override
                public void onComplete() {
                    if(!isAdded()){
                        return;
                    }
                    EventTracker.trackRegister(getContext(),"成功","邮箱");
                    // Registration alone does not finish the flow; the host is notified only after
                    // this login succeeds.
                    loginAfterRegister();
                }
            });

        }
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater,
                                      @Nullable ViewGroup container,
                                      @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register_email_layout, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HmLog.i(tag,"onDestroy");
    }
}
