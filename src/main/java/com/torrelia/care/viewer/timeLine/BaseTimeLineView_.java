/*
 * Subclass of BaseTimeLineView that implements HasViews from AndroidAnnotations. The static build
 * factories construct the view in code and call onFinishInflate by hand, which fires the
 * view-changed notification once. internalFindViewById supplies the child lookup that HasViews
 * needs.
 */
package com.torrelia.care.viewer.timeLine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class BaseTimeLineView_ extends BaseTimeLineView implements org.androidannotations.api.view.HasViews{
    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public BaseTimeLineView_(Context context) {
        super(context);
        init_();
    }

    public BaseTimeLineView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public BaseTimeLineView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    private void init_() {
        // The instance notifier is swapped in and the previous one is restored straight away;
        // nothing is registered in between.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        // The guard makes notifyViewChanged(this) fire at most once, even when both inflation and build() call
        // this.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * A view built in code is not inflated from XML, so the framework never calls onFinishInflate;
     * build calls it so listeners still get notified.
     */
    public static BaseTimeLineView build(Context context) {
        BaseTimeLineView_ instance = new BaseTimeLineView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static BaseTimeLineView build(Context context, AttributeSet attrs, int defStyleAttr) {
        BaseTimeLineView_ instance = new BaseTimeLineView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static BaseTimeLineView build(Context context, AttributeSet attrs) {
        BaseTimeLineView_ instance = new BaseTimeLineView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals"})
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
