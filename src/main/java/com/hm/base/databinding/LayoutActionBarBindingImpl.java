/*
 * Concrete binding for layout_action_bar with no variables or expressions; it only locates views.
 * The public constructor runs mapBindings over the root, filling a six-slot array with the root at
 * index 0 and the five id-bearing views at the indices set in viewsWithIds. It then passes them to
 * the parent in the parent's parameter order. invalidateAll sets the dirty flags and requests a
 * rebind, and executeBindings clears them with nothing else to apply.
 */
package com.hm.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hm.base.R;

public class LayoutActionBarBindingImpl extends LayoutActionBarBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // These indices are slots in the bindings array, not parameter positions. For example,
        // barIvBack sits in slot 3 but is passed as the parent's first view argument.
        viewsWithIds.put(R.id.barLayout, 1);
        viewsWithIds.put(R.id.barLayoutBack, 2);
        viewsWithIds.put(R.id.barIvBack, 3);
        viewsWithIds.put(R.id.barTvTitle, 4);
        viewsWithIds.put(R.id.barTvRight, 5);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with all bits set; invalidateAll in the constructor sets it to 1 until
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public LayoutActionBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five views listed in viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private LayoutActionBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (RelativeLayout) bindings[1]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once the lookup has used it. setRootTag then stores this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default:
                // Every variable id reaches the default branch and returns true; nothing is
                // stored.
                return true;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from the constructor's invalidateAll until executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // batch finished
    }
}
