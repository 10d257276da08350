/*
 * Abstract data-binding holder for the added_group_image2_layout layout: it exposes the image view
 * and the status row as final fields and keeps one bindable DeviceVideoStatus. Every inflate
 * overload ends in ViewDataBinding.inflateInternal, and every bind overload ends in
 * ViewDataBinding.bind, each with the same layout resource; the shorter overloads fill in
 * DataBindingUtil.getDefaultComponent(). The abstract setter is implemented by
 * AddedGroupImage2BindingImpl, which stores the value and schedules a rebind that reads it back.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.grouping.data.entity.DeviceVideoStatus;
import com.torrelia.grouping.view.AddedImagView;

public abstract class AddedGroupImage2Binding extends ViewDataBinding {
    @NonNull
    public final AddedImagView addedImage;
    @NonNull
    public final LinearLayout statusLayout;
    /**
     * Written only by the subclass setter and read by getStatus and by the subclass's
     * executeBindings; a null value is shown as a status with both flags false.
     */
    @Bindable
    protected DeviceVideoStatus mStatus;
    protected AddedGroupImage2Binding(Object _bindingComponent, View _root, int _localFieldCount,
                                      LinearLayout statusLayout, AddedImagView addedImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusLayout = statusLayout;
        this.addedImage = addedImage;
    }
    public abstract void setStatus(@Nullable DeviceVideoStatus status);
    @Nullable
    public DeviceVideoStatus getStatus() {
        return mStatus;
    }
    @NonNull
    public static AddedGroupImage2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AddedGroupImage2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AddedGroupImage2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The generic type argument fixes the return type; the inflated view is attached to root
        // only when attachToRoot is true.
        return ViewDataBinding.<AddedGroupImage2Binding>inflateInternal(inflater, R.layout.added_group_image2_layout
                , root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static AddedGroupImage2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false return the inflated view detached.
        return ViewDataBinding.<AddedGroupImage2Binding>inflateInternal(inflater, R.layout.added_group_image2_layout
                , null, false, component);
    }
    public static AddedGroupImage2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static AddedGroupImage2Binding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind chooses the binding class from the layout id, and the cast relies
        // on that id resolving to this class's implementation.
        return (AddedGroupImage2Binding)ViewDataBinding.bind(component, view, R.layout.added_group_image2_layout);
    }
}
