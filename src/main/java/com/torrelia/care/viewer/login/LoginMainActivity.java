/*
 * Hosts the two sign-in fragments in one container and switches between them by hiding the visible
 * one and showing or adding the chosen one. onCreate sets up the header, then picks up any
 * fragments the fragment manager already holds, so a recreated activity reuses them instead of
 * stacking new copies. It then opens the account tab, and only the header's back button is handled
 * here.
 */
package com.torrelia.care.viewer.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.CareMainActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.utiles.ScreenUtils2;

/**
 * Hosts the account and texted-code login fragments; loginSuccess opens the main screen and
 * closes this one.
 */
public class LoginMainActivity extends FragmentActivity implements View.OnClickListener {
    private final String TAG = LoginMainActivity.class.getSimpleName();
    /**
     * Assigned in onCreate before the first setTabSelection call; every transaction in
     * setTabSelection depends on it being set.
     */
    private FragmentManager fragmentManager;
    private LoginAccountFragment accountLoginFragment;
    private LoginVerifyCodeFragment verifyCodeLoginFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main_layout);
        initView();
        fragmentManager = getSupportFragmentManager();
        // After recreation the framework has already restored the fragments, so they are matched
        // by type here; setTabSelection then shows them rather than adding a second instance of
        // each.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof LoginAccountFragment) {
                accountLoginFragment = (LoginAccountFragment) fragment;
            } else if (fragment instanceof LoginVerifyCodeFragment) {
                verifyCodeLoginFragment = (LoginVerifyCodeFragment) fragment;
            }
        }
        // The account tab is always selected on creation, even if the verify-code tab was showing
        // before recreation.
        setTabSelection(0);
        HmLog.i(TAG, "onCreate");
        ScreenUtils2.setStatusBarLightMode(this, true);
    }

    private void initView() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        // INVISIBLE keeps the option area's space in the header so the title stays in place,
        // unlike GONE.
        findViewById(R.id.option_layout).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.title)).setText(R.string.login_signin_btn);
    }

    @Override
    public void onClick(View v) {
        // Only the header back button is wired to this listener, so any other id does nothing.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    /**
     * Index 0 shows the account sign-in, 1 the sign-in with a texted code.
     */
    public void setTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding both before showing one leaves at most one fragment visible; an index other than
        // 0 or 1 leaves both hidden.
        hideFragments(transaction);
        switch (index) {
            case 0:
                // A fragment is created and added only the first time its tab is chosen; after
                // that, the same instance is shown again.
                if (accountLoginFragment == null) {
                    accountLoginFragment = new LoginAccountFragment();
                    transaction.add(R.id.main_layout, accountLoginFragment);
                } else {
                    transaction.show(accountLoginFragment);
                }
                break;
            case 1:
                if (verifyCodeLoginFragment == null) {
                    verifyCodeLoginFragment = new LoginVerifyCodeFragment();
                    transaction.add(R.id.main_layout, verifyCodeLoginFragment);
                } else {
                    transaction.show(verifyCodeLoginFragment);
                }
                break;

            default:
                break;
        }
        // Commits even if the activity state has already been saved, which avoids an exception but
        // means this switch may not survive recreation.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (accountLoginFragment != null) {
            transaction.hide(accountLoginFragment);
        }
        if (verifyCodeLoginFragment != null) {
            transaction.hide(verifyCodeLoginFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HmLog.i(TAG, "onDestroy");
    }

    public void loginSuccess() {
        HmLog.i(TAG, "loginSuccess");
        Intent intent = new Intent();
        intent.setClass(LoginMainActivity.this, CareMainActivity.class);
        startActivity(intent);
        // This screen is finished after CareMainActivity is started, so Back from the main screen
        // does not return to sign-in.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onResume(this);
    }
}
