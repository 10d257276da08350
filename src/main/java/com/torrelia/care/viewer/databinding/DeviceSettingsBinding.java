/*
 * Concrete binding for the device settings screen that finds 36 identified views plus the root in
 * one pass and hands them to ActivityAddedDeviceBinding. mapBindings fills an array by slot, using
 * sViewsWithIds to turn each view id into its slot, and slot 0 is the root. The layout declares no
 * variables or observable fields, so the binding only cycles its dirty flag. invalidateAll sets
 * the flag and schedules a rebind, and executeBindings clears it without touching any view.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.view.UnderlineTextView;
import com.torrelia.care.viewer.R;

public class DeviceSettingsBinding extends ActivityAddedDeviceBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		// Slot numbers are positions in the bindings array read by the private constructor; a new
		// id needs a free slot below the size passed to mapBindings.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.add_config_title_cl, 1);
		sViewsWithIds.put(R.id.back_layout, 2);
		sViewsWithIds.put(R.id.back_iv, 3);
		sViewsWithIds.put(R.id.back_tv, 4);
		sViewsWithIds.put(R.id.option_layout, 5);
		sViewsWithIds.put(R.id.option_iv, 6);
		sViewsWithIds.put(R.id.option_tv, 7);
		sViewsWithIds.put(R.id.title, 8);
		sViewsWithIds.put(R.id.device_used_look_house, 9);
		sViewsWithIds.put(R.id.add_device_motion_detect_prompt, 10);
		sViewsWithIds.put(R.id.motion_cl, 11);
		sViewsWithIds.put(R.id.motion_detect_layout, 12);
		sViewsWithIds.put(R.id.motion_detect_switch, 13);
		sViewsWithIds.put(R.id.motion_detect_instructions, 14);
		sViewsWithIds.put(R.id.alarm_time_layout, 15);
		sViewsWithIds.put(R.id.time_tv, 16);
		sViewsWithIds.put(R.id.week_tv, 17);
		sViewsWithIds.put(R.id.right_arrow_img, 18);
		sViewsWithIds.put(R.id.alarm_time_prompt_tv, 19);
		sViewsWithIds.put(R.id.cloud_cl, 20);
		sViewsWithIds.put(R.id.cloud_storage_layout_bg, 21);
		sViewsWithIds.put(R.id.storage_type_tv, 22);
		sViewsWithIds.put(R.id.open_cloud_lookback_tv, 23);
		sViewsWithIds.put(R.id.open_cloud_lookback, 24);
		sViewsWithIds.put(R.id.line1, 25);
		sViewsWithIds.put(R.id.open_cloud_lookback_prompt1_tv, 26);
		sViewsWithIds.put(R.id.open_cloud_lookback_prompt2_tv, 27);
		sViewsWithIds.put(R.id.open_cloud_lookback_prompt3_tv, 28);
		sViewsWithIds.put(R.id.what_is_cloud_playback_acb, 29);
		sViewsWithIds.put(R.id.line2, 30);
		sViewsWithIds.put(R.id.bottom_cl, 31);
		sViewsWithIds.put(R.id.line4, 32);
		sViewsWithIds.put(R.id.save_setting_btn, 33);
		sViewsWithIds.put(R.id.appreciation_service_agreement_tv, 34);
		sViewsWithIds.put(R.id.not_support_motion_and_cloud, 35);
		sViewsWithIds.put(R.id.goto_main_but, 36);
	}

	private long mDirtyFlags;
	@NonNull
	private final ConstraintLayout rootLayout;

	public DeviceSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		// 37 is the array size: slot 0 for the root and slots 1 to 36 from sViewsWithIds.
		this(bindingComponent, view, mapBindings(bindingComponent, view, 37, sIncludes, sViewsWithIds));

	}

	private DeviceSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the superclass constructor's parameter order, not slot order, so the
		// second argument is slot 10 and the third is slot 15. Moving a view to another slot means
		// changing both its map entry and its cast here. The 0 is the number of observable local
		// fields.
		super(bindingComponent, root, 0
				, (RelativeLayout) bindings[1]
				, (AppCompatTextView) bindings[10]
				, (RelativeLayout) bindings[15]
				, (AppCompatTextView) bindings[19]
				, (UnderlineTextView) bindings[34]
				, (ImageView) bindings[3]
				, (LinearLayout) bindings[2]
				, (TextView) bindings[4]
				, (ConstraintLayout) bindings[31]
				, (ConstraintLayout) bindings[20]
				, (View) bindings[21]
				, (AppCompatTextView) bindings[9]
				, (AppCompatButton) bindings[36]
				, (View) bindings[25]
				, (View) bindings[30]
				, (View) bindings[32]
				, (ConstraintLayout) bindings[11]
				, (AppCompatTextView) bindings[14]
				, (RelativeLayout) bindings[12]
				, (SwitchCompat) bindings[13]
				, (LinearLayoutCompat) bindings[35]
				, (RadioButton) bindings[24]
				, (AppCompatTextView) bindings[26]
				, (AppCompatTextView) bindings[27]
				, (AppCompatTextView) bindings[28]
				, (AppCompatTextView) bindings[23]
				, (ImageView) bindings[6]
				, (LinearLayout) bindings[5]
				, (TextView) bindings[7]
				, (AppCompatImageView) bindings[18]
				, (AppCompatButton) bindings[33]
				, (AppCompatTextView) bindings[22]
				, (AppCompatTextView) bindings[16]
				, (TextView) bindings[8]
				, (AppCompatTextView) bindings[17]
				, (AppCompatButton) bindings[29]
		);
		// -1 sets every bit. invalidateAll() below replaces it with 1 before the constructor returns.
		this.mDirtyFlags = -1L;
		this.rootLayout = (ConstraintLayout) bindings[0];
		// Clears any tag on the root view before setRootTag attaches this binding to root.
		this.rootLayout.setTag(null);

		setRootTag(root);
		invalidateAll();

	}



	@Override
	protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
		// No observable fields are registered, so every change report is ignored and false is
		// returned.
		boolean variableSet = false;

		return variableSet;

	}



	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// True from construction, or from any invalidateAll call, until the next
			// executeBindings; the read takes the same lock that guards every write of the flag.
			if (this.mDirtyFlags != 0L) {
				return true;

			}
		}
		return false;
	}




	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Only bit 1 is used, because there are no variables with dirty bits of their own.
			this.mDirtyFlags = 1L;
		}
		// Asks ViewDataBinding to schedule executeBindings, which clears the flag.
		requestRebind();
	}



	@Override
	protected void executeBindings() {
		synchronized (this) {
			// After this, hasPendingBindings() returns false until invalidateAll() is called again.
			this.mDirtyFlags = 0L;
		}
	}
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Returns true for every variableId while storing nothing, because this class has no
		// variable fields.
		boolean variableSet = true;


		return variableSet;
	}

}
