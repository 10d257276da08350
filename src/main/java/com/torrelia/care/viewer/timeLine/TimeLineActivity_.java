/*
 * Extends TimeLineActivity to bind its views and animations and to give intent builders that start
 * it. onCreate makes its own OnViewChangedNotifier current, so the static registration in init_
 * attaches this activity to that notifier. init_ also loads two animations, and then
 * super.onCreate runs. When the parent calls any setContentView overload, the override fires the
 * notifier, which calls onViewChanged to fill six inherited view fields. A class-keyed map backs
 * the BeanRegistry methods. IntentBuilder remembers a platform or support fragment so that
 * startForResult can launch from that host.
 */
package com.torrelia.care.viewer.timeLine;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.torrelia.care.viewer.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import java.util.HashMap;
import java.util.Map;

import beans.BeanRegistry;

@annotation.ActivityAnnotation
public final class TimeLineActivity_ extends TimeLineActivity
    implements BeanRegistry, HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as listener during init_ and is fired by each of the three
     * setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds one bean per class: putBean with an existing class replaces the earlier bean, and
     * getBean returns null for a class never put, through an unchecked cast.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public TimeLineActivity_()
    {
    }

    /**
     * Runs before super.onCreate, so both animation fields are already loaded when the parent's
     * onCreate code runs.
     */
    private void init_(Bundle bundle)
    {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        slide_up_alpha_in = AnimationUtils.loadAnimation(this, R.anim.slide_up_alpha_in);
        slide_up_alpha_out = AnimationUtils.loadAnimation(this, R.anim.slide_up_alpha_out);
    }

    /**
     * Three entry points, one per possible host: a Context, a platform Fragment or a support
     * Fragment.
     */
    public static IntentBuilder intent(Context context)
    {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(Fragment fragment)
    {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(androidx.fragment.app.Fragment fragment)
    {
        return new IntentBuilder(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass)
    {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The swap must come before init_ so that registration lands on this activity's notifier,
        // and the previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // An id absent from the current layout yields null here, and a view of another type under
        // one of these ids fails the cast.
        weak_alarm_view = (ConstraintLayout)hasViews.internalFindViewById(R.id.weak_alarm_view);
        weak_close_btn = (ImageButton)hasViews.internalFindViewById(R.id.weak_close_btn);
        message_type_iv = (ImageView)hasViews.internalFindViewById(R.id.message_type_iv);
        message_type_tv = (TextView)hasViews.internalFindViewById(R.id.message_type_tv);
        message_info_tv = (TextView)hasViews.internalFindViewById(R.id.message_info_tv);
        timeline_container = (RelativeLayout)hasViews.internalFindViewById(R.id.timeline_container);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean)
    {
        beans_.put(beanClass, bean);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Fires after the parent has inflated the layout, so onViewChanged finds the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }


    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        /**
         * Launches from the most specific host: support fragment first, then platform fragment,
         * then an Activity context; a plain Context falls back to startActivity, which drops
         * requestCode, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            if (supportFragment != null)
            {
                supportFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else
            if (fragment != null)
            {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else
            if (context instanceof Activity)
            {
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            } else
            {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder(Context context)
        {
            super(context, com.torrelia.care.viewer.timeLine.TimeLineActivity_.class);
        }

        public IntentBuilder(Fragment fragment)
        {
            // Uses the fragment's activity as the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), com.torrelia.care.viewer.timeLine.TimeLineActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment supportFragment)
        {
            super(supportFragment.getActivity(), com.torrelia.care.viewer.timeLine.TimeLineActivity_.class);
            this.supportFragment = supportFragment;
        }
    }

}
