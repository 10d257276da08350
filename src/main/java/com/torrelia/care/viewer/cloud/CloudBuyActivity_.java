/*
 * Concrete subclass of CloudBuyActivity that fills the annotated fields. It creates the
 * CloudBuyHelper bean before the parent's onCreate runs, and it looks up the WebView, progress
 * bar, failure panel and title line whenever content is set. onCreate installs its own view-change
 * notifier only for the span of init_ and super.onCreate, so the parent's setContentView triggers
 * onViewChanged, which binds the views, the retry click and the scroll-bar setup. A per-instance
 * map holds beans by class, and the nested IntentBuilder starts this screen from a context, a
 * platform fragment or an AndroidX fragment.
 */
package com.torrelia.care.viewer.cloud;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;

import com.torrelia.care.viewer.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import annotation.ActivityAnnotation;
import beans.BeanRegistry;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@ActivityAnnotation
public final class CloudBuyActivity_ extends CloudBuyActivity implements BeanRegistry, HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and put back afterwards, so the registration in init_
        // goes only to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier
                .registerOnViewChangedListener(this);
        // Must run before super.onCreate, because the parent's onCreate calls loadUrl, which uses
        // cloudBase.
        cloudBase = CloudBuyHelper.createWithExtra(this, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant notifies only after the layout is in place, so the lookups
        // in onViewChanged find the views.
        super.setContentView(layoutResID);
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

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    /**
     * Unchecked cast; returns null for any class never stored with putBean.
     */
    @Override
    public <T> T getBean(Class<T> type) {
        return (T) beans_.get(type);
    }

    @Override
    public <T> void putBean(Class<T> type, T instance) {
        beans_.put(type, instance);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cloud_buy_webview = (WebView) hasViews
                .internalFindViewById(R.id.cloud_buy_webview);
        webview_pb = (ProgressBar) hasViews
                .internalFindViewById(R.id.webview_pb);
        load_fail_layout = (LinearLayout) hasViews
                .internalFindViewById(R.id.load_fail_layout);
        title_line = (ImageView) hasViews.internalFindViewById(R.id.title_line);
        {
            // The retry click is attached only when the layout contains the failure panel.
            View view = load_fail_layout;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        load_fail_layout();
                    }
                });
            }
        }
        // Runs after the lookups because it uses the WebView.
        setViewProperty();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, CloudBuyActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CloudBuyActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CloudBuyActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the AndroidX fragment first, then the platform fragment, then an activity
            // context. Any other context cannot receive a result, so the request code is dropped
            // and the screen is only started.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat
                        .startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }
}
