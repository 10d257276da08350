/*
 * Declares the typed view fields and bindable variables for four_video_layout, to be filled by a
 * concrete subclass. The subclass passes the thirteen views to the protected constructor. It also
 * implements setViewModel and setUiHelper, which decide how the BindingHelper and TwoVideoUiHelp
 * values reach those views, while the getters only return the stored fields. Static bind and
 * inflate methods resolve the layout through ViewDataBinding and cast the result to this type,
 * using the default binding component when none is given.
 */
package com.torrelia.care.viewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.grouping.uihelp.TwoVideoUiHelp;
import a3.BindingHelper;

public abstract class FourVideoBinding extends ViewDataBinding {

	@NonNull
	public final LinearLayout linearLayout1;
	@NonNull
	public final LinearLayout linearLayout2;
	@NonNull
	public final ImageView imageView1;
	@NonNull
	public final TextView textView1;
	@NonNull
	public final ProgressBar progressBar1;
	@NonNull
	public final ImageView imageView2;
	@NonNull
	public final RelativeLayout relativeLayout1;
	@NonNull
	public final LinearLayout linearLayout3;
	@NonNull
	public final ImageView imageView3;
	@NonNull
	public final RelativeLayout relativeLayout2;
	@NonNull
	public final TextView textView2;
	@NonNull
	public final ProgressBar progressBar2;
	@NonNull
	public final RelativeLayout relativeLayout3;
	/**
	 * This class never assigns it, so it holds whatever a subclass last stored; getViewModel
	 * returns it as is, null included.
	 */
	@Bindable
	protected BindingHelper mViewModel;
	/**
	 * Read by getUiHelper; like mViewModel, it is assigned only outside this class.
	 */
	@Bindable
	protected TwoVideoUiHelp mUiHelper;

	/**
	 * Each view lands in the field of the same name, so a subclass must pass them in exactly this
	 * order. Swapping two views of the same type would still compile but bind the wrong widget.
	 */
	protected FourVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
			, LinearLayout linearLayout1, LinearLayout linearLayout2, ImageView imageView1, TextView textView1, ProgressBar progressBar1, ImageView imageView2, RelativeLayout relativeLayout1, LinearLayout linearLayout3, ImageView imageView3, RelativeLayout relativeLayout2, TextView textView2, ProgressBar progressBar2, RelativeLayout relativeLayout3) {
		super(_bindingComponent, _root, _localFieldCount);
		this.linearLayout1 = linearLayout1;
		this.linearLayout2 = linearLayout2;
		this.imageView1 = imageView1;
		this.textView1 = textView1;
		this.progressBar1 = progressBar1;
		this.imageView2 = imageView2;
		this.relativeLayout1 = relativeLayout1;
		this.linearLayout3 = linearLayout3;
		this.imageView3 = imageView3;
		this.relativeLayout2 = relativeLayout2;
		this.textView2 = textView2;
		this.progressBar2 = progressBar2;
		this.relativeLayout3 = relativeLayout3;
	}

	public static FourVideoBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());

	}

	@Deprecated
	public static FourVideoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		// Looks up the binding by the four_video_layout id and casts it to this type.
		return (FourVideoBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.four_video_layout);

	}

	@NonNull
	public static FourVideoBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());

	}

	@NonNull
	public static FourVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());

	}

	@Deprecated
	@NonNull
	public static FourVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
		return (FourVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.four_video_layout, parent, attachToParent, bindingComponent);

	}

	@Deprecated
	@NonNull
	public static FourVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		// A null parent and false give a detached view tree with no parent layout params.
		return (FourVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.four_video_layout, null, false, bindingComponent);

	}

	@Nullable
	public BindingHelper getViewModel() {
		return mViewModel;

	}

	public abstract void setViewModel(@Nullable BindingHelper viewModel);

	@Nullable
	public TwoVideoUiHelp getUiHelper() {
		return mUiHelper;

	}

	public abstract void setUiHelper(@Nullable TwoVideoUiHelp uiHelper);

}
