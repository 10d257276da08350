/*
 * Subclass of NetWorkInfoOldActivity that binds its views, keeps a class-keyed bean map, runs
 * showNetWorkInfo on the UI thread and builds launch intents. During onCreate it swaps in its own
 * notifier so that the parent's setContentView call leads to onViewChanged, which fills the row
 * layouts, divider images and text fields before the parent's query can show results. The six
 * reply values are captured as finals and passed unchanged to the parent's display code inside a
 * UI-thread task. IntentBuilder targets this subclass and can start it from a Context, a platform
 * Fragment or a support Fragment.
 */
package com.torrelia.care.viewer.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import beans.BeanRegistry;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

public final class NetWorkInfoOldActivity_ extends NetWorkInfoOldActivity implements BeanRegistry, HasViews, OnViewChangedListener {

	/**
	 * Made the current notifier only for the duration of onCreate.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	/**
	 * Beans keyed by class; an unknown class yields null from getBean.
	 */
	private final Map<Class<?>, Object> beans_ = new HashMap<>();

	private void init_(Bundle savedInstanceState) {
		// Attaches this instance to the notifier that onCreate has just installed.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	public static IntentBuilder intent(Context context) {
		return new IntentBuilder(context);
	}

	@Override
	public <T> T getBean(Class<T> cls) {
		return (T) this.beans_.get(cls);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Relies on the generic return type of findViewById, so the result takes whatever view
		// type the caller expects.
		return findViewById(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keeps the previous notifier so that it can be put back after the parent's onCreate.
		OnViewChangedNotifier onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
		init_(savedInstanceState);
		// setContentView runs inside this call, so the views are bound before getNetWorkInfo sends
		// its request.
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Any id missing from the layout leaves its field null.
		this.wired_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.wired_rl);
		this.wifi_ssid_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.wifi_ssid_rl);
		this.wifi_signal_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.wifi_signal_rl);
		this.network_type_tv = (TextView) hasViews.internalFindViewById(R.id.network_type_tv);
		this.wifi_ssid_tv = (TextView) hasViews.internalFindViewById(R.id.wifi_ssid_tv);
		this.wifi_signal_tv = (TextView) hasViews.internalFindViewById(R.id.wifi_signal_tv);
		this.ip_address_tv = (TextView) hasViews.internalFindViewById(R.id.ip_address_tv);
		this.mac_address_tv = (TextView) hasViews.internalFindViewById(R.id.mac_address_tv);
		this.wired_line = (ImageView) hasViews.internalFindViewById(R.id.wired_line);
		this.wifi_ssid_line = (ImageView) hasViews.internalFindViewById(R.id.wifi_ssid_line);
		this.wifi_signal_line = (ImageView) hasViews.internalFindViewById(R.id.wifi_signal_line);
	}

	@Override
	public <T> void putBean(Class<T> cls, T t) {
		this.beans_.put(cls, t);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// All three setContentView overloads notify after the content is set, so the fields are
		// rebound on each change.
		this.onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	void showNetWorkInfo(final int connType, final String ssid, final int signalIntensity, final String deviceIp, final String deviceMacAddr, final HmError hmError) {
		// Runs the parent body on the main thread with no delay. The super call inside the
		// Runnable keeps this override from calling itself.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				NetWorkInfoOldActivity_.super.showNetWorkInfo(connType, ssid, signalIntensity, deviceIp, deviceMacAddr, hmError);
			}
		}, 0);
	}

	public static IntentBuilder intent(Fragment fragment) {
		return new IntentBuilder(fragment);
	}

	public static IntentBuilder intent(androidx.fragment.app.Fragment fragment) {
		return new IntentBuilder(fragment);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		this.onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		this.onViewChangedNotifier_.notifyViewChanged(this);
	}

	/**
	 * Records the fragment that created it, if any, so startForResult can launch from it.
	 */
	public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {
		private Fragment fragment_;
		private androidx.fragment.app.Fragment supportFragment_;

		public IntentBuilder(Context context) {
			super(context, NetWorkInfoOldActivity_.class);
		}

		public IntentBuilder(Fragment fragment) {
			super(fragment.getActivity(), NetWorkInfoOldActivity_.class);
			this.fragment_ = fragment;
		}

		public IntentBuilder(androidx.fragment.app.Fragment fragment) {
			super(fragment.getActivity(), NetWorkInfoOldActivity_.class);
			this.supportFragment_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// Checked in order: support fragment, platform fragment, Activity context, and
			// otherwise a plain start.
			if (this.supportFragment_ != null) {
				this.supportFragment_.startActivityForResult(this.intent, requestCode);
			} else if (this.fragment_ != null) {
				this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
			} else if (this.context instanceof Activity) {
				ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
			} else {
				// A non-Activity context cannot receive a result, so the request code is dropped
				// on this path.
				this.context.startActivity(this.intent, this.lastOptions);
			}
			return new PostActivityStarter(this.context);
		}
	}
}
