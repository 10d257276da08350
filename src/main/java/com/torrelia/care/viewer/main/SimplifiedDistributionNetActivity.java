/*
 * Screen listing the ways to add a device as a single-column list, and routing a tap to AP-hotspot
 * setup, LAN search or camera-based scanning. Scanning first checks the camera permission and,
 * when it is missing, shows a dialog before requesting it. Screens started with request code 200
 * or 8015 close this activity when they return, whatever their result; screens started with plain
 * startActivity leave it open.
 */
package com.torrelia.care.viewer.main;

import adapter.OnItemClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.add.LanSearchAddActivity;
import com.torrelia.care.viewer.add.ap.direct.ApDirectResetActivity;
import com.torrelia.care.viewer.add.qrcode.QRAddMainActivity;
import com.torrelia.care.viewer.adapter.DistributionNetAdapter;
import com.torrelia.care.viewer.base.BaseRecyclerAdapter;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.utiles.MessageDialog;
import com.torrelia.grouping.ui.MoreScreenGroupActivity;

import model.DistributionNetItem;

import java.util.ArrayList;
import java.util.List;

import listeners.DialogCallback2;

/**
 * Builds on CaptureTwoActivity, which supplies the layout holding recycler_view and the
 * requestPermission helper used by the camera check.
 */
public class SimplifiedDistributionNetActivity extends CaptureTwoActivity {
    private RecyclerView mRecyclerView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes on any result code, including a cancel: for example, backing out of LAN search
        // (200) or the scanner (8015) also closes this screen.
        switch (requestCode) {
            case 200:
            case 8015:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecyclerView = findViewById(R.id.recycler_view);
        initRecyclerView();
        // Replaces the enter transition with a fade-in and no exit animation for the previous
        // screen.
        overridePendingTransition(R.anim.anim_fade_in, 0);
    }

    /**
     * Order matters: the click handler maps list position 0, 1 and 2 to AP, LAN search and scan,
     * so reordering these entries changes which action each row starts.
     */
    private List<DistributionNetItem> getData() {
        List<DistributionNetItem> items = new ArrayList<>();

        items.add(new DistributionNetItem(getResources().getString(R.string.add_device_by_ap_tips), R.drawable.apwifi));
        items.add(new DistributionNetItem(getResources().getString(R.string.device_add_by_wired_network_btn), R.drawable.localnet));
        items.add(new DistributionNetItem(getResources().getString(R.string.add_device_by_scan_it), R.drawable.scan));
        return items;
    }

    private void initRecyclerView() {
        // A span count of 1 makes the grid lay out as one column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        final List<DistributionNetItem> items = getData();
        // The adapter gets its own list from a second getData call; items is only used for the
        // lookup in the click handler, and both lists have the same entries in the same order.
        final BaseRecyclerAdapter<DistributionNetItem> adapter = new DistributionNetAdapter(this, getData(), R.layout.capture_item_layout);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                DistributionNetItem device = items.get(position);
                if (position == 0) {
                    addByAp();
                } else if (position == 1) {
                    addByLanSearch();
                } else if (position == 2) {
                    addByScan();
                } else if (position == 3) {
                    addByQrCode();
                } else if (position == 4) {
                    addByMoreScreenGroup();
                }
            }

            // Started without a request code, so returning from it does not finish this screen.
            private void addByAp() {
                EventTracker.trackHpTopButton(SimplifiedDistributionNetActivity.this,"AP热点添加");
                Intent intent = new Intent(SimplifiedDistributionNetActivity.this, ApDirectResetActivity.class);
                startActivity(intent);
            }

            private void addByLanSearch() {
                EventTracker.trackHpTopButton(SimplifiedDistributionNetActivity.this,"局域网添加");
                Intent intentForLocal = new Intent(SimplifiedDistributionNetActivity.this, LanSearchAddActivity.class);
                // Request code 200 makes onActivityResult close this screen when LAN search
                // returns.
                startActivityForResult(intentForLocal, 200);
            }

            private void addByQrCode() {
                Intent intentForWifi = new Intent(SimplifiedDistributionNetActivity.this, QRAddMainActivity.class);
                // Opens the QR flow for a Wi-Fi device with the set-Wi-Fi flag off; started
                // without a request code, so this screen stays open afterwards.
                intentForWifi.putExtra("qr_setwifi", false);
                intentForWifi.putExtra("device_type", "wifi_device");
                startActivity(intentForWifi);
            }

            // The event is tracked here and again in startAddDevice, so a scan that reaches the
            // scanner is tracked twice.
            private void addByScan() {
                EventTracker.trackHpTopButton(SimplifiedDistributionNetActivity.this,"扫一扫");
                //需要申请摄像头权限
                applyCameraPermission();
            }

            private void addByMoreScreenGroup() {
                EventTracker.trackHpTopButton(SimplifiedDistributionNetActivity.this,"多屏分组添加");
                Intent intent = new Intent(SimplifiedDistributionNetActivity.this, MoreScreenGroupActivity.class);
                // Shares request code 200 with LAN search, so returning from grouping also
                // finishes this screen.
                startActivityForResult(intent, 200);
            }
        });
    }

    private void applyCameraPermission() {
        // A result other than 0 (PERMISSION_GRANTED) means the camera permission is missing, so
        // the explanation dialog is shown; otherwise the scanner opens at once.
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.CAMERA") != 0) {
            final MessageDialog dialog = new MessageDialog(this);
            DialogCallback2 dialogCallback2 = new DialogCallback2() {
                @Override
                public void onRightClick() {
                    // Allow asks for the permission through the inherited helper, passing
                    // startAddDevice as the callback for when it is granted.
                    requestPermission("android.permission.CAMERA", getString(R.string.permission_camera), () -> addDeviceAfterPermission());
                    dialog.dismiss();
                }

                @Override
                public void onLeftClick() {
                    // Deny only closes the dialog; the scanner is not opened and nothing else
                    // changes.
                    dialog.dismiss();
                }

                private void addDeviceAfterPermission() {
                    startAddDevice();
                }
            };
            // 设置监听
            dialog.show(dialogCallback2);
            // 设置显示的文本
            dialog.setTitle(getString(R.string.alert_title));
            dialog.setContent(getString(R.string.title_access_camera1));
            dialog.setLeftText(getString(R.string.not_allow));
            dialog.setRightText(getString(R.string.yes_allow));
            // 设置文字颜色
            dialog.setLeftTextColor(R.color.color_007AFF);
            dialog.setRightTextColor(R.color.color_007AFF);
        } else {
            startAddDevice();
        }
    }

    /**
     * Opens the scanner with qrcode_type 3 under request code 8015, so onActivityResult finishes
     * this screen once the scanner returns.
     */
    public void startAddDevice() {
        EventTracker.trackHpTopButton(this,"扫一扫");
        Intent intent = new Intent();
        intent.setClass(this, CaptureOneActivity.class);
        intent.putExtra("qrcode_type", 3);
        startActivityForResult(intent, 8015);
    }

    @Override
    protected void onPause() {
        // Clears the transition before pausing, so leaving this screen plays no animation.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("============", "onDestroy()");
    }

}
