/*
 * Shows the network details of a device that reports a single connection, as either a wired or a
 * Wi-Fi set of rows. onCreate sets the layout and calls getNetWorkInfo, which reads the device id,
 * registers an anonymous callback on the HMViewer singleton and sends getNetWorkInfo, keeping the
 * request id. The callback forwards only the matching reply to showNetWorkInfo, which hides the
 * rows that do not apply. onDestroy clears the callback.
 */
package com.torrelia.care.viewer.setting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.callback.GetNetworkInfoCallback;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.NetWorkType;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseActivity;

import org.androidannotations.annotations.UiThread;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class NetWorkInfoOldActivity extends BaseActivity{
	private String mDeviceId;	
	@ViewById
	ImageView wired_line;
	
	@ViewById
	RelativeLayout wired_rl;
	
	@ViewById
	ImageView wifi_ssid_line;
	
	@ViewById
	RelativeLayout wifi_ssid_rl;
	
	@ViewById
	ImageView wifi_signal_line;
	
	@ViewById
	RelativeLayout wifi_signal_rl;
	
	@ViewById
	TextView network_type_tv;
	
	@ViewById
	TextView wifi_ssid_tv;
	
	@ViewById
	TextView wifi_signal_tv;
	
	@ViewById
	TextView ip_address_tv;
	
	@ViewById
	TextView mac_address_tv;	
	
	/**
	 * Id of the pending request; replies with a different id are dropped by the callback.
	 */
	private int getNetInfoReqId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_NO_TITLE | Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.network_info_main_old);	
		customTitleBar(R.layout.custom_title_bar_main, R.string.setting_wifi_setting_label, R.string.back_nav_item, R.string.save_btn, 2);		
		getNetWorkInfo();
	}	
	
	private void getNetWorkInfo(){	
		progressDialogs();
		// The device id is read when the query starts rather than in onCreate.
		mDeviceId = getIntent().getStringExtra("deviceId");		
		// The callback is set before the request is sent, replacing any callback registered
		// earlier on the singleton.
		HMViewer.getInstance().setGetNetworkInfoCallback(new GetNetworkInfoCallback() {
			
			@Override
			public void onGetNetworkInfo(int requestId, int connType, final String ssid,
					int signalIntensity, String deviceIp, String deviceMacAddr, HmError hmError) {
				
				HmLog.i(TAG, "onGetNetworkInfo getNetInfoReqId:" + getNetInfoReqId + ",requestId:" + requestId
						+ ",connType:" + connType + ",ssid:" + ssid + ",signalIntensity:" + signalIntensity
						+ ",deviceIp:" + deviceIp + ",deviceMacAddr:" + deviceMacAddr + ",hmError:" + hmError);
				//只处理当前界面的接口回调
				if (getNetInfoReqId == requestId) {
					showNetWorkInfo(connType, ssid, signalIntensity, deviceIp, deviceMacAddr, hmError);
				}
			}
		});		
		getNetInfoReqId = HMViewer.getInstance().getHmViewerCmd().getNetWorkInfo(mDeviceId);
	}
	
	@UiThread
	void showNetWorkInfo(int connType, String ssid, int signalIntensity, String deviceIp, String deviceMacAddr, HmError hmError){
		// The dialog is dismissed for every matching reply, whether or not it reports an error.
		dismissDialog();
		if (hmError == HmError.HM_OK) {
			// A connType that is neither wired nor Wi-Fi leaves all rows as the layout defined
			// them.
			if (connType == NetWorkType.WIRED.intValue()) {
				wired_rl.setVisibility(View.VISIBLE);
				wifi_ssid_rl.setVisibility(View.GONE);
				wifi_signal_rl.setVisibility(View.GONE);				
				wired_line.setVisibility(View.VISIBLE);
				wifi_ssid_line.setVisibility(View.GONE);
				wifi_signal_line.setVisibility(View.GONE);
				
				network_type_tv.setText(R.string.network_wired_label);
				ip_address_tv.setText(deviceIp);
				mac_address_tv.setText(deviceMacAddr);
				
			} else if (connType == NetWorkType.WIFI.intValue()) {
				wired_rl.setVisibility(View.GONE);
				wifi_ssid_rl.setVisibility(View.VISIBLE);
				wifi_signal_rl.setVisibility(View.VISIBLE);				
				wired_line.setVisibility(View.GONE);
				wifi_ssid_line.setVisibility(View.VISIBLE);
				wifi_signal_line.setVisibility(View.VISIBLE);
				
				wifi_ssid_tv.setText(ssid);
				// Shown as given with a percent sign, so 0 appears as "0%".
				wifi_signal_tv.setText(signalIntensity + "%");
				ip_address_tv.setText(deviceIp);
				mac_address_tv.setText(deviceMacAddr);
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		HMViewer.getInstance().setGetNetworkInfoCallback(null);
		super.onDestroy();
	}
}
