/*
 * Lets the user pick one of the Wi-Fi networks a device reports and enter its password. onCreate
 * reads the device id, group id and wired flag from the intent, builds the views, then calls
 * getWiFiList, which asks the device for its networks through GetWifiListCommand and switches
 * between the searching animation, the list and the empty-state layout from the callback. Swipe
 * refresh, the refresh icon and the option layout all rerun that same request. The adapter reads
 * the shared mWiFiList field, which each completed request replaces. Tapping a row opens a
 * password dialog whose confirm button passes the ids, SSID, password and wired flag to
 * ApConfigWaitingActivity and finishes this screen.
 */
package com.torrelia.care.viewer.add.ap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvevan.client.bean.WiFiInfo;
import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.AHCCommand.GetWifiListCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import listeners.CommandCallback;

public class ApConfigGetWiFiListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mWifiListview;
    private WifiDataAdapter mAdapter;
    /**
     * Replaced as a whole by each completed fetch; the adapter and onItemClick both index into
     * whichever list is current.
     */
    private List<WiFiInfo> mWiFiList = new ArrayList<>();
    private ImageView search_wifi_iv, refresh_iv;
    private LinearLayout wifilist_none_layout, search_wifi_ll, option_layout;
    private TextView title_tv;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AnimationDrawable animation;
    private Timer timer = new Timer();
    private Handler handler = new Handler(Looper.getMainLooper());
    private Dialog mAddCameraDlg;
    private String mDeviceId, mGroupId;
    private boolean curWired;

    /**
     * Hides the title, list and empty layouts and shows the searching animation before the
     * request, so only the callback decides which layout ends up visible.
     */
    private void getWiFiList() {
        startAnimation();
        title_tv.setVisibility(View.GONE);
        mWifiListview.setVisibility(View.GONE);
        wifilist_none_layout.setVisibility(View.GONE);
        GetWifiListCommand command = new GetWifiListCommand(this, mDeviceId);
        command.execute(new CommandCallback() {
            @Override
            public void onError(HmError hmError) {
                title_tv.setVisibility(View.GONE);
                option_layout.setVisibility(View.INVISIBLE);
                mWifiListview.setVisibility(View.GONE);
                wifilist_none_layout.setVisibility(View.VISIBLE);
                stopAnimation();
                swipeRefreshLayout.setRefreshing(false);
                wifilist_none_layout.setVisibility(View.VISIBLE);
                search_wifi_ll.setVisibility(View.GONE);
                title_tv.setVisibility(View.GONE);
                mWifiListview.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                // The adapter reads this field directly, so assigning it and then calling
                // notifyDataSetChanged is enough to show the new rows.
                mWiFiList = command.getWifiList();
                stopAnimation();
                search_wifi_ll.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // Re-enables the option layout, which onClick disables while a request is running.
                option_layout.setClickable(true);
                if (mWiFiList != null && mWiFiList.size() > 0) {
                    title_tv.setVisibility(View.VISIBLE);
                    option_layout.setVisibility(View.VISIBLE);
                    mWifiListview.setVisibility(View.VISIBLE);
                    wifilist_none_layout.setVisibility(View.GONE);
                    mWifiListview.setVisibility(View.VISIBLE);
                    mWifiListview.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } else {
                    title_tv.setVisibility(View.GONE);
                    option_layout.setVisibility(View.INVISIBLE);
                    mWifiListview.setVisibility(View.GONE);
                    wifilist_none_layout.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Converts a string of hex digit pairs into UTF-8 text, for example "414243" becomes bytes
     * 0x41 0x42 0x43 and then "ABC". Null or empty input returns null, and spaces are removed
     * first.
     */
    public static String hexStringToString(String s) {
        if (s == null || s.equals("")) {
            return null;
        }
        s = s.replace(" ", "");
        // Integer division drops a trailing odd digit, so "4142F" still yields two bytes.
        byte[] baKeyword = new byte[s.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                // Two hex digits parse to 0–255, and the cast to byte wraps values above 127, so
                // "ff" is stored as -1. A pair that fails to parse is logged, its byte stays 0,
                // and the loop continues.
                baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(
                        i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // If decoding fails, s still holds the space-stripped hex input, and that is what gets
            // returned.
            s = new String(baKeyword, "utf-8");//使用这个构造器 可以通过构造器来设置字符集
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return s;
    }

    /**
     * Wires the refresh icon, the option layout and the list rows to this activity's click
     * handlers, and attaches the adapter while the list is still empty and hidden.
     */
    private void initView() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        wifilist_none_layout = findViewById(R.id.wifilist_none_layout);
        search_wifi_ll = findViewById(R.id.search_wifi_ll);
        refresh_iv = findViewById(R.id.refresh_iv);
        refresh_iv.setOnClickListener(this);
        search_wifi_iv = findViewById(R.id.search_wifi_iv);
        animation = (AnimationDrawable) search_wifi_iv.getBackground();
        mWifiListview = (ListView) findViewById(R.id.wifi_list_view);
        mWifiListview.setOnItemClickListener(this);
        mAdapter = new WifiDataAdapter();
        mWifiListview.setAdapter(mAdapter);
        mWifiListview.setVisibility(View.GONE);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWiFiList();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.blue, R.color.result_points);
        findViewById(R.id.option_tv).setVisibility(View.GONE);
        option_layout = findViewById(R.id.option_layout);
        option_layout.setOnClickListener(this);
        opt_icon_image = findViewById(R.id.option_iv);
        opt_icon_image.setVisibility(View.VISIBLE);
        opt_icon_image.setImageResource(R.drawable.store_refresh);
        option_layout.setVisibility(View.INVISIBLE);
    }

    private void startAnimation() {
        search_wifi_ll.setVisibility(View.VISIBLE);
        animation.start();
    }

    private void stopAnimation() {
        animation.stop();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // The option layout stays unclickable until onComplete re-enables it, so repeated taps
        // don't start overlapping requests.
        if (id == R.id.option_layout) {
            option_layout.setClickable(false);
            getWiFiList();
        } else if (id == R.id.refresh_iv) {
            getWiFiList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is added, so this
        // has to come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_wifi_list);
        customTitleBar(R.layout.custom_title_bar_with_cancel_btn, R.string.client_ap_setting_wifilist_title, 0, R
                .string.cancel_btn, -1);
        mDeviceId = getIntent().getStringExtra("deviceId");
        mGroupId = getIntent().getStringExtra("groupId");
        curWired = getIntent().getBooleanExtra("cur_wired", false);
        initView();
        getWiFiList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer's background thread along with the activity.
        timer.cancel();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list position maps straight onto mWiFiList, matching the adapter, whose item ids are
        // the positions.
        final WiFiInfo wifiInfo = mWiFiList.get(i);
        showWifiSetDlg(wifiInfo);
    }

    public void showWifiSetDlg(final WiFiInfo wifiInfo) {
        // Dismisses any dialog that is still open, so only one password dialog is shown at a time.
        if (mAddCameraDlg != null && mAddCameraDlg.isShowing()) {
            mAddCameraDlg.dismiss();
            mAddCameraDlg = null;
        }
        View wifiEditView = LayoutInflater.from(ApConfigGetWiFiListActivity.this).inflate(R.layout.wifi_choose_dialog, null);
        final EditText passwordInput = (EditText) wifiEditView.findViewById(R.id.wifi_password);
        mAddCameraDlg = new AlertDialog.Builder(ApConfigGetWiFiListActivity.this)
                .setMessage(R.string.client_ap_setting_wifilist_connect_dialog_tips)
                .setView(wifiEditView)
                .setTitle(R.string.wifi_set_controller_pswd_placeholer)
                .setPositiveButton(R.string.client_ap_setting_wifilist_goto_connect_wifi_label, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An open network goes through with whatever was typed, including an empty
                        // password.
                        String pwd = passwordInput.getText().toString();
                        // An empty password starts nothing for an encrypted network. The AlertDialog button still closes
                        // the dialog, so the network has to be picked again.
                        if (TextUtils.isEmpty(pwd) && wifiInfo.isEncrypted()) {
                            return;
                        }
                        Intent intent = new Intent(ApConfigGetWiFiListActivity.this, ApConfigWaitingActivity.class);
                        intent.putExtra("deviceId", mDeviceId);
                        intent.putExtra("groupId", mGroupId);
                        intent.putExtra("ssid", wifiInfo.getWifiSSID());
                        intent.putExtra("wifi_pwd", pwd);
                        intent.putExtra("cur_wired", curWired);
                        startActivity(intent);
                        // Finishing here takes this screen off the back stack, so going back from
                        // the waiting screen does not return to the network list.
                        ApConfigGetWiFiListActivity.this.finish();

                    }
                })
                .setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mAddCameraDlg.show();
    }

    /**
     * Renders rows from the activity's current mWiFiList, reusing row views through WifiViewHolder
     * so each recycled row skips the layout inflation and view lookups.
     */
    public class WifiDataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mWiFiList.size();
        }

        @Override
        public Object getItem(int i) {
            return mWiFiList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            WifiViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(ApConfigGetWiFiListActivity.this).inflate(R.layout.wifi_list_item, null);
                holder = new WifiViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.wifi_name_txt);
                holder.lockImage = (ImageView) convertView.findViewById(R.id.imageView3);
                holder.signalImage = (ImageView) convertView.findViewById(R.id.wifi_img);
                convertView.setTag(holder);
            } else {
                holder = (WifiViewHolder) convertView.getTag();
            }
            WiFiInfo wiFiInfo = mWiFiList.get(position);
            String wifiName = wiFiInfo.getWifiSSID();
            int wifiStrength = wiFiInfo.getSignalStrength();
            // Three signal icons: 33 or less (negative values included) uses the first, 34 to 67
            // the second, and anything above 67 the third.
            if ((wifiStrength <= 33)) {
                holder.signalImage.setImageResource(R.mipmap.wifi_length1);//信号0-33之间
            } else if (wifiStrength > 33 && wifiStrength <= 67) {
                holder.signalImage.setImageResource(R.mipmap.wifi_length2);//信号在33-67之间
            } else {
                holder.signalImage.setImageResource(R.mipmap.wifi_length3);//信号>67 到100之间
            }
            if (wiFiInfo.isEncrypted()) {
                holder.lockImage.setVisibility(View.VISIBLE); //加密
            } else {
                holder.lockImage.setVisibility(View.GONE);//不加密
            }
            // An SSID beginning with a backslash is treated as escaped bytes: the regex removes
            // every literal "\x", so "\x41\x42" becomes "4142", which hexStringToString turns into
            // "AB".
            if (wifiName.startsWith("\\")) {
                wifiName = wifiName.replaceAll("\\\\x", "");
                String wifiNameZh = hexStringToString(wifiName);
                holder.nameText.setText(wifiNameZh);
            } else {
                holder.nameText.setText(wifiName);
            }

            return convertView;
        }
    }

    /**
     * Caches a row's child views in the row's tag, so that getView can reuse them.
     */
    public static class WifiViewHolder {
        TextView nameText;
        ImageView signalImage, lockImage;
    }
}
