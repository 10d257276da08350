/*
 * Declares the view fields and the bindable UserFragment slot for the bind_phone_number_dialog
 * layout, along with static entry points that inflate or bind it. The short inflate and bind
 * overloads pass DataBindingUtil's default component on to the deprecated variants that take a
 * component. PhoneNumberDialogBindingImpl supplies setViewModel and the view lookups.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.UserFragment;

public abstract class PhoneNumberDialogBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final TextView cancelText;
    @androidx.annotation.NonNull
    public final TextView confirmText;
    @androidx.annotation.NonNull
    public final TextView contentText;
    @androidx.annotation.NonNull
    public final View line;
    @androidx.annotation.NonNull
    public final TextView titleText;
    /**
     * Bindable so that setting it can be reported with notifyPropertyChanged; the subclass stores
     * the current UserFragment here, and click handling reads it at tap time.
     */
    @androidx.databinding.Bindable
    protected UserFragment mViewModel;

    /**
     * The parameters arrive in the order cancel, content, line, title, confirm, which differs from
     * the field order; a subclass must pass the views in exactly this order or the text fields get
     * swapped.
     */
    protected PhoneNumberDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cancelText
        , TextView contentText
        , View line
        , TextView titleText
        , TextView confirmText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.contentText = contentText;
        this.line = line;
        this.titleText = titleText;
    }
    public abstract void setViewModel(@androidx.annotation.Nullable UserFragment viewModel);
    @androidx.annotation.Nullable
    public UserFragment getViewModel() {
        return mViewModel;
    }
    @androidx.annotation.NonNull
    public static PhoneNumberDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    public static PhoneNumberDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PhoneNumberDialogBinding bind(@androidx.annotation.NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static PhoneNumberDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // With attachToRoot false the parent only supplies layout parameters, and the caller must
        // add the returned root view itself.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.bind_phone_number_dialog, root, attachToRoot, component);
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static PhoneNumberDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.bind_phone_number_dialog, null, false, component);
    }
    @Deprecated
    public static PhoneNumberDialogBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The layout id tells the base class which binding to build for the given view.
        return (PhoneNumberDialogBinding)bind(component, view, R.layout.bind_phone_number_dialog);
    }
}
