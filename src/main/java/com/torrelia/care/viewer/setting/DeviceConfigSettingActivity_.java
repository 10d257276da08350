/*
 * Subclass of DeviceConfigSettingActivity that fills its @ViewById fields and offers an Intent
 * builder for starting it. onCreate installs this object's OnViewChangedNotifier for the length of
 * super.onCreate, so init_ registers the activity as its own listener. Each setContentView
 * override then notifies it, and onViewChanged looks up every annotated field by id. Because the
 * parent's onCreate calls setContentView before initView, the fields are set before the parent
 * uses them. A class-keyed map keeps beans handed in through putBean.
 */
package com.torrelia.care.viewer.setting;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import beans.BeanRegistry;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;

import com.torrelia.care.viewer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

public final class DeviceConfigSettingActivity_ extends DeviceConfigSettingActivity implements BeanRegistry, HasViews, OnViewChangedListener {
    /**
     * Holds the listeners registered while onCreate had it swapped in; notifyViewChanged on it
     * reaches onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds one bean per class: putBean for a class already present replaces the old entry, and
     * getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public <T> T getBean(Class<T> cls) {
        // Unchecked cast; the stored object matches cls because putBean's signature ties the value
        // type to the key.
        return (T) this.beans_.get(cls);
    }

    @Override
    public <T> void putBean(Class<T> cls, T t) {
        this.beans_.put(cls, t);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    public static DeviceConfigSettingActivity_.IntentBuilder intent(Context context) {
        return new DeviceConfigSettingActivity_.IntentBuilder(context);
    }

    public static DeviceConfigSettingActivity_.IntentBuilder intent(Fragment fragment) {
        return new DeviceConfigSettingActivity_.IntentBuilder(fragment);
    }

    public static DeviceConfigSettingActivity_.IntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new DeviceConfigSettingActivity_.IntentBuilder(fragment);
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier returns the notifier that was current, and it is restored after
        // super.onCreate so later registrations outside this activity go to that notifier.
        OnViewChangedNotifier componentOnViewChangedListener = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(componentOnViewChangedListener);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Notifying after super.setContentView lets the lookups in onViewChanged find the new
        // content; all three overloads do this.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is found by the id of the same name; a view absent from the layout leaves its
        // field null.
        this.device_position_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.device_position_rl);
        this.multi_light_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.multi_light_rl);
        this.audio_switch = (SwitchCompat) hasViews.internalFindViewById(R.id.audio_switch);
        this.device_position_select_bg = (ImageView) hasViews.internalFindViewById(R.id.device_position_select_bg);
        this.position_up_iv = (ImageView) hasViews.internalFindViewById(R.id.position_up_iv);
        this.position_down_iv = (ImageView) hasViews.internalFindViewById(R.id.position_down_iv);
        this.close_select_imgBtn = (ImageButton) hasViews.internalFindViewById(R.id.close_select_imgBtn);
        this.position_up_view = hasViews.internalFindViewById(R.id.position_up_view);
        this.position_down_view = hasViews.internalFindViewById(R.id.position_down_view);
        this.position_up_tv = (TextView) hasViews.internalFindViewById(R.id.position_up_tv);
        this.position_down_tv = (TextView) hasViews.internalFindViewById(R.id.position_down_tv);
        this.device_position_tv = (TextView) hasViews.internalFindViewById(R.id.device_position_tv);
        this.multi_light_tv = (TextView) hasViews.internalFindViewById(R.id.multi_light_tv);
    }

    public static class IntentBuilder extends ActivityIntentBuilder<DeviceConfigSettingActivity_.IntentBuilder> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder(Context context) {
            super(context, DeviceConfigSettingActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), DeviceConfigSettingActivity_.class);
            this.fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int i) {
            androidx.fragment.app.Fragment fragment = this.supportFragment_;
            if (fragment != null) {
                fragment.startActivityForResult(this.intent, i);
            } else {
                Fragment fragment2 = this.fragment_;
                if (fragment2 != null) {
                    fragment2.startActivityForResult(this.intent, i, this.lastOptions);
                } else {
                    Context context = this.context;
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, this.intent, i, this.lastOptions);
                    } else {
                        context.startActivity(this.intent, this.lastOptions);
                    }
                }
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * The support fragment's activity supplies the Context, and the fragment itself is kept so
         * startForResult routes the result to it.
         */
        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), DeviceConfigSettingActivity_.class);
            this.supportFragment_ = fragment;
        }
    }
}
