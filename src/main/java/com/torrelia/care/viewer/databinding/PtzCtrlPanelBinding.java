/*
 * Declares the view fields of the live_video_bottom_ptz_ctrl_panel layout and a bindable PtzStatus
 * slot, along with static helpers that inflate or bind that layout. The short inflate and bind
 * overloads pass DataBindingUtil's default component on to the deprecated variants, which hand the
 * layout id to ViewDataBinding. PtzCtrlPanelBindingImpl supplies setViewModel and fills every
 * field from its view lookup.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.view.RockerView;
import com.torrelia.care.viewer.R;

import ptz.PtzStatus;

public abstract class PtzCtrlPanelBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final ImageView directionDown;
    @androidx.annotation.NonNull
    public final ImageView directionLeft;
    @androidx.annotation.NonNull
    public final ImageView directionRight;
    @androidx.annotation.NonNull
    public final ImageView directionUp;
    @androidx.annotation.NonNull
    public final ImageButton directionDownImgBtn;
    @androidx.annotation.NonNull
    public final ImageButton directionUpImgBtn;
    @androidx.annotation.NonNull
    public final Group fishZoomLayout;
    @androidx.annotation.NonNull
    public final ImageView imageView23;
    @androidx.annotation.NonNull
    public final ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final RockerView rockerView;
    /**
     * A bindable slot that the subclass's setViewModel writes and getViewModel returns; the
     * visibility of the four direction images is derived from it.
     */
    @androidx.databinding.Bindable
    protected PtzStatus mViewModel;

    /**
     * The subclass must pass the views in exactly this order; because the four direction images
     * share one type, swapping two of them still compiles but binds the wrong image to a field.
     */
    protected PtzCtrlPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView directionDown
        , ImageView directionLeft
        , ImageView directionRight
        , ImageView directionUp
        , ImageButton directionDownImgBtn
        , ImageButton directionUpImgBtn
        , Group fishZoomLayout
        , ImageView imageView23
        , ConstraintLayout rootLayout
        , RockerView rockerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.directionDown = directionDown;
        this.directionLeft = directionLeft;
        this.directionRight = directionRight;
        this.directionUp = directionUp;
        this.directionDownImgBtn = directionDownImgBtn;
        this.directionUpImgBtn = directionUpImgBtn;
        this.fishZoomLayout = fishZoomLayout;
        this.imageView23 = imageView23;
        // The root ConstraintLayout is also kept as a typed field, so callers can reach it without
        // casting getRoot.
        this.rootLayout = rootLayout;
        this.rockerView = rockerView;
    }
    public abstract void setViewModel(@androidx.annotation.Nullable PtzStatus viewModel);
    @androidx.annotation.Nullable
    public PtzStatus getViewModel() {
        return mViewModel;
    }
    @androidx.annotation.NonNull
    public static PtzCtrlPanelBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    public static PtzCtrlPanelBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PtzCtrlPanelBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static PtzCtrlPanelBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // With attachToRoot false the parent only supplies layout parameters, and the caller must
        // add the returned root view itself.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.live_video_bottom_ptz_ctrl_panel, root, attachToRoot, component);
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static PtzCtrlPanelBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.live_video_bottom_ptz_ctrl_panel, null, false, component);
    }
    @Deprecated
    public static PtzCtrlPanelBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The layout id tells the base class which binding to build for the given view.
        return (PtzCtrlPanelBinding)bind(component, view, R.layout.live_video_bottom_ptz_ctrl_panel);
    }
}
