/*
 * Binds a prompt layout's views and sends clicks on two of its text views to a DeviceListFragment.
 * The constructor maps six views from the root, creates two click callbacks and marks everything
 * dirty. executeBindings then attaches the callbacks on a full rebind, and onClick passes each tap
 * to whichever fragment is set at that moment. mDirtyFlags is the shared state: bit 0x1 records a
 * fragment change and bit 0x2 a full rebind.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.generated.callback.ViewClickCallback;
import com.torrelia.care.viewer.main.DeviceListFragment;

public class DeleteGroupPromptBindingImpl extends DeleteGroupPromptBinding implements ViewClickCallback.ClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1 (every bit set), so hasPendingBindings reports true before the first pass has
     * run.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    static {
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.line, 5);
    }

    public DeleteGroupPromptBindingImpl(@Nullable DataBindingComponent component,
                                  @NonNull View root) {
        // 6 is the size of the bindings array: the root at index 0 plus the five views passed to
        // the superclass.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    private DeleteGroupPromptBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root,
                0
                , (android.widget.TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (android.view.View) bindings[5]
                , (TextView) bindings[3]
        );
        this.confirmText.setTag(null);
        this.messageText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The numbers 1 and 2 come back to onClick as sourceId and identify which listener fired.
        mCallback1 = new ViewClickCallback(this, 1);
        mCallback2 = new ViewClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment: the full-rebind bit replaces any pending fragment bit, because a
            // full pass covers it.
            mDirtyFlags = 2;
        }
        requestRebind();
        return;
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
        boolean variableSet = true;
        // 3 is the fragment's variable id. Any other id changes nothing and returns false.
        if (3 == variableId) {
            setFragment((DeviceListFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable DeviceListFragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            // Bit 0x1 alters no view in executeBindings. A new fragment takes effect only because
            // onClick reads the field when a tap arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind. They read fragment at click time, so
        // replacing the fragment needs no new pass.
        if ((dirtyFlags & 0x2L) != 0) {
            this.confirmText.setOnClickListener(mCallback2);
            this.messageText.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // Read once into a local, so the null check and the call both use the same reference even
        // if setFragment runs in between.
        DeviceListFragment fragment = this.fragment;

        // Both source ids act the same way: the tapped view goes to fragment.onClick, and the tap
        // is dropped while no fragment is set.
        switch(sourceId) {
            case 1: {
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
