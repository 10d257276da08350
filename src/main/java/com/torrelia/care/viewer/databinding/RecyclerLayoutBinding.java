/*
 * Concrete binding for a layout whose root ConstraintLayout holds one RecyclerView, which is
 * passed to SendLogFragmentBinding as its only view. With no variables or observable fields, the
 * binding keeps only a dirty flag that invalidateAll sets and executeBindings clears, and
 * setVariable reports true for any id.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torrelia.care.viewer.R;

public class RecyclerLayoutBinding extends SendLogFragmentBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;


	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.recycler_view, 1);
	}

	private long mDirtyFlags;
	@NonNull
	private final ConstraintLayout rootLayout;

	public RecyclerLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		// Two slots: 0 for the root and 1 for recycler_view from sViewsWithIds.
		this(bindingComponent, view, mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));

	}

	private RecyclerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (RecyclerView) bindings[1]
		);
		// Every bit is set at first; invalidateAll below narrows the flag to 1 and requests a
		// rebind before the constructor returns.
		this.mDirtyFlags = -1L;
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);

		setRootTag(root);
		invalidateAll();

	}


	@Override
	protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
		boolean variableSet = false;

		return variableSet;

	}



	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0L) {
				return true;

			}
		}
		return false;
	}





	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 1L;
		}
		requestRebind();
	}



	@Override
	protected void executeBindings() {
		synchronized (this) {
			// Nothing is bound to views here; clearing the flag makes hasPendingBindings return
			// false.
			this.mDirtyFlags = 0L;
		}
	}
	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = true;


		return variableSet;
	}

}
