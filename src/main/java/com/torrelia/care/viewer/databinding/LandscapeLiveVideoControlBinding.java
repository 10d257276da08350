/*
 * Abstract data-binding holder for the landscapelivevideocontrol layout: each named view is
 * exposed as a final field assigned once in the constructor. Four bindable variables hold a device
 * name, a PtzStatus, a GroupLiveVideoActivity1 and a GroupingViewModel; the getters return those
 * fields directly, while the setters are abstract and LandscapeLiveVideoControlBindingImpl only
 * stores each value. Every inflate overload ends in ViewDataBinding.inflateInternal, and every
 * bind overload ends in ViewDataBinding.bind, each with the same layout resource; the shorter
 * overloads fill in DataBindingUtil.getDefaultComponent().
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.view.RockerView;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;
import com.torrelia.grouping.ui.GroupingViewModel;

import ptz.PtzStatus;

public abstract class LandscapeLiveVideoControlBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final TextView cameraNameView;
    @NonNull
    public final ImageView controlImage;
    @NonNull
    public final RelativeLayout controlImageLayout;
    @NonNull
    public final TextView currentQualityText;
    @NonNull
    public final ImageView leftDownImage;
    @NonNull
    public final ImageView leftLeftImage;
    @NonNull
    public final ImageView leftRightImage;
    @NonNull
    public final ImageView leftUpImage;
    /**
     * In the subclass the left rocker is slot 2 inside leftRockerLayout (slot 1), with the four
     * left direction images in slots 3 to 6.
     */
    @NonNull
    public final RockerView leftRocker;
    @NonNull
    public final RelativeLayout leftRockerLayout;
    @NonNull
    public final LinearLayout qualityButtonLayout;
    @NonNull
    public final ImageView rightDownImage;
    @NonNull
    public final ImageView rightLeftImage;
    @NonNull
    public final ImageView rightRightImage;
    @NonNull
    public final ImageView rightUpImage;
    /**
     * Mirrors the left side: rocker in slot 8 inside rightRockerLayout (slot 7), right direction
     * images in slots 9 to 12.
     */
    @NonNull
    public final RockerView rightRocker;
    @NonNull
    public final RelativeLayout rightRockerLayout;
    /**
     * The layout's root view in slot 0, the one view whose binding tag the subclass clears.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageView captureImage;
    @NonNull
    public final ImageView micImage;
    @NonNull
    public final ImageView recordVideoImage;
    @NonNull
    public final ImageView soundImage;
    @NonNull
    public final ImageView noClickImageBottom;
    @NonNull
    public final RelativeLayout downLayout;
    @NonNull
    public final RelativeLayout upLayout;
    @NonNull
    public final LinearLayout screenAllLayout;
    @NonNull
    public final ImageView screenImage;
    /**
     * Typed as plain View; it is filled from the view with id view, slot 20.
     */
    @NonNull
    public final View divider;
    /**
     * The four variables below are stored by the subclass setters without marking dirty bits or
     * requesting a rebind, so setting them does not by itself change any view.
     */
    @Bindable
    protected String mDeviceName;
    @Bindable
    protected PtzStatus mPresenter;
    @Bindable
    protected GroupLiveVideoActivity1 mLiveVideoActivity;
    @Bindable
    protected GroupingViewModel mClickHandler;
    /**
     * Parameter order must match the subclass's super call exactly: many parameters share the
     * ImageView or RelativeLayout type, so a swapped argument would still compile but attach the
     * wrong view to a field.
     */
    protected LandscapeLiveVideoControlBinding(Object _bindingComponent, View _root,
                                               int _localFieldCount, LinearLayout backLayout, TextView cameraNameView, ImageView controlImage,
                                               RelativeLayout controlImageLayout, TextView currentQualityText, ImageView leftDownImage,
                                               ImageView leftLeftImage, ImageView leftRightImage, ImageView leftUpImage, RockerView leftRocker,
                                               RelativeLayout leftRockerLayout, LinearLayout qualityButtonLayout, ImageView rightDownImage,
                                               ImageView rightLeftImage, ImageView rightRightImage, ImageView rightUpImage, RockerView rightRocker,
                                               RelativeLayout rightRockerLayout, RelativeLayout rootLayout, ImageView captureImage,
                                               ImageView micImage, ImageView recordVideoImage, ImageView soundImage, ImageView noClickImageBottom,
                                               RelativeLayout downLayout, RelativeLayout upLayout, LinearLayout screenAllLayout,
                                               ImageView screenImage, View divider) {
        // The subclass passes 0 local fields, so this binding watches no observable.
        super(_bindingComponent, _root, _localFieldCount);
        this.backLayout = backLayout;
        this.cameraNameView = cameraNameView;
        this.controlImage = controlImage;
        this.controlImageLayout = controlImageLayout;
        this.currentQualityText = currentQualityText;
        this.leftDownImage = leftDownImage;
        this.leftLeftImage = leftLeftImage;
        this.leftRightImage = leftRightImage;
        this.leftUpImage = leftUpImage;
        this.leftRocker = leftRocker;
        this.leftRockerLayout = leftRockerLayout;
        this.qualityButtonLayout = qualityButtonLayout;
        this.rightDownImage = rightDownImage;
        this.rightLeftImage = rightLeftImage;
        this.rightRightImage = rightRightImage;
        this.rightUpImage = rightUpImage;
        this.rightRocker = rightRocker;
        this.rightRockerLayout = rightRockerLayout;
        this.rootLayout = rootLayout;
        this.captureImage = captureImage;
        this.micImage = micImage;
        this.recordVideoImage = recordVideoImage;
        this.soundImage = soundImage;
        this.noClickImageBottom = noClickImageBottom;
        this.downLayout = downLayout;
        this.upLayout = upLayout;
        this.screenAllLayout = screenAllLayout;
        this.screenImage = screenImage;
        this.divider = divider;
    }
    public abstract void setDeviceName(@Nullable String DeviceName);
    @Nullable
    public String getDeviceName() {
        return mDeviceName;
    }
    public abstract void setPresenter(@Nullable PtzStatus Presenter);
    @Nullable
    public PtzStatus getPresenter() {
        return mPresenter;
    }
    public abstract void setLiveVideoActivity(@Nullable GroupLiveVideoActivity1 LiveVideoActivity);
    @Nullable
    public GroupLiveVideoActivity1 getLiveVideoActivity() {
        return mLiveVideoActivity;
    }
    public abstract void setClickHandler(@Nullable GroupingViewModel ClickHandler);
    @Nullable
    public GroupingViewModel getClickHandler() {
        return mClickHandler;
    }
    @NonNull
    public static LandscapeLiveVideoControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LandscapeLiveVideoControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LandscapeLiveVideoControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The generic type argument fixes the return type; the inflated view is attached to root
        // only when attachToRoot is true.
        return ViewDataBinding.<LandscapeLiveVideoControlBinding>inflateInternal(inflater, R.layout.landscapelivevideocontrol
                , root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static LandscapeLiveVideoControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false return the inflated view detached.
        return ViewDataBinding.<LandscapeLiveVideoControlBinding>inflateInternal(inflater, R.layout.landscapelivevideocontrol
                , null, false, component);
    }
    public static LandscapeLiveVideoControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LandscapeLiveVideoControlBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind chooses the binding class from the layout id, and the cast relies
        // on that id resolving to this class's implementation.
        return (LandscapeLiveVideoControlBinding)ViewDataBinding.bind(component, view, R.layout.landscapelivevideocontrol);
    }
}
