/*
 * Fragment base that stacks a data-bound title bar above the subclass's content view and adds
 * loading, prompt and permission dialogs plus back-stack navigation. onActivityCreated caches the
 * fragment manager and screen size that replaceFragment, backClick and showAlertDialog rely on, so
 * those must run after it. checkPermission asks the system for one permission under request code 1
 * and, 200 ms later, shows an explanation dialog with a settings shortcut if the fragment is still
 * resumed. onRequestPermissionsResult calls the stored callback only on a grant. The dialog field
 * is shared, so dismissAlertDialog closes whichever prompt was created last.
 */
package com.torrelia.framwork.base;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrelia.framwork.R;
import com.torrelia.framwork.PromptDialogConfig;
import com.torrelia.framwork.bean.TitleStatus;
import com.torrelia.framwork.databinding.RootDialogLayoutBinding;
import com.torrelia.framwork.databinding.TitleLayoutBinding;
import com.torrelia.framwork.tools.DensityUtils;
import com.torrelia.framwork.utiles.TextSizeUtils;

import listeners.PermissionCallback;
import listeners.TitleListener;

public abstract class BaseFragment extends Fragment implements TitleListener {
    private FragmentActivity hostActivity;
    /**
     * Set in onResume and cleared in onPause; gates the delayed permission explanation.
     */
    private boolean resumed;
    /**
     * A later checkPermission call overwrites this and the callback below.
     */
    private String permission;
    private PermissionCallback permissionCallback;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    public int screenWidth, screenHeight;
    /**
     * Holds the most recent prompt from showCustomDialog or showAlertDialog.
     */
    public Dialog dialog;
    protected TextView titleView;
    private TitleLayoutBinding titleBinding;
    /**
     * Read by the title layout binding; set only when getTitleStatus returns non-null.
     */
    public ObservableField<TitleStatus> titleStatus = new ObservableField<>();
    /**
     * Reused across showLoading calls until dismissDialog releases it.
     */
    private ProgressDialog loadingDialog;


    /**
     * Returning null hides the title bar.
     */
    public abstract TitleStatus getTitleStatus();

    @Override
    public void nextStep() {

    }

    private View createTitleView(LayoutInflater inflater, ViewGroup container) {
        titleBinding = DataBindingUtil.inflate(inflater, R.layout.title_layout, container, false);
        // Subclasses receive the next button before the status is applied and before its text size
        // is adjusted.
        onTitleViewCreated(titleBinding.nextButton);
        TitleStatus status = getTitleStatus();
        TextSizeUtils.adjustTextSize(titleBinding.nextButton, titleBinding.nextButton.getTextSize());
        if (status == null) {
            titleBinding.getRoot().setVisibility(View.GONE);
        } else {
            titleStatus.set(status);
        }
        // Binds this fragment as presenter, so title interactions go through its TitleListener
        // methods.
        titleBinding.setPresenter(this);
        return titleBinding.getRoot();
    }

    public void onTitleViewCreated(TextView titleView) {

    }


    private boolean onDialogKey(boolean isCancel, DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isCancel) {
            onBackKey();
        }
        // Returning false leaves the key unconsumed, so the dialog's own key handling still runs.
        return false;
    }

    public void onBackKey() {

    }

    public void popBackStack() {
        getFragmentManager().popBackStack();
    }

    public void showLoading(final boolean isCancel) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getContext());
            loadingDialog.setCanceledOnTouchOutside(false);
            // The listener is set only when the dialog is created, so it keeps the isCancel of
            // that first call even if later calls pass another value.
            loadingDialog.setOnKeyListener((dialog, keyCode, event) -> onDialogKey(isCancel, dialog, keyCode, event));
        }
        // isCancel true makes the dialog non-cancelable by back or outside touch, leaving the back
        // key to onBackKey through the key listener.
        loadingDialog.setCancelable(!isCancel);
        loadingDialog.setMessage(getString(R.string.loading_label));
        // Showing over a finishing activity is skipped.
        if (!getActivity().isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null) {
            // A dialog that is not showing, or whose activity is finishing, is neither dismissed
            // nor released, and the next showLoading reuses it.
            if (!loadingDialog.isShowing() || getActivity().isFinishing()) {
                return;
            }
            loadingDialog.dismiss();
            // Dropping the reference makes the next showLoading build a new dialog and key
            // listener.
            loadingDialog = null;
        }
    }

    protected void checkPermission(String permission, String description, PermissionCallback callback) {
        this.permission = permission;
        this.permissionCallback = callback;
        // Below API 23 permissions are granted at install, so the callback fires at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext().getApplicationContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is the code onRequestPermissionsResult matches.
                requestPermissions(new String[]{permission}, 1);
                new Handler().postDelayed(() -> showPermissionDialogDelayed(description), 200);
            } else {
                callback.onGranted();
            }
        } else {
            callback.onGranted();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentManager = getFragmentManager();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

    }

    public FragmentActivity getHostActivity() {
        if (hostActivity != null) return hostActivity;
        return null;
    }

    public void setHostActivity(FragmentActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    protected void setStatusBarColor2(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//23
            // The light flag draws dark status icons over a light color, and the fullscreen layout
            // flag lets content extend under the status bar.
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), color));
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            Window window = getActivity().getWindow();
            // A custom status bar color needs the system-bar-background flag set and the
            // translucent status flag cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getContext(), color));
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Content is created before the title view, so a subclass's createContentView runs before
        // getTitleStatus and onTitleViewCreated.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View contentView = createContentView(layout);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(createTitleView(inflater, container));
        layout.addView(contentView);
        return layout;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first result is checked, since checkPermission requests a single
            // permission; a denial calls nothing.
            if (permissions != null && permissions.length > 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionCallback != null) {
                    permissionCallback.onGranted();
                }
            }
        }
    }

    private void onDialogButtonClick(View view) {
        if (view.getId() == R.id.cancel_btn) {
            dialog.dismiss();
            boolean isAlbumPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission);
        } else if (view.getId() == R.id.ok_btn) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            // Opens this app's system details page, where the user can grant the permission; the
            // result returns with request code 10.
            startActivityForResult(intent, 10);
            dialog.dismiss();
        }
    }

    private void showPermissionDialogDelayed(String description) {
        if (resumed) {
            showPermissionDialog(description);
        }
    }

    private void showPermissionDialog(String description) {
        PromptDialogConfig config = new PromptDialogConfig();
        config.setConfirmVisible(true);
        config.setCancelVisible(true);
        config.setTitleVisible(true);
        config.setCancelText(getString(R.string.cancel_btn));
        config.setConfirmText(getString(R.string.goto_setting));
        config.setConfirmTextColor(getResources().getColor(R.color.color_007aff));
        config.setCancelTextColor(getResources().getColor(R.color.color_007aff));
        config.setTitle(getString(R.string.alert_title));
        config.setOnClickListener(this::onDialogButtonClick);
        config.setContent(description);
        showAlertDialog(getContext(), config);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    protected abstract View createContentView(ViewGroup container);

    public void replaceFragment(int layoutId, Fragment fragment) {
        // Each replacement goes on the back stack, so backClick pops it rather than finishing the
        // activity.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(layoutId, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    protected void showCustomDialog(Context context, PromptDialogConfig config) {
        View view = LayoutInflater.from(context).inflate(R.layout.root_dialog_layout, null);
        // Unlike showAlertDialog this one is cancelable, and its width is the screen width minus
        // 50 dp converted to pixels.
        dialog = new Dialog(context, R.style.dialogNoBg);
        RootDialogLayoutBinding binding = DataBindingUtil.bind(view);
        binding.setPresenter(config);
        dialog.setCancelable(true);
        dialog.show();
        WindowManager m = getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm); //获取分辨率对象
        int screenWidth = dm.widthPixels;
        Window window = dialog.getWindow();
        window.setContentView(binding.getRoot());
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = screenWidth - DensityUtils.dpToPx(getContext(), 50.0F);
        window.setAttributes(lp);
    }

    protected void showAlertDialog(Context context, PromptDialogConfig config) {
        View view = LayoutInflater.from(context).inflate(R.layout.root_dialog_layout, null);
        dialog = new AlertDialog.Builder(getContext(), R.style.dialogNoBg).create();
        RootDialogLayoutBinding binding = DataBindingUtil.bind(view);
        binding.setPresenter(config);
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // Content is set on the window after show, because an AlertDialog installs its own layout
        // when first shown and would replace an earlier view.
        window.setContentView(view);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: a screenWidth of 1080 px gives an 810 px dialog; screenWidth stays 0 until
        // onActivityCreated runs, which gives width 0.
        lp.width = (screenWidth * 3) / 4;
        window.setAttributes(lp);
    }

    protected void dismissAlertDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void backClick() {
        // With no back-stack entries there is nothing to pop, so back closes the host activity.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            getActivity().finish();
        } else {
            popBackStack();
        }
    }
}
