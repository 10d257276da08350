/*
 * Binds a layout whose only bound view is its root ConstraintLayout, with no variables and no
 * observed fields, so a binding pass only clears the pending flag.
 */
package com.torrelia.care.viewer.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SimpleItemBinding extends BlankActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null; sViewsWithIds = null;
    }

    public SimpleItemBinding(
            @Nullable
            androidx.databinding.DataBindingComponent bindingComponent,
            @androidx.annotation.NonNull android.view.View root) {
        // One slot, index 0, which the private constructor takes as the root.
        this(bindingComponent,
             root,
             mapBindings(bindingComponent,
                         root,
                         1,
                         sIncludes,
                         sViewsWithIds));
    }
    private SimpleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_, java.lang.Object[] bindings_) {
        // 0 observable slots, since nothing here is ever registered.
        super(bindingComponent, root_, 0);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings_[0];
        this.mboundView0.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used; it keeps hasPendingBindings true until executeBindings
            // runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and ignores the value, returning true even for unknown variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, clearing the flag is the whole pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
