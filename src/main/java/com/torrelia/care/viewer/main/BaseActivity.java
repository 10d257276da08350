/*
 * Base class that other screens of the viewer extend. onCreate adds the activity to the
 * application-wide list, records the display size, subscribes to EventBus when the subclass
 * carries ActivityAnnotation, and last calls the createObserver hook; onDestroy removes the
 * activity from the list, drops the progress dialog and unsubscribes under the same annotation
 * test. The title-bar helpers look up shared view ids and send back and option clicks to onClick,
 * where only the back area is handled here. Every progress method reuses the one ProgressDialog
 * field, which dismissDialog and onDestroy clear. requestPermission stores the permission and
 * callback in fields so that onRequestPermissionsResult (request code 1) and the delayed settings
 * prompt can use them later.
 */
package com.torrelia.care.viewer.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.bean.Event;
import com.ixvevan.client.constant.EventType;
import com.ixvevan.client.internal.HmLog;
import com.hm.base.BaseApplication;
import com.torrelia.care.view.CHSAlertDialog;
import com.torrelia.care.viewer.R;
import com.torrelia.framwork.PromptDialogConfig;
import com.torrelia.framwork.databinding.RootDialogLayoutBinding;
import com.torrelia.framwork.manager.DeviceManager;
import com.torrelia.framwork.tools.DensityUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;
import com.torrelia.framwork.utiles.TextSizeUtils;
import org.greenrobot.eventbus.EventBus;
import annotation.ActivityAnnotation;
import listeners.PermissionCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import com.torrelia.care.viewer.cloud.CloudBuyActivity_;
import com.torrelia.care.viewer.login.LoginOrRegisterActivity;
import com.torrelia.care.viewer.upgrade.CheckVersionActivity;

/**
 * activity基类父类 本类作用：1. 注册/注销EventBus 2. Activity管理 3. 提供Activity跳转方法
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Values for the mode argument of customTitleBar. The methods compare mode with ==, not bit
     * tests, so only 1, 2 and their OR 3 hide anything; any other value, 0 included, takes the
     * fall-through branch.
     */
    public static final int HIDDEN_NONE = 0x0000;
    public static final int HIDDEN_BACK = 0x0001;
    public static final int HIDDEN_OPT = 0x0002;
    public static final int SHOW_OPT = 0x0004;
    /**
     * Static and reassigned in every onCreate to the subclass's simple name, so it holds the name
     * of the most recently created activity, not necessarily this one.
     */
    public static String TAG = "";
    public TextView optBtn;
    public LinearLayout back_linlayout;

    public LinearLayout opt_linlayout;
    public ImageView opt_icon_image;
    public TextView titleText;
    /**
     * Single progress dialog shared by progressDialog, all progressDialogs overloads,
     * dismissDialog and onDestroy; a non-null value is reused instead of creating a new dialog.
     */
    protected ProgressDialog dialog;
    /**
     * Set by showPromtDialog and dismissed by the button handler that startPermissionDialog
     * installs, so it always refers to the last prompt shown.
     */
    protected AlertDialog mBuilder;
    /**
     * Filled once in onCreate and 0 before that; showPromtDialog sizes its window from the width.
     */
    private int mDisplayWidth = 0;
    private int mDisplayHeight = 0;
    private boolean registered;
    /**
     * Both fields are overwritten by each requestPermission call, so only the latest request's
     * callback and permission are ever seen by the result handler and the settings prompt.
     */
    private PermissionCallback callback;
    private String permission;
    /**
     * True between onResume and onPause; requestPermission reads it 200 ms after asking for a
     * permission to decide whether to show its own settings prompt.
     */
    private boolean isFoucse;

    /**
     * 返回到重新登录提示
     */
    private void ReLogin() {
        // A dialog cannot be shown on an activity that is finishing or destroyed, so the prompt is
        // skipped entirely.
        if (isDestroyed() || isFinishing())
            return;
        String str = this.getResources().getString(R.string.warnning_member_sessionid_invalid);
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        builder.setCancelable(false);
        builder.setMessage(str);
        builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HmLog.e(TAG, "--------------ReLogin------------------");
                // NEW_TASK with CLEAR_TASK empties the task so the login screen becomes its only
                // activity and back cannot return to a screen that needs the old session.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClass(BaseActivity.this, LoginOrRegisterActivity.class);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Reaches Activity's private mActivityInfo field by reflection and sets the requested
     * orientation to unspecified, dropping any fixed orientation from the manifest. Returns false
     * if the field is missing or not accessible. Only onCreate calls it, for translucent or
     * floating windows on API 26, where the platform refuses a fixed orientation for such
     * activities.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the platform's internal Window styleable array by reflection, resolves those
     * attributes against this activity's theme and passes them to the hidden static
     * ActivityInfo.isTranslucentOrFloating. Any reflection failure is printed and yields false, so
     * onCreate then skips fixOrientation. The finally block recycles the TypedArray even when the
     * invoke throws.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        TypedArray ta = null;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        return isTranslucentOrFloating;
    }

    /**
     * Shows the custom prompt with the given tips after a permission request. Cancel closes it and
     * finishes the activity only when the pending permission is WRITE_EXTERNAL_STORAGE; for any
     * other permission the screen stays. Confirm opens this app's details page in system settings
     * with request code 10 and closes the prompt.
     */
    private void startPermissionDialog(String tips) {
        PromptDialogConfig mPromptDialogConfig = new PromptDialogConfig();
        mPromptDialogConfig.setConfirmVisible(true);
        mPromptDialogConfig.setCancelVisible(true);
        mPromptDialogConfig.setTitleVisible(true);
        mPromptDialogConfig.setCancelText(getString(R.string.cancel_btn));
        mPromptDialogConfig.setConfirmText(getString(R.string.goto_setting));
        mPromptDialogConfig.setConfirmTextColor(getResources().getColor(R.color.color_007aff));
        mPromptDialogConfig.setCancelTextColor(getResources().getColor(R.color.color_007aff));
        mPromptDialogConfig.setTitle((getString(R.string.alert_title)));
        mPromptDialogConfig.setOnClickListener(v -> {
            if (v.getId() == R.id.cancel_btn) {
                mBuilder.dismiss();
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    finish();
                }
            } else if (v.getId() == R.id.ok_btn) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The app details screen identifies the app through a "package:" URI built from
                // this package name.
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, 10);
                mBuilder.dismiss();
            }
        });
        mPromptDialogConfig.setContent(tips);
        showPromtDialog(this, mPromptDialogConfig);
    }

    /**
     * 自定义标题栏
     *
     * @param titleResId 标题资源
     */
    public void customTitleBar(int featureId, int titleResId, int leftTVResId, int optTVResId, int mode) {
        // Same as the six-argument form with optIVResId 0, so the option area keeps text and shows
        // no icon.
        customTitleBar(featureId, titleResId, leftTVResId, optTVResId, 0, mode);
    }

    /**
     * 自定义标题栏
     *
     * @param titleResId 标题资源
     */
    public void customTitleBar(int featureId, int titleResId, int leftTVResId, int optTVResId, int optIVResId, int mode) {
        // The window must already have FEATURE_CUSTOM_TITLE requested and the layout set;
        // back_layout, option_layout, option_tv and back_tv are then used without null checks, so
        // a layout lacking them throws here.
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, featureId);
        this.titleText = findViewById(R.id.title);
        // A titleResId of 0 keeps whatever text the layout defines.
        if (titleResId != 0 && titleText != null) {
            this.titleText.setText(titleResId);
        }

        back_linlayout = findViewById(R.id.back_layout);
        opt_linlayout = findViewById(R.id.option_layout);
        optBtn = opt_linlayout.findViewById(R.id.option_tv);
        TextSizeUtils.adjustTextSize(optBtn, optBtn.getTextSize());
        TextView backText = back_linlayout.findViewById(R.id.back_tv);
        // leftTVResId only decides whether the back label is visible; the resource itself is never
        // set as text.
        if (leftTVResId <= 0) {
            backText.setVisibility(View.GONE);
        } else {
            backText.setVisibility(View.VISIBLE);
            TextSizeUtils.adjustTextSize(backText, backText.getTextSize());
        }
        opt_icon_image = findViewById(R.id.option_iv);
        // Example: mode 1 hides the back area but still sets the option text, mode 2 hides the
        // option area, mode 3 hides both, and 0 or any other value shows the option area with text
        // or icon.
        if (mode == HIDDEN_BACK) {
            back_linlayout.setVisibility(View.INVISIBLE);
            if (optTVResId != 0) {
                optBtn.setText(optTVResId);
            }
        } else if (mode == HIDDEN_OPT) {
            opt_linlayout.setVisibility(View.INVISIBLE);
        } else if (mode == (HIDDEN_BACK | HIDDEN_OPT)) {
            back_linlayout.setVisibility(View.INVISIBLE);
            opt_linlayout.setVisibility(View.INVISIBLE);
        } else {
            if (optTVResId != 0) {
                optBtn.setText(optTVResId);
            }
            // A non-zero icon replaces the option text: the text view is removed from layout and
            // the image is shown.
            if (optIVResId != 0) {
                optBtn.setVisibility(View.GONE);
                opt_icon_image.setVisibility(View.VISIBLE);
                opt_icon_image.setImageResource(optIVResId);
            }
            opt_linlayout.setVisibility(View.VISIBLE);
        }
        // The option listener is set in every mode, but this class's onClick ignores
        // option_layout, so a subclass must override onClick to react to it.
        opt_linlayout.setOnClickListener(this);
        // 该模式下返回区域不响应点击
        if (mode == -4) {
            return;
        }
        back_linlayout.setOnClickListener(this);
    }

    /**
     * 返回到首页
     */
    protected void backToMainActivity() {
        // CLEAR_TOP finishes the activities above an existing CareMainActivity in the task so the
        // user lands on that instance instead of a new copy.
        Intent li = new Intent();
        li.setClass(getApplicationContext(), CareMainActivity.class);
        li.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        li.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(li);
    }

    /**
     * 检测定位服务
     */
    protected boolean checkGPSContacts() {
        // Returns the GPS provider state right away; a missing LocationManager counts as disabled.
        // When disabled, a non-cancelable dialog appears after the method has already returned
        // false: its cancel button finishes the activity and the other opens location settings
        // with request code 8028.
        LocationManager locManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        if (locManager != null) {
            gpsEnabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        if (!gpsEnabled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(R.string.alert_title);
            builder.setMessage(R.string.enable_location_access_tips);
            builder.setCancelable(false);
            builder.setNeutralButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().dismiss();
                    finish();
                }
            });
            builder.setPositiveButton(R.string.notification_setting_title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 8028);
                }
            });
            // Showing a dialog on an activity that is going away would fail, so the dialog is only
            // shown while the activity is alive.
            if (!isFinishing() && !isDestroyed()) {
                builder.show();
            }
        }
        return gpsEnabled;
    }

    /**
     * 关闭加载提示框
     */
    public void dismissDialog() {
        // Only a showing dialog is dismissed and cleared; a hidden one stays in the field and the
        // next progress call reuses it.
        if (dialog != null && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Reads the flag from the "full_screen_alert" preference store with true as default, the same
     * store setMotionSwitch writes to.
     */
    public boolean getMotionSwitch(String key) {
        return PreferenceHelper.getInstance(this, "full_screen_alert").getBoolean(key, true);
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled; subclasses override this to handle option_layout or other
        // views, calling super to keep back behaviour.
        int id = v.getId();
        if (id == R.id.back_layout) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The exact API 26 check runs before super.onCreate because the platform applies its
        // orientation check for translucent activities there; clearing the orientation afterwards
        // would be too late.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            boolean result = fixOrientation();
            "onCreate fixOrientation when Oreo, result = ".concat(String.valueOf(result));
        }
        super.onCreate(savedInstanceState);
        // Adds this activity to the application's list; onDestroy removes it again.
        if (BaseApplication.getInstance() != null) {
            BaseApplication.getInstance().addActivity(this);
        }
        TAG = getClass().getSimpleName();
        if (!registered) {
            registered = true;
        }
        // Only subclasses marked with ActivityAnnotation subscribe to EventBus; onDestroy
        // unregisters under the same test, so the two calls always pair.
        if (this.getClass().isAnnotationPresent(ActivityAnnotation.class)) {
            EventBus.getDefault().register(this);
        }
        // Display size is captured once here and not refreshed after rotation, so later users of
        // mDisplayWidth see the size at creation time.
        if (getWindowManager() != null && getWindowManager().getDefaultDisplay() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            mDisplayWidth = dm.widthPixels;
            mDisplayHeight = dm.heightPixels;
        }
        // Called last so a subclass's observers start after registration and display metrics are
        // set; the base implementation does nothing.
        createObserver();
    }


    protected void createObserver() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.getInstance().removeActivity(this);
        // Dismissing the progress dialog here keeps it from outliving its activity's window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (this.getClass().isAnnotationPresent(ActivityAnnotation.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFoucse = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one requestPermission uses. Only the first result is read because
        // each request carries a single permission; a denial, e.g. grantResults
        // {PERMISSION_DENIED}, calls nothing, so the callback only ever hears about a grant.
        if (requestCode == 1) {
            if (permissions != null && permissions.length > 0 && grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED && callback != null) {
                callback.onGranted();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFoucse = true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Non-cancelable upgrade prompt. Cancel finishes the activity only when isFinsh is true;
     * upgrade opens CheckVersionActivity with the device id under "deviceId" and leaves this
     * activity open.
     */
    public void openDeviceUpdateDialog(final String deviceId, final boolean isFinsh) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.ask_upgrade_device_now_msg);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
                if (isFinsh) {
                    finish();
                }
            }
        });
        builder.setPositiveButton(R.string.upgrade_label, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
                Intent intent = new Intent(BaseActivity.this, CheckVersionActivity.class);
                intent.putExtra("deviceId", deviceId);
                startActivity(intent);

            }
        });
        if (!isFinishing() && !isDestroyed()) {
            builder.show();
        }
    }

    /**
     * Cancelable, so the back key closes it without finishing even when isFinsh is true; only the
     * button honours isFinsh.
     */
    public void openDialogMessage(int titleResId, int messageResId, int btnTxtResId, final boolean isFinsh) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleResId);
        builder.setMessage(messageResId);
        builder.setCancelable(true);
        builder.setPositiveButton(btnTxtResId, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
                if (isFinsh) {
                    finish();
                }
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            builder.show();
        }
    }

    /**
     * Starts a CareMainActivity with no flags and then finishes this activity, so the user lands
     * on the main screen.
     */
    public void openDialogMessageToMain(int titleResId, int messageResId, int btnTxtResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleResId);
        builder.setMessage(messageResId);
        builder.setCancelable(true);
        builder.setPositiveButton(btnTxtResId, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
                startActivity(new Intent(BaseActivity.this, CareMainActivity.class));
                finish();
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            builder.show();
        }
    }

    /**
     * 提示带有取消按钮
     */
    public void openDialogMessageTwoButton(int titleResId, int messageResId, final boolean isFinsh) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleResId);
        builder.setMessage(messageResId);
        // isFinsh only decides whether back can dismiss the dialog; pressing OK always finishes
        // the activity.
        builder.setCancelable(isFinsh);

        builder.setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
                finish();
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            builder.show();
        }
    }

    /**
     * The purchase screen is started with request code 8010, so its result arrives in this
     * activity's onActivityResult.
     */
    public void openDialogToBuyCloud(int messageResId, int btnTxtResId, String deviceID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(messageResId);
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.setPositiveButton(btnTxtResId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
                Intent intent = new Intent().setClass(BaseActivity.this, CloudBuyActivity_.class);
                intent.putExtra("deviceId", deviceID);
                startActivityForResult(intent, 8010);
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            builder.show();
        }
    }

    /**
     * 提示对话框
     */
    public void progressDialog(int messageResId) {
        // A second call while the dialog is up only replaces its message; outside touches do not
        // cancel it, but the back key still can.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(getString(messageResId));
        if (!isFinishing())
            dialog.show();
    }

    /**
     * 提示对话框
     */
    public void progressDialogs() {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(getString(R.string.loading_label));
        if (!isFinishing())
            dialog.show();
    }

    /**
     * 请求权限
     *
     * @param callback 回调
     */
    protected void requestPermission(String permission, String tips, PermissionCallback callback) {
        // Stored before any branch so the result handler and the delayed prompt see this request.
        // Below API 23 permissions are granted at install, so the callback runs at once; an
        // already granted permission also calls back synchronously.
        this.permission = permission;
        this.callback = callback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BaseActivity.this, new String[]{permission}, 1);
                // The handler is bound to the calling thread's looper. If the activity is still
                // resumed 200 ms later, no system permission dialog has paused it, and the prompt
                // pointing to app settings is shown instead.
                new Handler().postDelayed(() -> {
                    if (isFoucse) {
                        startPermissionDialog(tips);
                    }
                }, 200);
            } else {
                callback.onGranted();
            }
        } else {
            callback.onGranted();
        }
    }

    /**
     * 重新计算ListView的高度
     *
     * @param listView 待处理的listview
     */
    protected void setListViewHeightBasedOnChildren(ListView listView) {
        // Sizes a ListView to show all rows at once. Each row is built from the adapter and
        // measured with unspecified width and height; heights are summed, plus one divider between
        // rows and the vertical padding. Example: 3 rows of 100 px, divider 2 px, padding 10 and
        // 10 gives 300 + 4 + 20 = 324. Failures such as missing layout params are logged rather
        // than thrown.
        try {
            ListAdapter adapter = listView.getAdapter();
            if (adapter == null) {
                return;
            }
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1)) + listView.getPaddingTop() + listView.getPaddingBottom();
            listView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
            HmLog.e(TAG, "setListViewHeightBasedOnChildren: e:" + e.toString());
        }
    }

    /**
     * Writes to the same "full_screen_alert" store that getMotionSwitch reads.
     */
    public void setMotionSwitch(String key, boolean value) {
        PreferenceHelper.getInstance(this, "full_screen_alert").putBoolean(key, value);
    }

    /**
     * Non-cancelable; the only button returns to the main screen through backToMainActivity.
     */
    protected void showAddDeviceFailDialog(int messageResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title);
        builder.setMessage(messageResId);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
                backToMainActivity();
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            builder.show();
        }
    }

    /**
     * 弹出对话框
     *
     * @param message  弹出对话框的消息内容
     * @param listener 对话框中确定按钮监听事件
     */
    public void showAlertDialog(String message, DialogInterface.OnClickListener listener) {
        // The caller's listener is attached as-is, so any follow-up after OK is the caller's job.
        CHSAlertDialog.Builder builder = new CHSAlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title).setMessage(message).setCancelable(false).setPositiveButton(R.string.ok_btn, listener);
        if (!isFinishing() && !isDestroyed()) {
            builder.show();
        }
    }

    /**
     * Does nothing for a null or empty list. The dialog is built inside runOnUiThread, so the
     * method can be called from a background thread. Each row reads "index.name" with a 1-based
     * index, e.g. "1.Door" and "2.Smoke" for two entries, with names from DeviceManager for the
     * given device.
     */
    protected void showFailListDialog(final String deviceId, final ArrayList<DacStatus> dacStatusList) {
        if (dacStatusList == null || dacStatusList.size() == 0) {
            return;
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                List<String> StringList = new ArrayList<String>();
                for (int i = 0; i < dacStatusList.size(); i++) {
                    DacStatus dacStatus = dacStatusList.get(i);
                    String dacName = DeviceManager.getInstance().getDacName(deviceId, dacStatus.getDacId(), dacStatus.getDacType());
                    StringList.add((i + 1) + "." + dacName);
                }

                String[] items = StringList.toArray(new String[]{});

                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                builder.setTitle(R.string.switch_scene_operate_dac_failed_title);
                builder.setItems(items, null);

                builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().dismiss();
                    }
                });
                builder.create().show();

            }
        });

    }


    /**
     * 弹出信息，持续时间长
     *
     * @param message 待显示信息
     */
    public void showLongToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The config object is handed to the data-bound layout as its presenter. The dialog is shown
     * before its window content is replaced, so the custom view takes over the whole dialog
     * window. Width is the display width minus 30 dp; e.g. 1080 px at density 3 gives 1080 - 90 =
     * 990 px.
     */
    protected void showPromtDialog(Context context, PromptDialogConfig mPromptDialogConfig) {
        View view = LayoutInflater.from(context).inflate(R.layout.root_dialog_layout, null);
        mBuilder = new AlertDialog.Builder(this, R.style.dialogNoBg).create();
        RootDialogLayoutBinding mData = (RootDialogLayoutBinding) DataBindingUtil.bind(view);
        mData.setPresenter(mPromptDialogConfig);
        mBuilder.setCancelable(false);
        mBuilder.show();
        Window window = mBuilder.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = mDisplayWidth - DensityUtils.dpToPx(this, 30.0F);
        window.setAttributes(layoutParams);
    }

    /**
     * 弹出信息，持续时间短
     *
     * @param message 待显示信息
     */
    public void showToast(final String message) {
        // Posting through runOnUiThread lets callers on any thread show a toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the given icon, title and content views for one event type. Motion and human detection
     * insert dateTimeStr into the message; the other types insert the name that DeviceManager
     * returns for the event's DAC id and type. The text goes through Html.fromHtml, so the string
     * resources may contain markup. An unmatched event type leaves all three views unchanged.
     */
    protected void showWeakAlarm(Event messageEvent, String deviceId, String dateTimeStr, ImageView iv, TextView titleView, TextView contentView) {
        int eventID = messageEvent.getEventType();
        if (eventID == EventType.MOTION.intValue()) {
            iv.setImageResource(R.drawable.message_motion);
            titleView.setText(getResources().getString(R.string.alarm_motion_detect_label));
            contentView.setText(Html.fromHtml(String.format(getResources().getString(R.string.message_motion_detect_tips), dateTimeStr)));
        } else if (eventID == EventType.HUMAN_DETECT.intValue()) {
            iv.setImageResource(R.drawable.person_alert);
            titleView.setText(getResources().getString(R.string.push_body_detected_alert_title));
            contentView.setText(Html.fromHtml(String.format(getResources().getString(R.string.message_person_detect_tips), dateTimeStr)));

        } else if (eventID == EventType.DEVICE_ONLINE.intValue()) {
            iv.setImageResource(R.drawable.message_online);
            titleView.setText(getResources().getString(R.string.message_type_online_label));
            contentView.setText(Html.fromHtml(String.format(getResources().getString(R.string.messgae_device_online_tips), DeviceManager.getInstance()
                .getDacName(deviceId, messageEvent.getExtendedProperties().getDACId(), messageEvent.getExtendedProperties().getDACType()))));
        } else if (eventID == EventType.DEVICE_OFFLINE.intValue()) {
            iv.setImageResource(R.drawable.message_offline);
            titleView.setText(getResources().getString(R.string.message_type_offline_label));
            contentView.setText(Html.fromHtml(String.format(getResources().getString(R.string.message_device_offline_tips), DeviceManager.getInstance()
                .getDacName(deviceId, messageEvent.getExtendedProperties().getDACId(), messageEvent.getExtendedProperties().getDACType()))));
        } else if (eventID == EventType.HUMAN_ALARM.intValue()) {
            iv.setImageResource(R.drawable.message_body);
            titleView.setText(getResources().getString(R.string.setting_body_sensor_label));
            contentView.setText(Html.fromHtml(String.format(getResources().getString(R.string.message_body_sensor_triggered_tips), DeviceManager.getInstance()
                .getDacName(deviceId, messageEvent.getExtendedProperties().getDACId(), messageEvent.getExtendedProperties().getDACType()))));
        } else if (eventID == EventType.DOOR_ALARM.intValue()) {
            iv.setImageResource(R.drawable.message_gate);
            titleView.setText(getResources().getString(R.string.setting_gate_sensor_label));
            contentView.setText(Html.fromHtml(String.format(getResources().getString(R.string.message_magnetometer_sensor_triggered_tips), DeviceManager.getInstance()
                .getDacName(deviceId, messageEvent.getExtendedProperties().getDACId(), messageEvent.getExtendedProperties().getDACType()))));
        } else if (eventID == EventType.SMOKE_ALARM.intValue()) {
            iv.setImageResource(R.drawable.message_smoke);
            titleView.setText(getResources().getString(R.string.setting_smoke_sensor_label));
            contentView.setText(Html.fromHtml(String.format(getResources().getString(R.string.message_smoke_sensor_triggered_tips), DeviceManager.getInstance()
                .getDacName(deviceId, messageEvent.getExtendedProperties().getDACId(), messageEvent.getExtendedProperties().getDACType()))));
        } else if (eventID == EventType.GAS_ALARM.intValue()) {
            iv.setImageResource(R.drawable.gas_sensor);
            titleView.setText(getResources().getString(R.string.setting_gas_sensor_label));
            contentView.setText(Html.fromHtml(String.format(getResources().getString(R.string.message_gas_sensor_triggered_tips), DeviceManager.getInstance()
                .getDacName(deviceId, messageEvent.getExtendedProperties().getDACId(), messageEvent.getExtendedProperties().getDACType()))));
        } else if (eventID == EventType.DOORBELL.intValue() || eventID == EventType.INNER_DOORBELL.intValue()) {
            iv.setImageResource(R.drawable.doorbell_small);

            titleView.setText(R.string.doorbell_label);
            contentView.setText(Html.fromHtml(String.format(getResources().getString(R.string.doorbell_someone_tap_tips), DeviceManager.getInstance()
                .getDacName(deviceId, messageEvent.getExtendedProperties().getDACId(), messageEvent.getExtendedProperties().getDACType()))));
        }
    }

    /**
     * For device models whose name contains either of the two substrings, a specific launcher
     * component is started in a new task; every other model gets the standard home intent. Neither
     * branch finishes this activity.
     */
    protected void startLauncher() {
        String strModel = android.os.Build.MODEL;
        if (strModel.contains("华为 WAS") || strModel.contains("SM N9500")) {
            Intent intent = new Intent("com.huawei.android.launcher");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName com = new ComponentName("com.huawei.android.launcher", "com.huawei.android.launcher.powersavemode.PowerSaveModeLauncher");
            intent.setComponent(com);
            startActivity(intent);
        } else {
            Intent localIntent = new Intent(Intent.ACTION_MAIN);
            localIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(localIntent);
        }
    }

    /**
     * Same as the String version but with a string resource id.
     */
    public void showToast(int id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, id, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void progressDialogs(DialogInterface.OnCancelListener listener) {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setCanceledOnTouchOutside(false);

        }
        // The cancel listener is replaced on each call, so when the dialog already exists the
        // previous listener is lost.
        dialog.setOnCancelListener(listener);
        dialog.setMessage(getString(R.string.loading_label));
        if (!isFinishing())
            dialog.show();
    }

    public void openDialogMessage(int titleResId, int messageResId, int btnTxtResId, final boolean isFinsh, boolean addCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleResId);
        builder.setMessage(messageResId);
        // Unlike the four-argument form, addCancel controls back-key cancelling separately from
        // isFinsh, which only affects the button.
        builder.setCancelable(addCancel);
        builder.setPositiveButton(btnTxtResId, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
                if (isFinsh) {
                    finish();
                }
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            builder.show();
        }
    }

    /**
     * Each button dismisses the dialog first and then forwards the click to the caller's listener
     * if one was given; null listeners just close it.
     */
    public void showAlertDialog(String message, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener no) {
        CHSAlertDialog.Builder builder = new CHSAlertDialog.Builder(this);
        builder.setTitle(R.string.alert_title).setMessage(message).setCancelable(false).setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (ok != null) {
                    ok.onClick(dialog, which);
                }
            }
        }).setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (no != null) {
                    no.onClick(dialog, which);
                }
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            builder.show();
        }
    }

    public void progressDialogs(final boolean isFinish) {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setCanceledOnTouchOutside(false);

        }
        // When isFinish is true, cancelling finishes the activity and onDestroy disposes of the
        // dialog. Otherwise the dialog is dismissed and the field cleared so the next call builds
        // a fresh one, unless the activity is already finishing.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                if (isFinish) {
                    finish();
                } else {
                    if (isFinishing()) {
                        return;
                    }
                    dialog.dismiss();
                    dialog = null;

                }
            }
        });
        dialog.setMessage(getString(R.string.loading_label));
        // The isShowing check avoids calling show again on a dialog that is already up.
        if (!isFinishing() && !dialog.isShowing())
            dialog.show();
    }

    /**
     * Non-cancelable; OK only closes the dialog.
     */
    public void openDialogMessage(int titleResId, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleResId);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            builder.show();
        }
    }

    /**
     * 弹出对话框
     *
     * @param title   弹出对话框的标题
     * @param message 弹出对话框的消息内容
     * @param ok      对话框中确定按钮监听事件
     * @param cancel  对话框中取消按钮监听事件
     */
    public void showAlertDialog(String title, String message, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
        CHSAlertDialog.Builder builder = new CHSAlertDialog.Builder(this);
        builder.setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (ok != null) {
                    ok.onClick(dialog, which);
                }
            }
        }).setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (cancel != null) {
                    cancel.onClick(dialog, which);
                }
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            builder.show();
        }
    }

    /**
     * Despite its name the second argument is the message text itself; isFinsh only sets
     * cancelability, and OK always finishes the activity.
     */
    public void openDialogMessage(int titleResId, String messageResId, boolean isFinsh) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleResId);
        builder.setMessage(messageResId);
        builder.setCancelable(isFinsh);
        builder.setPositiveButton(R.string.ok_btn, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
                finish();
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            builder.show();
        }
    }

    /**
     * Three-button dialog with caller-supplied labels; each button dismisses first and then calls
     * its listener if non-null.
     */
    public void showAlertDialog(String title, String message, boolean isFinsh, String textOk, String textNo, String textMay, DialogInterface.OnClickListener ok, DialogInterface.OnClickListener no,
                                DialogInterface.OnClickListener may) {
        CHSAlertDialog.Builder builder = new CHSAlertDialog.Builder(this);
        builder.setTitle(title).setMessage(message).setCancelable(isFinsh).setPositiveButton(textOk, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (ok != null) {
                    ok.onClick(dialog, which);
                }
            }
        }).setNegativeButton(textNo, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (no != null) {
                    no.onClick(dialog, which);
                }
            }
        }).setNeutralButton(textMay, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (may != null) {
                    may.onClick(dialog, which);
                }
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            builder.show();
        }
    }

    /**
     * 自定义标题栏
     *
     * @param titleText 标题
     */
    public void customTitleBar(int featureId, String titleText, int leftTVResId, int optTVResId, int mode) {
        // Unlike the resource-id form, this one assigns only local back and option layouts,
        // leaving the back_linlayout and opt_linlayout fields untouched. It has no icon or
        // text-size handling and no -4 case, and it sets the title without a null check.
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, featureId);

        this.titleText = findViewById(R.id.title);
        this.titleText.setText(titleText);

        LinearLayout backLayout = findViewById(R.id.back_layout);
        LinearLayout optLayout = findViewById(R.id.option_layout);
        optBtn = findViewById(R.id.option_tv);
        opt_icon_image = findViewById(R.id.option_iv);
        if (mode == HIDDEN_BACK) {
            backLayout.setVisibility(View.INVISIBLE);
            if (optTVResId != 0) {
                optBtn.setText(optTVResId);
            }
        } else if (mode == HIDDEN_OPT) {
            optLayout.setVisibility(View.INVISIBLE);
        } else if (mode == (HIDDEN_BACK | HIDDEN_OPT)) {
            backLayout.setVisibility(View.INVISIBLE);
            optLayout.setVisibility(View.INVISIBLE);
        } else if (optTVResId != 0) {
            optBtn.setText(optTVResId);
        }
        // Both listeners are always attached here, so the back area finishes the activity in every
        // mode, hidden areas included.
        optLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

}
