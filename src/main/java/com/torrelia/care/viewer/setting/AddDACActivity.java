/*
 * Lets the user name a newly added peripheral of a device and saves it with default alert
 * settings. initData reads the device id, peripheral id and type from the intent. initView then
 * uses the type to pick a title, an icon and a grid of suggested names, and tapping a suggestion
 * fills the name field. Either save control checks that the trimmed name is non-empty, then calls
 * addDAC. addDAC sends the name and on-flags to the device, mirrors them into the cached device
 * config, refreshes scene data, posts event 1008, records pair info in preferences and finishes
 * the activity.
 */
package com.torrelia.care.viewer.setting;

import adapter.OnItemClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceConfigManager;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.PushType;
import com.torrelia.care.modelBean.PairInfo;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.adapter.ItemNameAdapter;
import com.torrelia.care.viewer.base.BaseRecyclerAdapter;
import com.torrelia.care.viewer.main.BaseActivity;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.framwork.manager.SceneDacManager;
import com.torrelia.framwork.utiles.CommonUtils;
import com.torrelia.framwork.utiles.PreferenceHelper;
import bean.ItemNameBean;
import event.EventMessage;

import java.util.ArrayList;
import java.util.List;

public class AddDACActivity extends BaseActivity {

	private TextView title_tv;
	private EditText sensor_name_et;
	private ImageView dac_type_iv;
	private Button mNextStep;

	/**
	 * mPairDeviceId starts equal to mDeviceId; it is sent to AssociatedCameraActivity and written
	 * into matching pair entries.
	 */
	private String mDeviceId, mPairDeviceId;

	/**
	 * Both dacId and dacType default to -1 when the intent lacks the extra.
	 */
	private long dacId;
	/**
	 * imgResID is set only by a recognised type in initView; otherwise it stays 0, and that value
	 * is sent as the ICON extra.
	 */
	private int dacType, imgResID;
	private String dacName;

	private RecyclerView mRecyclerView;
	/**
	 * Stays null unless a recognised type loads a name array, and in that case no suggestion grid
	 * is built.
	 */
	private String[] mDefaultNameArray;

	private InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_dac_layout);
		// initData must run first because initView's switch reads dacType and uses
		// inputMethodManager.
		initData();
		initView();

	}
	private void initData() {
		mDeviceId = getIntent().getStringExtra("deviceId");
		mPairDeviceId = mDeviceId;
		dacId = getIntent().getLongExtra("dac_id", -1);
		dacType = getIntent().getIntExtra("dac_type", -1);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}
	private void initView() {
		title_tv = ((TextView) findViewById(R.id.title));
		sensor_name_et = ((EditText) findViewById(R.id.dac_name_et));
		dac_type_iv = ((ImageView) findViewById(R.id.dac_type_iv));
		mNextStep = ((Button) findViewById(R.id.reset_next_btn));
		findViewById(R.id.option_tv).setVisibility(View.GONE);
		mNextStep.setOnClickListener(this);
		findViewById(R.id.back_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.option_layout).setOnClickListener(this);
		((TextView) findViewById(R.id.option_tv)).setText(R.string.save_btn);
		sensor_name_et.setFocusable(true);
		sensor_name_et.setFocusableInTouchMode(true);
		sensor_name_et.requestFocus();
		mRecyclerView = findViewById(R.id.recycler_view);
		Log.e("dacdevice11", "" + DACDevice.valueOfInt(dacType));
		// Forces the soft keyboard open for the focused name field.
		inputMethodManager.showSoftInput(sensor_name_et, InputMethodManager.SHOW_FORCED);
		// Each recognised type loads its suggested names, title, icon and imgResID, and sends an
		// analytics label. The default case leaves all of them unset.
		switch (DACDevice.valueOfInt(dacType)) {
		case PIR:
			getResourcesArray(R.array.infraredName);
			title_tv.setText(R.string.setting_body_sensor_label);
			dac_type_iv.setImageResource(R.drawable.edit_body_sensor_name);
			imgResID = R.drawable.edit_body_sensor_name;
			EventTracker.trackAddDac(this, "人体感应器");
			break;
		case DOOR_SWITCH:
			getResourcesArray(R.array.magnetismName);
			title_tv.setText(R.string.setting_gate_sensor_label);
			dac_type_iv.setImageResource(R.drawable.edit_gate_sensor_name);
			imgResID = R.drawable.edit_gate_sensor_name;
			EventTracker.trackAddDac(this, "门磁");
			break;
		case SMOKE_TRANSDUCER:
			getResourcesArray(R.array.smokeName);
			title_tv.setText(R.string.setting_smoke_sensor_label);
			dac_type_iv.setImageResource(R.drawable.edit_smoke_sensor_name);
			imgResID = R.drawable.edit_smoke_sensor_name;
			EventTracker.trackAddDac(this, "烟感");
			break;
		case JACK:
			getResourcesArray(R.array.socketName);
			title_tv.setText(R.string.outlet_base_type_label);
			dac_type_iv.setImageResource(R.drawable.edit_outlet_type_1);
			imgResID = R.drawable.edit_outlet_type_1;
			EventTracker.trackAddDac(this, "插座");
			break;
		case GAS_SENSOR:
			getResourcesArray(R.array.gasName);
			title_tv.setText(R.string.setting_gas_sensor_label);
			dac_type_iv.setImageResource(R.drawable.edit_gas_sensor_name);
			imgResID = R.drawable.edit_gas_sensor_name;
			EventTracker.trackAddDac(this, "燃气报警器");
			break;

		case DOORBELL:
			imgResID = R.drawable.doorbell;
			getResourcesArray(R.array.doorbellName);
			title_tv.setText(R.string.doorbell_label);
			dac_type_iv.setImageResource(R.drawable.doorbell);
			EventTracker.trackAddDac(this, "门铃");
			break;
		default:
			break;
		}
		if (mDefaultNameArray != null) {
			initRecyclerView();
		}
	}
	private void getResourcesArray(int resId) {
		mDefaultNameArray = getResources().getStringArray(resId);
	}
	private void initRecyclerView() {
		// Suggestions are laid out three per row.
		mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
		// getData runs twice and builds two equal lists. The click handler looks names up in
		// nameList while the adapter shows the other list. Positions match because both lists come
		// from the same array in the same order.
		final List<ItemNameBean> nameList = getData();
		BaseRecyclerAdapter<ItemNameBean> nameAdapter = new ItemNameAdapter(this, getData(), R.layout.scene_name_item_layout);
		mRecyclerView.setAdapter(nameAdapter);
		nameAdapter.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(int position) {
				ItemNameBean item = nameList.get(position);
				sensor_name_et.setText(item.getName());
				try {
					// Puts the cursor after the inserted name; any failure is only logged.
					sensor_name_et.setSelection(item.getName().length());
				} catch (Exception e) {
					Log.e("addDacActivity", "setSelection" + e);
				}
			}
		});
	}
	/**
	 * Builds one bean per default name in array order, so a three-name array gives beans at
	 * positions 0 to 2. The caller guarantees that mDefaultNameArray is non-null.
	 */
	private List<ItemNameBean> getData() {
		List<ItemNameBean> nameList = new ArrayList<>();
		for (int i = 0; i < mDefaultNameArray.length; i++) {
			ItemNameBean itemNameBean = new ItemNameBean();
			itemNameBean.setName(mDefaultNameArray[i]);
			nameList.add(itemNameBean);
		}
		return nameList;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallows the back key, so the screen can only be left by saving, which calls finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Saves only when both the name and mDeviceId are non-empty. An empty name shows a tip,
		// and an empty device id does nothing.
		case R.id.option_layout:
			dacName = sensor_name_et.getText().toString().trim();
			if (CommonUtils.isEmpty(dacName)) {
				showToast(R.string.periphera_add_sensor_name_tips);
			} else if (!TextUtils.isEmpty(mDeviceId)) {
				addDAC();
			}
			break;
		// Unlike option_layout, this path does not check mDeviceId. addDAC calls finish, but
		// finish does not return early, so the camera screen still starts afterwards with the icon
		// and pair device id.
		case R.id.reset_next_btn:
			dacName = sensor_name_et.getText().toString().trim();
			if (CommonUtils.isEmpty(dacName)) {
				showToast(R.string.periphera_add_sensor_name_tips);
				return;
			}
			addDAC();
			Intent intent = new Intent(this, AssociatedCameraActivity.class);
			intent.putExtra("ICON", imgResID);
			intent.putExtra("DEVICE_ID", mPairDeviceId);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	/**
	 * Device-side settings go first: the name, then text push, SMS and alarm switched on. Local
	 * state follows, and finish comes last.
	 */
	private void addDAC() {
		HMViewer.getInstance().getHmViewerDevice().setDACName(mDeviceId, dacType, dacId, dacName);
		HMViewer.getInstance().getHmViewerDevice().setDACPushConfig(mDeviceId, dacType, dacId,
				DACSwitchStatus.OPEN.intValue(), PushType.PUSH_TXT.intValue());
		HMViewer.getInstance().getHmViewerDevice().setDACSMSFlag(mDeviceId, dacType, dacId,
				DACSwitchStatus.OPEN.intValue());
		HMViewer.getInstance().getHmViewerDevice().setDACAlarmFlag(mDeviceId, dacType, dacId,
				DACSwitchStatus.OPEN.intValue());
		// Doorbells also get push sound type 1.
		if (dacType == DACDevice.DOORBELL.intValue()) {
			HMViewer.getInstance().getHmViewerDevice().setDACPushWavType(mDeviceId, dacType, dacId, 1);
		}
		List<DacInfo> dacInfoList = DeviceConfigManager.getInstance().getDeviceConfig(mDeviceId).getDacInfoList();
		if (dacInfoList != null) {
			DacInfo dacInfo = null;
			// Takes the first cached entry whose type and id both match. If none matches, a new
			// entry is appended, so saving the same peripheral twice overwrites it instead of
			// duplicating it.
			for (DacInfo info : dacInfoList) {
				if (info.getDacType() == dacType && info.getDacId() == dacId) {
					dacInfo = info;
					break;
				}
			}
			if (dacInfo == null) {
				dacInfo = new DacInfo();
				dacInfoList.add(dacInfo);
			}
			dacInfo.setDacId(dacId);
			dacInfo.setDacType(dacType);
			dacInfo.setDacName(dacName);

			// The cached setting records the switch as open, push on with text type, and SMS on.
			DacSetting dacSet = new DacSetting();
			dacSet.setOpenFlag(DACSwitchStatus.OPEN.intValue());
			dacSet.setPushFlag(DACSwitchStatus.OPEN.intValue());
			dacSet.setPushType(PushType.PUSH_TXT.intValue());
			dacSet.setSMSFlag(DACSwitchStatus.OPEN.intValue());
			dacInfo.setDacSetting(dacSet);
			dacInfo.setEnableFlag(true);
		}
		SceneDacManager.getInstance().initSceneDacs(mDeviceId, dacId, dacType);
		// Posts event code 1008 on the default EventBus so subscribers can react to the change.
		org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage<Object>(1008));
		savePairInfo();
		finish();
	}
	@Override
	public void onResume() {
		super.onResume();
		// The same page label is ended in onPause, which pairs the start and end for the tracker.
		EventTracker.onPageStart("添加外设");
		EventTracker.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		EventTracker.onPageEnd("添加外设");
		EventTracker.onPause(this);
	}
	/**
	 * Pair entries live in the "sp_pair_info" preferences as a list keyed by mDeviceId. An entry
	 * whose ring id equals dacId gets its device id updated and the list is rewritten. An empty
	 * list or no match adds a new entry.
	 */
	private void savePairInfo() {
		List<PairInfo> pairInfoList = PreferenceHelper.getInstance(this, "sp_pair_info").getList(
				mDeviceId, PairInfo.class);
		if (pairInfoList.size() == 0) {
			newPairInfo(pairInfoList);
		} else {
			for (PairInfo pairInfo : pairInfoList) {
				if (pairInfo.getRingId() == dacId) {
					pairInfo.setDeviceId(mPairDeviceId);
					PreferenceHelper.getInstance(this, "sp_pair_info")
							.putList(mDeviceId,
									pairInfoList);
					return;
				}
			}
			newPairInfo(pairInfoList);
		}
	}
	/**
	 * Adds an entry linking ring id dacId to mDeviceId and writes the whole list back under
	 * mDeviceId.
	 */
	private void newPairInfo(List<PairInfo> pairInfoList) {
		PairInfo pairInfo = new PairInfo();
		pairInfo.setRingId(dacId);
		pairInfo.setDeviceId(mDeviceId);
		pairInfoList.add(pairInfo);
		PreferenceHelper.getInstance(this, "sp_pair_info").putList(
				mDeviceId, pairInfoList);
	}
}
