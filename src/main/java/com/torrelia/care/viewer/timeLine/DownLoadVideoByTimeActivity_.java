/*
 * Binds the views of DownLoadVideoByTimeActivity and provides intent builders for launching it.
 * Views are looked up whenever a content view is set: each setContentView override notifies
 * onViewChangedNotifier_, which calls back onViewChanged to fill the base class's fields. onCreate
 * installs this instance's notifier around super.onCreate so the listener registered in init_
 * lands on it, then restores the previous one. beans_ is a per-instance store keyed by class.
 */
package com.torrelia.care.viewer.timeLine;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import beans.BeanRegistry;
import com.torrelia.care.view.RingProgressBar;
import com.torrelia.care.viewer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class DownLoadVideoByTimeActivity_ extends DownLoadVideoByTimeActivity implements BeanRegistry, HasViews, OnViewChangedListener {

    /**
     * Notifies onViewChanged each time a content view is set on this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Holds at most one bean per class; putBean with the same class replaces the earlier entry.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * Registers with whichever notifier is current, which onCreate has just made
     * onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> cls) {
        // Returns null for a class that was never put; the cast is unchecked, so a wrong type only
        // fails where the caller uses the result.
        return (T) beans_.get(cls);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The replaced notifier is restored after super.onCreate, which limits registration to
        // this activity's creation. The base onCreate calls setContentView inside this window, so
        // its views are bound before initView reads them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews iHasViews) {
        // Each id is looked up in the current content view; an id missing from the layout leaves
        // its field null.
        cancel_download_iv = (ImageView) iHasViews.internalFindViewById(R.id.cancel_download_iv);
        delete_video_iv = (ImageView) iHasViews.internalFindViewById(R.id.delete_video_iv);
        save_video_iv = (ImageView) iHasViews.internalFindViewById(R.id.save_video_iv);
        download_status_tv = (TextView) iHasViews.internalFindViewById(R.id.download_status_tv);
        download_tips_tv = (TextView) iHasViews.internalFindViewById(R.id.download_tips_tv);
        ringProgressBar = (RingProgressBar) iHasViews.internalFindViewById(R.id.ringProgressBar);
        video_pager = (ViewPager) iHasViews.internalFindViewById(R.id.video_pager);
        download_bg = iHasViews.internalFindViewById(R.id.download_bg);
    }

    @Override
    public <T> void putBean(Class<T> cls, T b) {
        beans_.put(cls, b);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, DownLoadVideoByTimeActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's activity supplies the context, and the fragment itself is kept for
            // startForResult.
            super(fragment.getActivity(), DownLoadVideoByTimeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), DownLoadVideoByTimeActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch targets are tried in order: support fragment, then platform fragment, then an
            // Activity context, so results return to whichever fragment asked. A non-activity
            // context cannot receive results, so it falls back to a plain start and the request
            // code goes unused. The support-fragment branch passes no launch options.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
