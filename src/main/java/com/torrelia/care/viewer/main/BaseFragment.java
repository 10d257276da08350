/*
 * Base fragment that keeps its host context from attachment, shares one reusable progress dialog
 * between the two show methods and dismissDialog, and wraps short and long toasts. Subclasses
 * carrying ActivityAnnotation are registered with the default EventBus in onAttach and
 * unregistered in onDestroy, so they receive events only between those two calls.
 */
package com.torrelia.care.viewer.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torrelia.care.viewer.R;

import annotation.ActivityAnnotation;

import org.greenrobot.eventbus.EventBus;

public class BaseFragment extends Fragment implements View.OnClickListener{

	protected ProgressDialog dialog;

	/**
	 * fragment所处的activity
	 */
	protected Context mContext;


	
	/**
	 * @Title: dismissDialog 描述:取消进度条
	 */
	public void dismissDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				// The cast requires mContext to be an Activity; when the host is finishing, the
				// dialog is neither dismissed nor cleared.
				if (!((Activity) mContext).isFinishing()) {
					dialog.dismiss();
					// Clearing the field makes the next progressDialog or progressDialogs call
					// build a fresh dialog.
					dialog = null;
				}
			}
		}
	}



	/**
	 * 判断activity是否已结束
	 */
	protected boolean isActivityDestroy() {
		// Needs an attached fragment, since getActivity returns null after detach.
		return getActivity().isFinishing() || getActivity().isDestroyed();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
		// Only annotated subclasses register, since EventBus rejects a subscriber class that has
		// no subscribing methods.
		if (getClass().isAnnotationPresent(ActivityAnnotation.class)) {
			EventBus.getDefault().register(this);
		}
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (getClass().isAnnotationPresent(ActivityAnnotation.class)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * 显示带提示语的进度条
	 */
	public void progressDialog(int resId) {
		// An existing dialog is reused, so only its message changes between calls and the
		// outside-touch setting is applied once.
		if (dialog == null) {
			dialog = new ProgressDialog(mContext);
			dialog.setCanceledOnTouchOutside(false);
		}
		dialog.setMessage(getString(resId));
		dialog.show();
	}

	/**
	 * 展示默认进度条
	 */
	public void progressDialogs() {
		if (dialog == null) {
			dialog = new ProgressDialog(mContext);
			dialog.setCanceledOnTouchOutside(false);
		}
		dialog.setMessage(getString(R.string.loading_label));
		dialog.show();
	}

	/**
	 * 显示一条短toast在中央
	 *
	 * @param strId
	 */
	public void showCenterToast(int strId) {
		Toast toast = Toast.makeText(this.mContext, strId, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0,
				0);
		toast.show();
	}
	
	/**
	 * 显示自定义的长toast
	 */
	public void showLongToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 普通的短toast
	 * @Title: showToast
	 * @param msg
	 */
	public void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 普通的短toast
	 * @Title: showToast
	 * @param resId 资源资源信息
	 */
	public void showToast(int resId) {
		Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View view) {


	}

}
