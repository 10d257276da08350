/*
 * Drives the account-and-password login screen. The account field's text watcher chooses email or
 * phone mode and shows the area-code picker only in phone mode, and onClick validates the fields
 * and sends one of two login commands. The area-code label starts from the device country code
 * read in onAttach, and the country picker can replace it through request code 1000. Both login
 * commands report to the shared loginCallback, which closes the progress dialog and passes success
 * to the hosting LoginMainActivity.
 */
package com.torrelia.care.viewer.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.view.TextWatcherImpl;
import com.torrelia.care.viewer.AHCCommand.LoginByEmailCommand;
import com.torrelia.care.viewer.AHCCommand.LoginByPhoneCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseFragment;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.utiles.CommonUtils;

public class LoginAccountFragment extends BaseFragment {

    /**
     * Host context kept from onAttach; onClick and loginCallback cast it to LoginMainActivity, so
     * this fragment relies on being hosted by that type.
     */
    private Context context;
    private final String TAG = LoginAccountFragment.class.getSimpleName();
    private EditText accountEdit;
    private EditText passwordEdit;
    private LinearLayout areaCedeLayout;
    private TextView areaCedeTv;
    /**
     * Read in onAttach, which the fragment lifecycle runs before onCreateView, so bindViews can
     * already use it for the "+code" label.
     */
    private String countryCode;
    private InputMethodManager inputMethodManager;
    /**
     * Filled from the fields on each login click; zoneCode has its "+" removed before it is sent.
     */
    private String account, zoneCode, password;
    /**
     * Written only by the account watcher and read at login time; it stays false until the watcher
     * first runs.
     */
    private boolean isEmailAccount;

    /**
     * Looks up the inflated views, sends clicks on the area-code row and the three action views to
     * this fragment's onClick, and installs the watcher that keeps isEmailAccount and the picker
     * visibility matched to the account text.
     */
    private void bindViews(View loginView) {
        accountEdit = (EditText) loginView.findViewById(R.id.acconut_edit);
        passwordEdit = (EditText) loginView.findViewById(R.id.password_edit);

        areaCedeTv = (TextView) loginView.findViewById(R.id.area_cede_tv);
        areaCedeTv.setText("+" + countryCode);
        areaCedeLayout = (LinearLayout) loginView.findViewById(R.id.area_cede_layout);
        areaCedeLayout.setOnClickListener(this);
        loginView.findViewById(R.id.forget_password_tv).setOnClickListener(this);
        loginView.findViewById(R.id.login_btn).setOnClickListener(this);
        loginView.findViewById(R.id.login_by_verifycode_tv).setOnClickListener(this);

        accountEdit.addTextChangedListener(new TextWatcherImpl() {

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Trimmed so surrounding spaces do not affect the mode; any text containing '@'
                // ends in email mode even if isPhoneNumber accepts it.
                String account = sequence.toString().trim();

                // a phone-like account without '@' shows the area code picker
                if (!TextUtils.isEmpty(account)) {
                    if (CommonUtils.isPhoneNumber(account) && !account.contains("@")) {
                        isEmailAccount = false;
                        areaCedeLayout.setVisibility(View.VISIBLE);
                    } else {
                        isEmailAccount = true;
                        areaCedeLayout.setVisibility(View.GONE);
                    }
                } else {
                    // An empty field falls back to email mode and hides the picker.
                    isEmailAccount = true;
                    areaCedeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000 is the request code used to open CountryPickerActivity in onClick; only an OK
        // result changes the label, so a cancelled picker keeps the earlier code.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            HmLog.i(TAG, "loginSuccess");
            // The picker result is read from its "zone_code" extra and stored with a leading "+",
            // which onClick strips again before use.
            String zoneCode = data.getStringExtra("zone_code").trim();
            areaCedeTv.setText("+" + zoneCode);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Cached so onClick can hide and show the soft keyboard.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        countryCode = CommonUtils.getCountryCode(context);
        HmLog.e(TAG, "onAttach countryCode:" + countryCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.area_cede_layout:
                // The chosen code comes back through onActivityResult under request code 1000.
                startActivityForResult(new Intent(mContext, CountryPickerActivity.class), 1000);
                break;
            case R.id.forget_password_tv:
                // Whatever is typed, even an empty string, is passed on so the reset screen can
                // prefill its account field.
                account = accountEdit.getText().toString().trim();
                Intent intent = new Intent(context, ResetPwdMainActivity.class);
                intent.putExtra(ResetPwdMainActivity.ACCOUNT_KEY, account);
                startActivity(intent);
                break;
            case R.id.login_by_verifycode_tv:
                ((LoginMainActivity) context).setTabSelection(1);
                break;
            case R.id.login_btn:
                inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0); //强制隐藏键盘
                account = accountEdit.getText().toString().trim();
                zoneCode = areaCedeTv.getText().toString().trim();
                // The password is not trimmed, so spaces are kept as typed.
                password = passwordEdit.getText().toString();

                // Checks run in this order: empty account, empty password, email format in email
                // mode, then the zone-86 length rule. Each failure returns before the progress
                // dialog appears, so no command starts.
                if (TextUtils.isEmpty(account)) {
                    accountEdit.setFocusableInTouchMode(true);
                    accountEdit.requestFocus();
                    inputMethodManager.showSoftInput(accountEdit, 0);
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    passwordEdit.setFocusableInTouchMode(true);
                    passwordEdit.requestFocus();
                    inputMethodManager.showSoftInput(passwordEdit, 0);
                    return;
                }

                if (isEmailAccount) { //邮箱登录时，验证邮箱合法性
                    if (!CommonUtils.isValidEmail(account)) {
                        showCenterToast(R.string.warnning_email_address_validation);
                        return;
                    }
                }

                // A label of "+86" becomes "86", the form that the length check and
                // LoginByPhoneCommand receive.
                if (zoneCode.contains("+")) {
                    zoneCode = zoneCode.replace("+", "");
                }
                // Only accounts without '@' get the length rule. With zone "86", any length other
                // than 11 stops here; for example, a 10-digit number shows the incorrect-number
                // toast.
                if (!account.contains("@")) {
                    if ("86".equals(zoneCode) && account.length() != 11) {
                        showToast(R.string.send_verify_code_incorrect_phonenumber);
                        return;
                    }
                }
                // The dialog stays up until loginCallback's onError or onComplete dismisses it.
                progressDialogs();
                // Email mode sends only the account and password; phone mode also sends the
                // stripped zone code.
                if (isEmailAccount) {
                    new LoginByEmailCommand(context, account, password).executeWithRetry(loginCallback);
                } else {
                    new LoginByPhoneCommand(context, account, zoneCode, password).executeWithRetry(loginCallback);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Shared by both login commands. Each handler returns at once when the fragment is no longer
     * added, so nothing touches the dialog, resources or host after it is detached.
     */
    listeners.CommandCallback loginCallback = new listeners.CommandCallback() {
        @Override
        public void onError(HmError errCode) {
            if (!isAdded()) {
                return;
            }
            dismissDialog();
            // Two server errors get their own centered messages; any other code is shown with its
            // numeric value after " ErrCode:".
            switch (errCode) {
                case HM_ERR_SVR_USER_ACCOUNT_PWD_ERR:
                    showCenterToast(R.string.warnning_wrong_password_tips);
                    break;
                case HM_ERR_SVR_ACCOUNT_NOTEIXST:
                    showCenterToast(R.string.login_failed_invalid_account);
                    break;
                default:
                    showToast(getString(R.string.warnning_request_failed) + " ErrCode:" + errCode.intValue());
                    break;
            }
        }
        @Override
        public void onComplete() {
            if (!isAdded()) {
                return;
            }
            dismissDialog();
            // Once the toast is shown, the host's loginSuccess takes over.
            showToast(R.string.login_success_tips);
            ((LoginMainActivity) context).loginSuccess();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View loginView = inflater.inflate(R.layout.login_account_layout, container, false);
        bindViews(loginView);
        return loginView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HmLog.e(TAG, "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageStart in onResume and onPageEnd here bracket the time the page is visible, using
        // the same page name string.
        EventTracker.onPageEnd("账号登录");
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onPageStart("账号登录");
    }
}
