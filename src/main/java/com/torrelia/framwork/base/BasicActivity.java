/*
 * Activity base that keeps itself in BaseApplication's activity list while alive and wraps screen
 * content in a data-bound layout carrying a title status. Subclasses call setContentView with a
 * view and a TitleStatus. The binding takes this activity as its handler, so its nextStep and its
 * backClick, which finishes by default, are reachable from the layout. Permission results go on to
 * the overridable doRequestPermissionsResult, and hasPermission checks a group of permissions at
 * once.
 */
package com.torrelia.framwork.base;

import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.TitleStatus;
import com.torrelia.framwork.databinding.BasicActivityBinding;

import listeners.TitleListener;

public abstract class BasicActivity extends FragmentActivity implements TitleListener {

    private BasicActivityBinding mBinding;

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

    }

    @Override
    public abstract void nextStep();

    @Override
    public void backClick() {
        finish();
    }

    /**
     * True only when every listed permission is granted; an empty list gives true.
     */
    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and any setContentView.
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        // Paired with removal in onDestroy, so the list holds only activities that are not yet
        // destroyed.
        BaseApplication.getInstance().addActivity(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Subclasses receive only the request code and results; the permission names are dropped.
        doRequestPermissionsResult(requestCode, grantResults);
    }

    public void doRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {

    }

    public void requestPermission(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }


    public void setContentView(View contentView, TitleStatus titleStatus) {
        // Inflated without a parent; its root becomes the window content below.
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.basic_activity, null, false);
        mBinding.setHandler(this);
        mBinding.setTitleStatus(titleStatus);
        mBinding.contentLayout.addView(contentView);
        setContentView(mBinding.getRoot());
    }

    public void setTitleVisible(boolean visible) {
        // Has no effect until setContentView with a TitleStatus has created the binding.
        if (mBinding != null) mBinding.otherLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
