/*
 * Subclass of NetWorkInfoActivity that supplies view binding, a bean registry, UI-thread dispatch
 * and launch helpers. onCreate installs this instance's notifier around super.onCreate, so the
 * setContentView call made inside it triggers onViewChanged, which fills every @ViewById field
 * before the parent uses them. showNetWorkInfo is handed to UiThreadExecutor so its body runs on
 * the main thread. IntentBuilder targets this subclass and starts it from a Context, a platform
 * Fragment or a support Fragment.
 */
package com.torrelia.care.viewer.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixvevan.client.bean.NetWorkInfo;
import com.torrelia.care.viewer.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import beans.BeanRegistry;
import annotation.ActivityAnnotation;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;

@ActivityAnnotation
public final class NetWorkInfoActivity_ extends NetWorkInfoActivity
        implements BeanRegistry, HasViews, OnViewChangedListener {

    /**
     * Owned by this instance and made the current notifier only while onCreate runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }



    
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous notifier, which is restored once the parent's
        // onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent calls setContentView and then uses signal_type_tv and the other fields, so
        // binding has to happen inside this call.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the current layout, which would leave
        // the matching field null.
        wired_ip_tv = (TextView) hasViews.internalFindViewById(R.id.wired_ip_tv);
        wired_mac_tv = (TextView) hasViews.internalFindViewById(R.id.wired_mac_tv);
        wired_status_tv = (TextView) hasViews.internalFindViewById(R.id.wired_status_tv);
        wifi_ssid_tv = (TextView) hasViews.internalFindViewById(R.id.wifi_ssid_tv);
        wifi_signal_tv = (TextView) hasViews.internalFindViewById(R.id.wifi_signal_tv);
        wifi_ip_tv = (TextView) hasViews.internalFindViewById(R.id.wifi_ip_tv);
        wifi_mac_tv = (TextView) hasViews.internalFindViewById(R.id.wifi_mac_tv);
        wifi_status_tv = (TextView) hasViews.internalFindViewById(R.id.wifi_status_tv);
        signal_strength_tv = (TextView) hasViews.internalFindViewById(R.id.signal_strength_tv);
        signal_type_tv = (TextView) hasViews.internalFindViewById(R.id.signal_type_tv);
        ip_address_tv = (TextView) hasViews.internalFindViewById(R.id.ip_address_tv);
        gprs_mac_tv = (TextView) hasViews.internalFindViewById(R.id.gprs_mac_tv);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after the layout is set, so the fields are rebound
        // on any content change.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    void showNetWorkInfo(final List<NetWorkInfo> netWorkInfos) {
        // The parent body is handed to UiThreadExecutor with an empty id and no delay. Calling
        // super inside the Runnable avoids re-entering this override.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                NetWorkInfoActivity_.super.showNetWorkInfo(netWorkInfos);
            }
        }, 0);

    }

    
    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    
    public static IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    
    /**
     * Remembers which kind of caller created it so that startForResult can launch from the right
     * place.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, NetWorkInfoActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), NetWorkInfoActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), NetWorkInfoActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked in order: support fragment, platform fragment, Activity, and otherwise a
            // plain start where the request code is not used.
            if (supportFragment != null) {
                // The support-fragment path passes no launch options, unlike the other three.
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
