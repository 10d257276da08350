/*
 * Declares the views and bindable variables for one row of send_log_item_layout: three text views,
 * a check box, a status RelativeLayout and the row's ConstraintLayout. A concrete subclass passes
 * those six views to the protected constructor. It also implements setLogModel and
 * setFeedbackHandler, which decide how a FeedbackItem and the SendLogFragment reach the views,
 * while the getters only return the stored fields. Static bind and inflate overloads resolve
 * send_log_item_layout through ViewDataBinding, using the default binding component when none is
 * passed.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.feedback.fragment.SendLogFragment;
import feedbackmodel.FeedbackItem;

public abstract class SendLogItemBinding extends ViewDataBinding {

	@NonNull
	public final TextView logVersionTv;
	@NonNull
	public final ConstraintLayout constraintLayout;
	@NonNull
	public final TextView logNameTv;
	@NonNull
	public final CheckBox selectCb;
	@NonNull
	public final RelativeLayout status;
	@NonNull
	public final TextView logTypeTv;
	/**
	 * This class assigns it nowhere, so it holds whatever a subclass setter last stored;
	 * getFeedbackHandler returns it as is.
	 */
	@Bindable
	protected SendLogFragment feedbackHandler;
	@Bindable
	protected FeedbackItem logModel;

	/**
	 * Views are assigned by position, so a subclass must pass them in this order. The three
	 * TextViews share a type, so a swap among them would still compile.
	 */
	protected SendLogItemBinding(Object _bindingComponent, View _root, int _localFieldCount
			, TextView logVersionTv, ConstraintLayout constraintLayout, TextView logNameTv, CheckBox selectCb, RelativeLayout status, TextView logTypeTv) {
		super(_bindingComponent, _root, _localFieldCount);
		this.logVersionTv = logVersionTv;
		this.constraintLayout = constraintLayout;
		this.logNameTv = logNameTv;
		this.selectCb = selectCb;
		this.status = status;
		this.logTypeTv = logTypeTv;
	}

	public static SendLogItemBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());

	}

	@Deprecated
	public static SendLogItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		return (SendLogItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.send_log_item_layout);

	}

	@NonNull
	public static SendLogItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());

	}

	@NonNull
	public static SendLogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());

	}

	@Nullable
	public FeedbackItem getLogModel() {
		return logModel;

	}

	public abstract void setLogModel(@Nullable FeedbackItem logModel);

	@Deprecated
	@NonNull
	public static SendLogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
		// Same lookup as the other overloads but with a caller-chosen component; the result is
		// cast to this type.
		return (SendLogItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.send_log_item_layout, parent, attachToParent, bindingComponent);

	}

	@Nullable
	public SendLogFragment getFeedbackHandler() {
		return feedbackHandler;

	}

	public abstract void setFeedbackHandler(@Nullable SendLogFragment feedbackHandler);

	@Deprecated
	@NonNull
	public static SendLogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		return (SendLogItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.send_log_item_layout, null, false, bindingComponent);

	}

}
