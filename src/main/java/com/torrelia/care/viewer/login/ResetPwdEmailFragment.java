/*
 * Resets a password by email. The address comes from outside through setEmail, a code is requested
 * for it, and the user enters that code with a new password. A successful code request closes the
 * dialog and starts a resend countdown, run by countdownTask on messageHandler. A successful reset
 * opens LoginMainActivity and finishes the host activity. Both commands run with execute, and
 * their callbacks return early once the fragment is no longer added.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import listeners.CommandCallback;

import com.ixvevan.client.constant.BussType;
import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.AHCCommand.ResetPwdByEmailCommand;
import com.torrelia.care.viewer.AHCCommand.GetVerifyCodeByEmailCommand;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.BaseFragment;
import com.torrelia.framwork.utiles.CommonUtils;

/**
 * 忘记密码（邮箱）
 */
public class ResetPwdEmailFragment extends BaseFragment{
	private EditText verifyCodeEdit, passwordEdit;
	private TextView sendVerifyCodeView,emailView;
	private Button resetButton;
	private Context context;
	private String email;
	private String verifyCode;
	private String password;
	private InputMethodManager inputMethodManager;
	/**
	 * Reset to 59 after each successful code request, then lowered once per second by
	 * countdownTask.
	 */
	private int countdownSeconds = 59;
	
	@Override
	public void onAttach(Context context1) {
		super.onAttach(context1);
		context = context1;
		inputMethodManager = (InputMethodManager)
				context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.reset_pwd_email_layout, container, false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		 verifyCodeEdit =(EditText)view.findViewById(R.id.verify_code_edit);
		 passwordEdit =(EditText)view.findViewById(R.id.password_edit);
		 sendVerifyCodeView =(TextView)view.findViewById(R.id.send_verify_code);
		 emailView =(TextView)view.findViewById(R.id.email_tv);
		 resetButton =(Button)view.findViewById(R.id.resetpwd_btn);
		 // email is still null here if setEmail has not been called yet; setEmail fills the view
		 // later.
		 emailView.setText(email);
		 sendVerifyCodeView.setOnClickListener(this);
		 resetButton.setOnClickListener(this);
	}
	
	/**
	 * Works before or after the view exists: the field is always stored, and the view is updated
	 * only once initViews has assigned it.
	 */
	public void setEmail(String email){
		this.email = email;
		if (emailView != null) {
			emailView.setText(email);
		}
	}
	
	 @SuppressLint("HandlerLeak")
	 Handler messageHandler = new Handler(Looper.getMainLooper()) {

	     @Override
	     public void handleMessage(Message msg) {
	         super.handleMessage(msg);  
	     }               
	 };

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.resetpwd_btn:
			verifyCode = verifyCodeEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			// The password is checked for emptiness before the code. Then it must have at least 6
			// characters and pass CommonUtils.isValidPassword.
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
			if (password.length() < 6 || !CommonUtils.isValidPassword(password)) {
				showToast(R.string.register_password_invalid_tips);
				return;
			}
			progressDialogs();
			new ResetPwdByEmailCommand(context, email, password, verifyCode).execute(new CommandCallback() {
				@Override
				public void onError(HmError errCode) {
					if(!isAdded()){
						return;
					}
					dismissDialog();
					switch (errCode) {
					case HM_ERR_SVR_ACCOUNT_NOTEIXST:
						showToast(R.string.login_failed_invalid_account);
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
					if (!isAdded()){
						return;
					}
					dismissDialog();
					showToast(R.string.reset_pwd_success);
					// The host must be an Activity, since it is cast and finished after
					// LoginMainActivity is started.
					startActivity(new Intent(context, LoginMainActivity.class));
					((Activity) context).finish();
				}
			});
			break;
		case R.id.send_verify_code:
			// With no email set, the click does nothing: no dialog and no request.
			if (!TextUtils.isEmpty(email)) {
				progressDialogs();
				new GetVerifyCodeByEmailCommand(context, email, BussType.GETVERIFY_RESETPSWD).execute(new CommandCallback() {
					@Override
					public void onError(HmError errCode) {
						if(!isAdded()){
							return;
						}
						dismissDialog();
						switch (errCode) {
						case HM_ERR_SVR_OPTION_FREQUENTLY:
							showToast(R.string.client_operation_is_too_frequent_tips);
							break;
						case HM_ERR_SVR_ACCOUNT_NOTEIXST:
							showToast(R.string.login_failed_invalid_account);
							break;
						default:
							showToast(getString(R.string.send_email_verify_code_failed_tips) + "ErrCode:" + errCode.intValue());
							break;
						}
					}
					
					@Override
					public void onComplete() {
						if (!isAdded()){
							return;
						}
						dismissDialog();
						countdownSeconds = 59;
						// Removing any pending tick before restarting from 59 keeps repeated sends
						// from stacking countdowns.
						messageHandler.removeCallbacks(countdownTask);
						messageHandler.postDelayed(countdownTask, 0);
						showToast(String.format(getString(R.string.send_email_verify_code_success), email));
					}
				});
			}
			break;
		default:
			break;
		}
	}
	
	 Runnable countdownTask = new Runnable() {			
			@Override
			public void run() {
				// From 59, ticks show 59 down to 2 a second apart, and the tick that finds 1
				// restores the resend text and makes the view clickable again.
				if(countdownSeconds <= 1){
					sendVerifyCodeView.setText(R.string.send_verify_code_resend);
					sendVerifyCodeView.setClickable(true);
					messageHandler.removeCallbacks(this);
				}else{
					sendVerifyCodeView.setClickable(false);
					sendVerifyCodeView.setText(String.format(getString(R.string.send_verify_code_countdown), countdownSeconds));
					countdownSeconds--;
					messageHandler.postDelayed(this, 1000);
				}
			}
		};
	  
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears pending ticks so a running countdown stops once the fragment is destroyed.
		messageHandler.removeCallbacksAndMessages(null);
	}
}
