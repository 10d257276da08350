/*
 * Concrete binding for the delete-account screen: it maps the inflated views into a three-slot
 * array, wires both buttons to click callbacks and forwards each click to the activity held in the
 * base class. Two dirty bits track pending work: setActivity raises 0x1 and invalidateAll sets
 * 0x2. executeBindings attaches the listeners only when 0x2 is set, because the activity is looked
 * up at click time rather than bound into the views.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Implementing ClickListener lets each ViewClickCallback call back into onClick with its own
 * callback id.
 */
public class DeleteAccountActivityBindingImpl extends DeleteAccountActivityBinding implements com.torrelia.care.viewer.generated.callback.ViewClickCallback.ClickListener {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback1;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DeleteAccountActivityBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills 3 slots; as the casts below show, slot 0 is the root ConstraintLayout,
        // slot 1 the cancel button and slot 2 the confirm button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DeleteAccountActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        // Tags are cleared once the views are mapped, and setRootTag then marks the root with this
        // binding.
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.torrelia.care.viewer.generated.callback.ViewClickCallback(this, 1);
        mCallback2 = new com.torrelia.care.viewer.generated.callback.ViewClickCallback(this, 2);
        // Queues the first bind so the listeners get attached; this replaces the -1L initial dirty
        // value with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; nothing is lost because
                // executeBindings does nothing for 0x1 alone.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 38 is accepted, the same id setActivity passes to notifyPropertyChanged; any
        // other id returns false and changes nothing.
        if (38 == variableId) {
            setActivity((com.torrelia.care.viewer.user.DeleteAccountActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@androidx.annotation.Nullable com.torrelia.care.viewer.user.DeleteAccountActivity activity) {
        this.activity = activity;
        synchronized(this) {
            // Raising 0x1 leads to a bind pass that finds 0x2 clear and sets nothing; the new
            // activity takes effect on the next click because onClick reads the field then.
            dirtyFlags |= 0x1L;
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
        // Copying and clearing under the lock keeps any flag raised during this pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // set listeners
            this.cancelButton.setOnClickListener(mCallback1);
            this.confirmButton.setOnClickListener(mCallback2);
        }
    }

    /**
     * Both cases behave the same: the field is read once into a local so a concurrent setActivity
     * cannot change it between the null check and the call, then the clicked view goes to
     * activity.onClick, which must tell the two buttons apart. With a null activity the click does
     * nothing.
     */
    @Override
    public final void onClick(int callbackId, android.view.View callbackArg_0) {
        switch(callbackId) {
            case 1: {
                // localize variables for thread safety
                com.torrelia.care.viewer.user.DeleteAccountActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNotNull = false;

                activityJavaLangObjectNotNull = (activity) != (null);
                if (activityJavaLangObjectNotNull) {
                    activity.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.torrelia.care.viewer.user.DeleteAccountActivity activity = this.activity;
                // activity != null
                boolean activityJavaLangObjectNotNull = false;

                activityJavaLangObjectNotNull = (activity) != (null);
                if (activityJavaLangObjectNotNull) {
                    activity.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
