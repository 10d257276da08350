/*
 * Provides typed access to the inflated or bound activity_blank_layout view tree. The overloads
 * without a binding component fill in DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated overloads. Those hand the layout id to ViewDataBinding and cast the result to this
 * type. The class declares no views or variables of its own, so callers get only what
 * ViewDataBinding itself offers, such as the root view.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;

public abstract class BlankActivityBinding extends ViewDataBinding {

	/**
	 * Forwards all three arguments unchanged; _localFieldCount is the number of observable fields
	 * a subclass tracks.
	 */
	protected BlankActivityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	public static BlankActivityBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());

	}

	@Deprecated
	public static BlankActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		return (BlankActivityBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.activity_blank_layout);

	}

	@NonNull
	public static BlankActivityBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());

	}

	@NonNull
	public static BlankActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());

	}

	@Deprecated
	@NonNull
	public static BlankActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
		return (BlankActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_blank_layout, parent, attachToParent, bindingComponent);

	}

	@Deprecated
	@NonNull
	public static BlankActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		// A null parent and false mean the view is created detached, with no layout params taken
		// from a parent.
		return (BlankActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_blank_layout, null, false, bindingComponent);

	}

}
