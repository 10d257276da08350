/*
 * Concrete binding for the help and feedback screen: the constructor maps four view slots, creates
 * one click callback per row and invalidates so the first pass attaches them. Both callbacks
 * report to _internalCallbackOnClick with their source id, which forwards the clicked view to the
 * current fragment. No observable fields are registered, so only setFeedback and invalidateAll set
 * bits.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.feedback.fragment.HelpAndFeedbackFragment;
import com.torrelia.care.viewer.generated.callback.ViewClickCallback;

public class HelpAndFeedbackFragmentBindingImpl extends HelpAndFeedbackFragmentBinding implements ViewClickCallback.ClickListener {

    /**
     * No included layouts; only the divider is found by id, in slot 3, while the rows in slots 1
     * and 2 carry tags in the layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.line1, 3);
    }
    @NonNull
    private final ConstraintLayout mRoot;
    /**
     * Source id 2, attached to the second row.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Source id 1, attached to the first row.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Bit 1 is the fragment, bit 2 a full invalidate; it starts with every bit set.
     */
    private long mDirtyFlags = -1L;

    public HelpAndFeedbackFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HelpAndFeedbackFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[2]
            );
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // Clears the binding tags on the rows once they are mapped.
        this.firstItemLayout.setTag(null);
        this.secondItemLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ViewClickCallback(this, 2);
        mCallback1 = new ViewClickCallback(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 38 is the only variable; any other id returns false.
        if (38 == variableId) {
            setFeedback((HelpAndFeedbackFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeedback(@Nullable HelpAndFeedbackFragment Feedback) {
        this.mFeedback = Feedback;
        synchronized(this) {
            // Bit 1 is not tested in executeBindings, yet the change takes effect at once because
            // the click handler reads mFeedback when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 2 attaches the listeners, so this happens on the first pass (every bit set at
        // start) and after each invalidateAll, not when the fragment changes.
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstItemLayout.setOnClickListener(mCallback1);
            this.secondItemLayout.setOnClickListener(mCallback2);
        }
    }

    /**
     * Both cases pass the clicked view to the same onClick, so the fragment tells the rows apart
     * by that view; a null fragment drops the click. mFeedback is copied to a local so the check
     * and the call see the same value.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
        case 1: {
            HelpAndFeedbackFragment feedback = mFeedback;
            if (feedback != null) {
                feedback.onClick(callbackArg_0);
            }
            break;
        }
        case 2: {
            HelpAndFeedbackFragment feedback = mFeedback;
            if (feedback != null) {
                feedback.onClick(callbackArg_0);
            }
            break;
        }
        default: {
        }
        }
    }
}
