/*
 * Scans for WiFi networks as seen by the camera over the direct AP link and lets the user pick one
 * to hand to the device. getWiFiList runs GetWifiListCommand for the deviceId from the intent. Its
 * callbacks stop the search animation, replace wifiList and switch between the list view and the
 * empty layout. WifiDataAdapter reads the wifiList field on every call, so reassigning that field
 * and calling notifyDataSetChanged is what refreshes the rows. Tapping a row opens a password
 * dialog whose confirm button starts ApDirectWaitingActivity with the device id, group id, SSID,
 * password and before_ssid, then finishes this screen.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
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
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.AHCCommand.GetWifiListCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import listeners.CommandCallback;

/**
 * 使用AP直连模式，获取设备端搜索到的WiFi热点列表
 */
public class ApDirectGetWiFiListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private LinearLayout option_layout;
    private ListView mWifiListview;
    /**
     * Starts empty so the adapter reports zero rows before the first scan returns; onComplete
     * replaces the whole list rather than adding to it.
     */
    private List<WiFiInfo> wifiList = new ArrayList<>();
    private String mGroupId;
    /**
     * Holds the password dialog; showWifiSetDlg dismisses one that is still showing before
     * building a new one, so at most one is on screen.
     */
    private Dialog mAddCameraDlg;
    private String mDeviceId;
    private WifiDataAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView refresh_iv;
    private ImageView search_wifi_iv;
    private TextView title_tv;
    private LinearLayout search_wifi_ll;
    private LinearLayout wifilist_none_layout;
    /**
     * Frame animation taken from search_wifi_iv's background in initView; startAnimation and
     * stopAnimation run it around each scan.
     */
    private AnimationDrawable animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView; customTitleBar then fills the custom title.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap_setting_wifi_list);
        customTitleBar(R.layout.custom_title_bar_with_cancel_btn, R.string.client_ap_setting_wifilist_title, 0, R.string.cancel_btn, -1);
        // deviceId selects which camera is scanned; groupId is only carried forward to the waiting
        // screen.
        mDeviceId = getIntent().getStringExtra("deviceId");
        mGroupId = getIntent().getStringExtra("groupId");

        initView();

        // initView must run first, since the scan callbacks touch the list, layout and animation
        // fields it binds.
        getWiFiList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        userCancel();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                userCancel();
                break;
            case R.id.option_layout:
                // Repeated taps are ignored until a scan completes or fails. The scan callbacks make
                // the button clickable again.
                option_layout.setClickable(false);//防止连续点击
                getWiFiList();

                break;
            // The refresh icon starts a scan without disabling any button.
            case R.id.refresh_iv:
                getWiFiList();

                break;

            default:

                break;
        }

    }

    /**
     * Closes the screen without passing a result back.
     */
    private void userCancel() {
        finish();
    }

    private void initView() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        wifilist_none_layout = findViewById(R.id.wifilist_none_layout);
        search_wifi_ll = (LinearLayout) findViewById(R.id.search_wifi_ll);
        refresh_iv = (ImageView) findViewById(R.id.refresh_iv);
        refresh_iv.setOnClickListener(this);

        search_wifi_iv = (ImageView) findViewById(R.id.search_wifi_iv);
        // The background is cast to AnimationDrawable, so search_wifi_iv needs an animation-list
        // background in the layout or this cast throws ClassCastException.
        animation = (AnimationDrawable) search_wifi_iv.getBackground();
        mWifiListview = (ListView) findViewById(R.id.wifi_list_view);
        mWifiListview.setOnItemClickListener(this);
        mAdapter = new WifiDataAdapter();
        mWifiListview.setAdapter(mAdapter);
        // The list and the option button stay hidden until a scan returns at least one network.
        mWifiListview.setVisibility(View.GONE);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh runs the same scan; both callback paths clear the refreshing spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWiFiList();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.blue, R.color.result_points);

        findViewById(R.id.option_tv).setVisibility(View.GONE);
        option_layout = (LinearLayout) findViewById(R.id.option_layout);
        option_layout.setOnClickListener(this);
        opt_icon_image = (ImageView) findViewById(R.id.option_iv);
        opt_icon_image.setVisibility(View.VISIBLE);
        opt_icon_image.setImageResource(R.drawable.store_refresh);
        option_layout.setVisibility(View.INVISIBLE);

    }

    /**
     * Each call shows the searching layout and starts a fresh command; results arrive only through
     * the callback, so all UI changes for the result happen there rather than after execute.
     */
    private void getWiFiList() {
        startAnimation();
        GetWifiListCommand command = new GetWifiListCommand(this, mDeviceId);
        command.execute(new CommandCallback() {
            @Override
            public void onError(HmError hmError) {
                HmLog.e(TAG, "getListFailed");
                stopAnimation();
                swipeRefreshLayout.setRefreshing(false);
                option_layout.setClickable(true);
                wifilist_none_layout.setVisibility(View.VISIBLE);
                search_wifi_ll.setVisibility(View.GONE);
                title_tv.setVisibility(View.GONE);
                mWifiListview.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                // The command's result becomes the adapter's data; a null or empty result takes
                // the empty-state branch below.
                wifiList = command.getWifiList();
                stopAnimation();
                search_wifi_ll.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                option_layout.setClickable(true);
                if (wifiList != null && wifiList.size() > 0) {
                    title_tv.setVisibility(View.VISIBLE);
                    option_layout.setVisibility(View.VISIBLE);
                    mWifiListview.setVisibility(View.VISIBLE);
                    wifilist_none_layout.setVisibility(View.GONE);
                    mWifiListview.setVisibility(View.VISIBLE);
                    // Re-setting the adapter and notifying makes the ListView rebuild its rows
                    // from the newly assigned wifiList.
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes wifiList, the same list the adapter draws, so the tapped row and
        // the chosen network match.
        WiFiInfo info = wifiList.get(position);
        showWifiSetDlg(info);
    }

    public void showWifiSetDlg(final WiFiInfo wiFiInfo) {
        if (mAddCameraDlg != null && mAddCameraDlg.isShowing()) {
            mAddCameraDlg.dismiss();
            mAddCameraDlg = null;
        }

        // The dialog body comes from wifi_choose_dialog; only its password field is read.
        View adddeviceView = LayoutInflater.from(this).inflate(R.layout.wifi_choose_dialog, null);
        final EditText passwordText = (EditText) adddeviceView.findViewById(R.id.wifi_password);
        mAddCameraDlg = new AlertDialog.Builder(this)
                .setMessage(R.string.client_ap_setting_wifilist_connect_dialog_tips)
                .setView(adddeviceView)
                .setTitle(wiFiInfo.getWifiSSID())
                .setPositiveButton(R.string.client_ap_setting_wifilist_goto_connect_wifi_label, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The password is taken as typed; an empty field gives an empty string,
                        // which is still passed on.
                        String wifi_pwd = passwordText.getText().toString();
                        progressDialogs();
                        // Passes the SSID as the device reported it, not the hex-decoded text
                        // shown in the row.
                        setWifiAndNotifyDeviceToGrp(wiFiInfo.getWifiSSID(), wifi_pwd);
                        mAdapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).create();
        mAddCameraDlg.show();
    }

    private void setWifiAndNotifyDeviceToGrp(String ssid, String wifi_pwd) {

        HmLog.i(TAG, "setWifiAndNotifyDeviceToGrp , mDeviceId:" + mDeviceId + ",mGroupId:" + mGroupId + "ssid:" + ssid);
        // before_ssid is copied unchanged from the intent that opened this screen.
        Intent intent = new Intent(this, ApDirectWaitingActivity.class);
        intent.putExtra("deviceId", mDeviceId);
        intent.putExtra("groupId", mGroupId);
        intent.putExtra("ssid", ssid);
        intent.putExtra("wifi_pwd", wifi_pwd);
        intent.putExtra("before_ssid", getIntent().getStringExtra("before_ssid"));
        startActivity(intent);
        // Finishing here removes this screen from the back stack once the waiting screen is
        // started.
        finish();
    }

    private void startAnimation() {
        search_wifi_ll.setVisibility(View.VISIBLE);
        animation.start();
    }

    private void stopAnimation() {
        // Only stops the animation; each caller hides search_wifi_ll itself.
        animation.stop();
    }

    /**
     * An inner class, so getCount, getItem and getView all read the activity's current wifiList
     * field.
     */
    public class WifiDataAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return wifiList.size();
        }

        @Override
        public Object getItem(int position) {
            return wifiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WifiItemViewHolder holder;
            // Rows are inflated once and then recycled; the holder set as the tag keeps the three
            // child views, so findViewById is not repeated on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(ApDirectGetWiFiListActivity.this).inflate(R.layout.wifi_list_item, null);
                holder = new WifiItemViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.wifi_name_txt);
                holder.lockIcon = (ImageView) convertView.findViewById(R.id.imageView3);
                holder.signalIcon = (ImageView) convertView.findViewById(R.id.wifi_img);
                convertView.setTag(holder);
            } else {
                holder = (WifiItemViewHolder) convertView.getTag();
            }

            WiFiInfo mWiFiInfo = wifiList.get(position);
            String wifi_ssid = mWiFiInfo.getWifiSSID();
            int level = mWiFiInfo.getSignalStrength();
            // Strength buckets: up to 33 shows wifi_length1, 34 to 67 shows wifi_length2, above 67
            // shows wifi_length3. For example, 50 fails the first test and passes the second.
            if (level <= 33) {
                holder.signalIcon.setImageResource(R.mipmap.wifi_length1);
            } else if (level > 33 && level <= 67) {
                holder.signalIcon.setImageResource(R.mipmap.wifi_length2);
            } else {
                holder.signalIcon.setImageResource(R.mipmap.wifi_length3);
            }
            if (mWiFiInfo.isEncrypted()) {
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.GONE);
            }

            // SSIDs reported as escaped bytes ("\xNN") are decoded from hex
            if (wifi_ssid.startsWith("\\")) {
                // Removing every backslash-x pair leaves bare hex digits, which hexStringToString
                // turns into bytes and reads as UTF-8.
                String ssid = hexStringToString(wifi_ssid.replaceAll("\\\\x", ""));
                holder.nameText.setText(ssid);
            } else {
                holder.nameText.setText(wifi_ssid);
            }

            return convertView;
        }


    }

    /**
     * Turns a string of hex digit pairs into bytes and decodes them as UTF-8. Null or empty input
     * returns null, and spaces are removed first. The byte count is the length divided by two, so
     * a trailing odd digit is dropped: seven digits give three bytes. A pair that is not valid hex
     * leaves that byte at zero and the loop carries on. If decoding fails, the space-stripped hex
     * is returned.
     */
    public static String hexStringToString(String hexString) {

        if (hexString == null || hexString.equals("")) {
            return null;

        }
        hexString = hexString.replace(" ", "");

        int length = hexString.length() / 2;

        byte[] tmp = new byte[length];

        for (int i = 0; i < length; i++) {
            try {
                // Pair i covers characters 2i and 2i+1; for i = 2 that is characters 4 and 5.
                tmp[i] = (byte) (Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16) & 0xff);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            hexString = new String(tmp, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexString;
    }

    /**
     * Stored as each row's tag; its fields are filled once, when the row is inflated.
     */
    public static class WifiItemViewHolder {
        TextView nameText;

        ImageView lockIcon;

        ImageView signalIcon;

    }

}
