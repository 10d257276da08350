/*
 * Drives phone-number sign-up. The user picks a country code, requests a verification code, then
 * submits phone, password and code, and a successful registration is followed at once by a phone
 * login. Code requests go first through GetVerifyCodeByPhoneCommand. Only when the server reports
 * it cannot send SMS does the fragment fall back to the SMS SDK, whose event handler is registered
 * in onAttach and unregistered in onDestroy. Both channels report success to messageHandler with
 * what 1025, which restarts the resend countdown, and SDK failures arrive as 1026. The fields
 * phoneNumber, countryCode and password are filled by onClick and reused later by
 * loginAfterRegister.
 */
package com.torrelia.care.viewer.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import listeners.CommandCallback;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.ixvevan.client.constant.BussType;
import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.constant.VerifyCodePlatform;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.modelBean.SmsErrorBean;
import com.torrelia.care.viewer.AHCCommand.LoginByPhoneCommand;
import com.torrelia.care.viewer.AHCCommand.RegisterByPhoneCommand;
import com.torrelia.care.viewer.AHCCommand.GetVerifyCodeByPhoneCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseFragment;
import com.torrelia.care.viewer.manager.EventTracker;
import com.torrelia.care.viewer.utils.CountryCodeUtils;
import com.torrelia.care.network.JsonSerializer;
import com.torrelia.framwork.utiles.CommonUtils;

import config.UserConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册（手机号）
 */
public class RegisterPhoneFragment extends BaseFragment {
	private final String TAG = RegisterPhoneFragment.class.getSimpleName();
	private EditText phoneNumberEdit, verifyCodeEdit, passwordEdit;
	private TextView areaNameView, areaCodeView, sendVerifyCodeView;
	private RelativeLayout selectPhoneAreaLayout;
	private Button registerButton;
	private Context context;
	/**
	 * Passed to RegisterByPhoneCommand with the code. It becomes HMSDK once a server request is
	 * started, and MOBSDK again whenever the SMS SDK fallback runs.
	 */
	private VerifyCodePlatform verifyCodePlatform = VerifyCodePlatform.MOBSDK;

	private InputMethodManager inputMethodManager;
	private String defaultAreaName, phoneNumber, countryCode, verifyCode, password, defaultCountryCode;
	/**
	 * Reset to 59 each time a code is sent successfully; countdownTask lowers it by one per tick.
	 */
	private int countdownSeconds = 59; // 发送验证码倒计时

	private HashMap<String, String> countryNameMap = new HashMap<String, String>();

	@Override
	public void onAttach(Context context1) {
		super.onAttach(context1);
		context = context1;
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Paired with unregisterEventHandler in onDestroy, so SDK results reach this fragment from
		// attach until destroy.
		SMSSDK.registerEventHandler(smsEventHandler);
		defaultCountryCode = CommonUtils.getCountryCode(context1);
		HmLog.i(TAG, "onAttach countryCode:" + defaultCountryCode);
		countryNameMap = CountryCodeUtils.getCountryNameMap();
		if (countryNameMap != null && countryNameMap.size() > 0) {
			// If the device country code has no entry in the map, defaultAreaName stays null and
			// initViews sets that null as the area name text.
			if (countryNameMap.containsKey(defaultCountryCode)) {
				defaultAreaName = countryNameMap.get(defaultCountryCode);
			}
		}
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.register_phone_layout, container,
				false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		selectPhoneAreaLayout = (RelativeLayout) view.findViewById(R.id.select_phone_area);
		phoneNumberEdit = (EditText) view.findViewById(R.id.phone_number_edit);
		verifyCodeEdit = (EditText) view.findViewById(R.id.verify_code_edit);
		passwordEdit = (EditText) view.findViewById(R.id.password_edit);
		sendVerifyCodeView = (TextView) view.findViewById(R.id.send_verify_code);
		areaNameView = (TextView) view.findViewById(R.id.area_cede_name);
		areaCodeView = (TextView) view.findViewById(R.id.area_cede_tv);
		// The '+' added here is stripped again in onClick to recover the bare code, so '+86'
		// becomes '86'.
		areaCodeView.setText("+" + defaultCountryCode);
		areaNameView.setText(defaultAreaName);
		registerButton = (Button) view.findViewById(R.id.register_btn);
		selectPhoneAreaLayout.setOnClickListener(this);
		sendVerifyCodeView.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		phoneNumberEdit.setFocusableInTouchMode(true);
		phoneNumberEdit.requestFocus();
		// The keyboard is requested 500 ms after focus is given to the phone field.
		phoneNumberEdit.postDelayed(new Runnable() {
			@Override
			public void run() {
				inputMethodManager.showSoftInput(phoneNumberEdit, 0);
			}
		}, 500);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1000 matches the startActivityForResult call for CountryPickerActivity. The
		// result must carry zone_name and zone_code extras, and the code is shown with a '+'
		// prefix for onClick to strip.
		if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
			areaNameView.setText(data.getStringExtra("zone_name").trim());
			areaCodeView.setText("+".concat(data.getStringExtra("zone_code").trim()));
		}
	}

	@SuppressLint("HandlerLeak")
	Handler messageHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message closes the progress dialog first, whether the send succeeded or
			// failed.
			dismissDialog();
			switch (msg.what) {
				case 1025:
					countdownSeconds = 59;
					// Removing any pending tick before posting a new one keeps a single countdown
					// running, restarted from 59.
					messageHandler.removeCallbacks(countdownTask);
					messageHandler.postDelayed(countdownTask, 0);
					showToast(R.string.send_verify_code_success);
					break;
				case 1026:
					try {
						String errCode = (String) msg.obj;
						HmLog.i(TAG, "send_verify_code error:" + errCode);
						// The SDK error text is parsed as JSON into SmsErrorBean, and its status
						// picks the toast. A parse exception shows the generic failure toast, and
						// a null bean shows no toast at all.
						SmsErrorBean errBean = JsonSerializer.fromJson(errCode, SmsErrorBean.class);
						if (errBean != null) {
							String status = errBean.getStatus();
							if (status.equals("457") || status.equals("603")) {
								showToast(R.string.send_verify_code_incorrect_phonenumber);
							} else if(status.equals("477")) {
								showToast(R.string.send_verify_code_failed_upper_limit);
							} else if(status.equals("462")) {
								showToast(R.string.client_operation_is_too_frequent_tips);
							} else {
								showToast(getString(R.string.send_verify_code_failed_common) + "ErrCode:" + errCode);
							}
						}
					} catch (Exception e) {
						showToast(R.string.send_verify_code_failed_common);
					}
					break;
				default:
					break;
			}
		}
	};

	// mob短信验证码回调
	EventHandler smsEventHandler =new EventHandler() {
		@Override
		public void afterEvent(int event, int result, Object data) {
			HmLog.e(TAG, "afterEvent: event:" + event + ",result:" + result + ",data:" + data.toString());
			// event 2: verification code requested; result -1: completed
			if (event == 2) {
				if (result == -1) {
					messageHandler.sendEmptyMessage(1025);
				} else {
					Throwable throwable = (Throwable) data;
					String errCode = throwable.getMessage();
					Message msg = Message.obtain();
					msg.what = 1026;
					msg.obj = errCode;
					messageHandler.sendMessage(msg);
				}
			}
		};

		@Override
		public void onRegister() {
			super.onRegister();
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Recomputed from the displayed area code on every click, before the switch, so it always
		// follows the latest picker result.
		countryCode = areaCodeView.getText().toString().trim();
		if (CommonUtils.isNotEmpty(countryCode) && countryCode.contains("+")){
			countryCode = countryCode.replace("+", "");
		}
		switch (id) {
			case R.id.select_phone_area:
				Intent intent = new Intent(mContext, CountryPickerActivity.class);
				startActivityForResult(intent, 1000);
				break;
			case R.id.send_verify_code:
				phoneNumber = phoneNumberEdit.getText().toString().trim();
				if (TextUtils.isEmpty(phoneNumber)) {
					phoneNumberEdit.setFocusableInTouchMode(true);
					phoneNumberEdit.requestFocus();
					inputMethodManager.showSoftInput(phoneNumberEdit, 0);
					return;
				}
				// Length is checked only for country code 86, where 11 digits are required. A
				// 10-digit entry shows the incorrect-number toast and nothing is sent.
				if("86".equals(countryCode) && phoneNumber.length() != 11){
					showToast(R.string.send_verify_code_incorrect_phonenumber);
					return;
				}
				// Closed by messageHandler on success, or by the command's error callback.
				progressDialogs();
				Map<String, Integer> getVerifyCountMap = UserConfigManager.getInstance(context).getVerifyCodeCountMap();
				// Reads this screen's request count, keyed by the class's simple name, and stores
				// it back incremented by one after the request is started.
				int getVerifyCodeCount = getVerifyCountMap.get(RegisterPhoneFragment.class.getSimpleName());
				HmLog.e(TAG, "get verify code count:" + getVerifyCodeCount);
				sendCodeByHmSdk();
				getVerifyCountMap.put(RegisterPhoneFragment.class.getSimpleName(), ++getVerifyCodeCount);
				break;
			case R.id.register_btn:
				phoneNumber = phoneNumberEdit.getText().toString().trim();
				password = passwordEdit.getText().toString().trim();
				verifyCode = verifyCodeEdit.getText().toString().trim();
				// Empty fields are checked in the order phone, password, code, and the first empty
				// one gets focus and the keyboard.
				if (TextUtils.isEmpty(phoneNumber)) {
					phoneNumberEdit.setFocusableInTouchMode(true);
					phoneNumberEdit.requestFocus();
					inputMethodManager.showSoftInput(phoneNumberEdit, 0);
					return;
				}
				if (TextUtils.isEmpty(password)) {
					passwordEdit.setFocusableInTouchMode(true);
					passwordEdit.requestFocus();
					inputMethodManager.showSoftInput(passwordEdit, 0);
					return;
				}
				if (TextUtils.isEmpty(verifyCode)) {
					verifyCodeEdit.setFocusableInTouchMode(true);
					verifyCodeEdit.requestFocus();
					inputMethodManager.showSoftInput(verifyCodeEdit, 0);
					return;
				}
				// The password must have at least 6 characters and also be accepted by
				// CommonUtils.isValidPassword.
				if (password.length() < 6 || !CommonUtils.isValidPassword(password)) {
					showToast(R.string.register_password_invalid_tips);
					return;
				}
				// This dialog stays open through registration and the follow-up login. It is
				// closed only in an error callback or after login succeeds.
				progressDialogs();
				new RegisterByPhoneCommand(context, phoneNumber, countryCode, password, verifyCode, verifyCodePlatform).executeWithRetry(new CommandCallback() {
					@Override
					public void onError(HmError errCode) {
						// Each callback returns early once the fragment is detached, so no UI call
						// runs without a host.
						if (!isAdded()){
							return;
						}
						EventTracker.trackRegister(getContext(), "失败", "手机号");
						dismissDialog();
						switch (errCode) {
							case HM_ERR_SVR_ACCOUNT_ISEXIST:
								showToast(R.string.register_mobile_has_registed);
								break;
							case HM_ERR_VERIFYCODE_INVALID:
								showToast(R.string.send_verify_code_failed_invaild);
								break;
							default:
								showToast(getString(R.string.warnning_request_failed) + " ErrCode:" + errCode.intValue());
								break;
						}
					}

					@Override
					public void onComplete() {
						if (!isAdded()) {
							return;
						}
						EventTracker.trackRegister(getContext(), "成功", "手机号");
						loginAfterRegister();
					}
				});
				break;
			default:
				break;
		}
	}

	/**
	 * 注册成功后自动登录
	 */
	private void loginAfterRegister() {
		// Logs in with the phoneNumber, countryCode and password captured by the register click,
		// so those fields must stay unchanged until this runs.
		HmLog.e(TAG, "registerSuccessToLogin");
		new LoginByPhoneCommand(context, phoneNumber, countryCode, password).executeWithRetry(new CommandCallback() {
			@Override
			public void onError(HmError errCode) {
				if (!isAdded()){
					return;
				}
				dismissDialog();
				switch (errCode) {
					case HM_ERR_SVR_USER_ACCOUNT_PWD_ERR:
						showToast(R.string.warnning_wrong_password_tips);
						break;
					case HM_ERR_SVR_ACCOUNT_NOTEIXST:
						showToast(R.string.login_failed_invalid_account);
						break;
					default:
						showToast(getString(R.string.warnning_request_failed) + " ErrCode:" + errCode.intValue());
						break;
				}
			}

			@Override
			public void onComplete() {
				if (isAdded()) {
					dismissDialog();
					showToast(R.string.login_success_tips);
					((RegisterMainActivity) context).registerAndLoginSuccess();
				}

			}
		});
	}

	// 使用mob发送验证码
	private void sendCodeBySmsSdk(){
		// Reached only from the server command's HM_ERR_SVR_CANNOT_SEND_SMS_ERR path. The outcome
		// arrives later through smsEventHandler.
		HmLog.e(TAG, "sendCodeByMob");
		SMSSDK.getVerificationCode(countryCode, phoneNumber);
		verifyCodePlatform = VerifyCodePlatform.MOBSDK;
	}

	// 使用HMSDK发送验证码
	private void sendCodeByHmSdk(){
		HmLog.e(TAG, "sendCodeByTencent");
		new GetVerifyCodeByPhoneCommand(context, phoneNumber, countryCode, BussType.GETVERIFY_REGIST).executeWithRetry(new CommandCallback() {
			@Override
			public void onError(HmError errCode) {
				if (!isAdded()){
					return;
				}
				// The dialog is closed before the switch. The SMS-SDK fallback case shows no
				// toast, because its own outcome arrives through messageHandler.
				dismissDialog();
				switch (errCode) {
					case HM_ERR_SVR_ACCOUNT_NOTEIXST:
						showToast(R.string.login_failed_invalid_account);
						break;
					case HM_ERR_SVR_ACCOUNT_ISEXIST:
						showToast(R.string.register_mobile_has_registed);
						break;
					case HM_ERR_SVR_SMS_SEND_FREQUENCY_LIMIT:
						showToast(R.string.verification_code_many_times);
						break;
					case HM_ERR_SVR_CANNOT_SEND_SMS_ERR:
						sendCodeBySmsSdk();
						break;
					case HM_ERR_SVR_OPTION_FREQUENTLY:
						showToast(R.string.client_operation_is_too_frequent_tips);
						break;
					default:
						showToast(getString(R.string.send_verify_code_failed_common) + "ErrCode:" + errCode.intValue());
						break;
				}
			}

			@Override
			public void onComplete() {
				if (!isAdded()){
					return;
				}
				// 发送成功
				messageHandler.sendEmptyMessage(1025);
			}
		});
		// Set right after the request is started. If the fallback runs in the error callback, it
		// overwrites this with MOBSDK.
		verifyCodePlatform = VerifyCodePlatform.HMSDK;
	}

	Runnable countdownTask = new Runnable() {
		@Override
		public void run() {
			// Starting at 59, the first tick shows 59 and stores 58. The tick that shows 2 stores
			// 1, and the next tick restores the resend text, about 58 seconds after the send. The
			// button is not clickable in between.
			if (countdownSeconds <= 1) {
				sendVerifyCodeView.setText(R.string.send_verify_code_resend);
				sendVerifyCodeView.setClickable(true);
				messageHandler.removeCallbacks(this);
			} else {
				sendVerifyCodeView.setClickable(false);
				sendVerifyCodeView.setText(String.format(getResources().getString(R.string.send_verify_code_countdown), countdownSeconds));
				countdownSeconds--;
				messageHandler.postDelayed(this, 1000);
			}
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		EventTracker.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		EventTracker.onPause(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		HmLog.e(TAG, "onDestroy");
		// Drops pending countdown ticks and undelivered 1025/1026 messages, so none of them touch
		// the views after destroy.
		messageHandler.removeCallbacksAndMessages(null);
		SMSSDK.unregisterEventHandler(smsEventHandler);
	}
}
