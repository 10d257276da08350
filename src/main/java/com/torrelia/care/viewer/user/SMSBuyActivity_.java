/*
 * An AndroidAnnotations subclass of SMSBuyActivity that does the wiring its annotations ask for.
 * It creates the cloudBase helper before the parent's onCreate, and after each setContentView it
 * looks up the four @ViewById views by id. The notifier swap in onCreate makes the static
 * registration in init_ attach this instance, then restores the previous notifier. A nested
 * IntentBuilder starts this screen from a context, a platform Fragment or an AndroidX Fragment.
 */
package com.torrelia.care.viewer.user;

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

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.cloud.CloudBuyHelper;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import annotation.ActivityAnnotation;

import java.util.HashMap;
import java.util.Map;

@ActivityAnnotation
public final class SMSBuyActivity_ extends SMSBuyActivity implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class: getBean returns null for a class never stored, and putBean replaces
     * any earlier entry for the same class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created before super.onCreate, because the parent's onCreate calls methods on cloudBase
        // right away.
        cloudBase = CloudBuyHelper.createWithExtra(this, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier before init_ registers the listener and before the
        // parent sets its content, so notifyViewChanged reaches onViewChanged. The previous
        // notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Views are looked up after every content change, so the parent's view fields are set
        // right after its own setContentView call in onCreate.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view id missing from the layout leaves its field null.
        buy_webView = (WebView) hasViews.internalFindViewById(R.id.buy_webView);
        webview_pb = (ProgressBar) hasViews.internalFindViewById(R.id.webview_pb);
        load_fail_layout = (LinearLayout) hasViews.internalFindViewById(R.id.load_fail_layout);
        title_line = (ImageView) hasViews.internalFindViewById(R.id.title_line);
    }

    public static SMSBuyActivity_.IntentBuilder intent(Context context) {
        return new SMSBuyActivity_.IntentBuilder(context);
    }

    public static SMSBuyActivity_.IntentBuilder intent(Fragment fragment) {
        return new SMSBuyActivity_.IntentBuilder(fragment);
    }

    public static SMSBuyActivity_.IntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new SMSBuyActivity_.IntentBuilder(fragment);
    }

    public static class IntentBuilder extends ActivityIntentBuilder<SMSBuyActivity_.IntentBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SMSBuyActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SMSBuyActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SMSBuyActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Chooses how to start in this order: AndroidX fragment, platform fragment, then an
         * activity context. A context that is not an activity cannot receive a result, so it only
         * starts the screen. lastOptions is not passed on the AndroidX fragment path.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
