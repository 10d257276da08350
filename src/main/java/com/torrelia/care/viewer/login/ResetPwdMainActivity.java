/*
 * Runs the first step of password recovery. The user enters an email or phone account, the
 * activity checks it with one of two account-info commands, and on success shows the matching
 * reset fragment. A text watcher keeps isEmailAccount and the area-code picker matched to the
 * account text, and the picker returns a new zone code under request code 1000. setTabSelection
 * hides any existing reset fragment and adds or shows the chosen one with the account details.
 * After a restore, onCreate finds existing fragments again so they are reused rather than added
 * twice.
 */
package com.torrelia.care.viewer.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.AHCCommand.GetAccountInfoByEmailCommand;
import com.torrelia.care.viewer.AHCCommand.GetAccountInfoByPhoneCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.utiles.CommonUtils;

public class ResetPwdMainActivity extends FragmentActivity implements View.OnClickListener {

    private final String TAG = ResetPwdMainActivity.class.getSimpleName();

    /**
     * Intent extra key for a prefilled account; LoginAccountFragment sends it when opening this
     * screen.
     */
    public static final String ACCOUNT_KEY = "account";

    private EditText phone_number_edit;
    private Button reset_next_btn;
    private LinearLayout area_cede_layout;
    private TextView area_cede_tv;
    private String countryCode;
    private InputMethodManager inputMethodManager;
    /**
     * Created lazily by progressDialogs and set to null after dismissal, so the next request
     * builds a new dialog.
     */
    private ProgressDialog dialog;

    private FragmentManager fragmentManager;
    private boolean isEmailAccount;
    private ResetPwdPhoneFragment resetPwdByPhoneFragment;
    private ResetPwdEmailFragment resetPwdByEmailFragment;

    /**
     * Dismisses only when the dialog exists, is showing and the activity is not finishing;
     * otherwise the reference is kept.
     */
    private void dismissDialog() {
        if (null != dialog && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Hides each reset fragment that exists, so setTabSelection can then show exactly one; the
     * null checks cover fragments not yet created.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (resetPwdByPhoneFragment != null) {
            transaction.hide(resetPwdByPhoneFragment);
        }
        if (resetPwdByEmailFragment != null) {
            transaction.hide(resetPwdByEmailFragment);
        }
    }

    private void initView() {
        // Default zone, shown as "+code" until the picker returns another one.
        countryCode = CommonUtils.getCountryCode(this);

        Log.e(TAG, "countryCode:" + countryCode);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.option_layout).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.title)).setText(R.string.member_forget_password_controller_title);
        phone_number_edit = (EditText) findViewById(R.id.phone_number_edit);
        reset_next_btn = (Button) findViewById(R.id.reset_next_btn);
        area_cede_layout = (LinearLayout) findViewById(R.id.area_cede_layout);
        area_cede_tv = (TextView) findViewById(R.id.area_cede_tv);

        area_cede_tv.setText("+" + countryCode);

        reset_next_btn.setOnClickListener(this);
        area_cede_layout.setOnClickListener(this);

        String account = getIntent().getStringExtra(ACCOUNT_KEY);
        phone_number_edit.setText(getIntent().getStringExtra(ACCOUNT_KEY));

        // setText above runs before the watcher is attached, so the starting mode is computed here
        // by the same rule. A null or empty extra leaves isEmailAccount false and the picker as
        // laid out.
        if (!TextUtils.isEmpty(account)) {
            if (CommonUtils.isPhoneNumber(account) && !account.contains("@")) {
                isEmailAccount = false;
                area_cede_layout.setVisibility(View.VISIBLE);
            } else {
                isEmailAccount = true;
                area_cede_layout.setVisibility(View.GONE);
            }
        }

        phone_number_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Same rule as the login screen: text containing '@' or failing isPhoneNumber
                // selects email mode, and an empty field also falls back to email mode and hides
                // the picker.
                String accountStr = arg0.toString().trim();

                if (!TextUtils.isEmpty(accountStr)) {
                    if (CommonUtils.isPhoneNumber(accountStr) && !accountStr.contains("@")) {
                        isEmailAccount = false;
                        area_cede_layout.setVisibility(View.VISIBLE);
                    } else {
                        isEmailAccount = true;
                        area_cede_layout.setVisibility(View.GONE);
                    }
                } else {
                    isEmailAccount = true;
                    area_cede_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * One dialog is reused across requests, and show is skipped once the activity is finishing.
     */
    private void progressDialogs() {
        if (null == dialog) {
            dialog = new ProgressDialog(ResetPwdMainActivity.this);
            dialog.setCanceledOnTouchOutside(false);
        }

        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the picker launch in onClick; a cancelled picker leaves the label unchanged.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                String zone_code = data.getStringExtra("zone_code").trim();
                area_cede_tv.setText("+" + zone_code);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.area_cede_layout:
                startActivityForResult(new Intent(this, CountryPickerActivity.class), 1000);
                break;
            case R.id.reset_next_btn:
                // Only emptiness is checked here before a command is sent.
                String account = phone_number_edit.getText().toString().trim();

                if (TextUtils.isEmpty(account)) {
                    phone_number_edit.setFocusableInTouchMode(true);
                    phone_number_edit.requestFocus();
                    inputMethodManager.showSoftInput(phone_number_edit, 0);
                    return;
                }

                String zoneCode = area_cede_tv.getText().toString().trim();
                // For example, "+86" becomes "86" before it reaches GetAccountInfoByPhoneCommand
                // and the phone fragment.
                if (zoneCode.contains("+")) {
                    zoneCode = zoneCode.replace("+", "");
                }
                progressDialogs();
                if (isEmailAccount) {
                    // In email mode, success opens tab 1 with an empty zone code, and any error
                    // shows the invalid-account toast.
                    new GetAccountInfoByEmailCommand(this, account).execute(new listeners.CommandCallback() {
                        @Override
                        public void onError(HmError code) {
                            dismissDialog();
                            Toast.makeText(ResetPwdMainActivity.this, R.string.login_failed_invalid_account, Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onComplete() {
                            dismissDialog();
                            setTabSelection(1, account, "");
                        }
                    });
                } else {
                    // zoneCode was reassigned above, so it cannot be captured by the anonymous
                    // callback; this unchanged copy can be.
                    String phoneZoneCode = zoneCode;
                    new GetAccountInfoByPhoneCommand(this, account, zoneCode).execute(new listeners.CommandCallback() {
                        @Override
                        public void onError(HmError code) {
                            dismissDialog();
                            Toast.makeText(ResetPwdMainActivity.this, R.string.login_failed_invalid_account, Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onComplete() {
                            dismissDialog();
                            setTabSelection(0, account, phoneZoneCode);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pwd_main_layout);
        initView();
        // Must be set before setTabSelection runs, which happens only after a command completes.
        fragmentManager = getSupportFragmentManager();
        // On restore the fragment manager recreates earlier fragments; keeping references to them
        // stops setTabSelection from adding a second copy.
        if (savedInstanceState != null) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof ResetPwdPhoneFragment) {
                    resetPwdByPhoneFragment = (ResetPwdPhoneFragment) fragment;
                } else if (fragment instanceof ResetPwdEmailFragment) {
                    resetPwdByEmailFragment = (ResetPwdEmailFragment) fragment;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page-end and pause events pair with the start and resume events in onResume, using the
        // same page name string.
        EventTracker.onPageEnd("找回密码");
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onPageStart("找回密码");
        EventTracker.onResume(this);
        }

    /**
     * Index 0 is the phone fragment and index 1 the email fragment; any other value only hides
     * both. A fragment is created and added on first use, shown afterwards, and given the account
     * (plus the zone code for phone) on every call.
     */
    public void setTabSelection(int index, String account, String zoneCode) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (resetPwdByPhoneFragment == null) {
                    resetPwdByPhoneFragment = new ResetPwdPhoneFragment();
                    transaction.add(R.id.main_layout, resetPwdByPhoneFragment);
                } else {
                    transaction.show(resetPwdByPhoneFragment);
                }
                // The values are passed by a direct call before the transaction commits, not
                // through fragment arguments.
                resetPwdByPhoneFragment.setPhoneInfo(account, zoneCode);
                break;
            case 1:
                if (resetPwdByEmailFragment == null) {
                    resetPwdByEmailFragment = new ResetPwdEmailFragment();
                    transaction.add(R.id.main_layout, resetPwdByEmailFragment);
                } else {
                    transaction.show(resetPwdByEmailFragment);
                }
                resetPwdByEmailFragment.setEmail(account);
                break;
            default:
                break;
        }
        // This runs from command callbacks that may arrive after state is saved;
        // commitAllowingStateLoss avoids the exception a plain commit would throw then, though
        // such a commit can be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
