/*
 * Wires the cancel and confirm texts of the phone-number dialog to the current UserFragment. The
 * constructor locates the views, creates one click callback per text with source ids 1 and 2, and
 * requests a full pass; executeBindings attaches the listeners only on that pass. Clicks come back
 * through _internalCallbackOnClick, which reads mViewModel when the tap happens, so replacing the
 * view model needs no listener rebinding.
 */
package com.torrelia.care.viewer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;

public class PhoneNumberDialogBindingImpl extends PhoneNumberDialogBinding implements com.torrelia.care.viewer.generated.callback.ViewClickCallback.ClickListener {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // title, content and line are found by view id into slots 3 to 5, while cancel (1),
        // confirm (2) and the root (0) come from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.content, 4);
        sViewsWithIds.put(R.id.line, 5);
    }
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback27;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback26;

    public PhoneNumberDialogBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PhoneNumberDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.cancelText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmText.setTag(null);
        setRootTag(root);
        // The second argument becomes the sourceId seen in _internalCallbackOnClick: mCallback27
        // (id 2) goes to confirmText and mCallback26 (id 1) to cancelText.
        mCallback27 = new com.torrelia.care.viewer.generated.callback.ViewClickCallback(this, 2);
        mCallback26 = new com.torrelia.care.viewer.generated.callback.ViewClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings acts on; the 0x1 that setViewModel sets on
                // its own yields a pass that changes no view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 matches the id setViewModel reports; any other id returns false.
        if (3 == variableId) {
            setViewModel((com.torrelia.care.viewer.main.UserFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.torrelia.care.viewer.main.UserFragment ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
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
        synchronized(this) {
            // The flags are swapped out under the lock, so a flag raised while binding schedules a
            // new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are set once per full refresh; they look up the view model on each click
        // rather than capturing it.
        if ((dirtyFlags & 0x2L) != 0) {

            this.cancelText.setOnClickListener(mCallback26);
            this.confirmText.setOnClickListener(mCallback27);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both cases call the same onClick with the tapped view, so UserFragment has to tell
        // cancel from confirm by that view; with a null view model the tap is ignored.
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean callbackCallbackJavaLangObjectNull = false;
                // viewModel
                com.torrelia.care.viewer.main.UserFragment viewModel = mViewModel;

                // mViewModel is copied to a local first, so the null check and the call see the
                // same object.
                callbackCallbackJavaLangObjectNull = (viewModel) != (null);
                if (callbackCallbackJavaLangObjectNull) {

                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean callbackCallbackJavaLangObjectNull = false;
                // viewModel
                com.torrelia.care.viewer.main.UserFragment viewModel = mViewModel;

                callbackCallbackJavaLangObjectNull = (viewModel) != (null);
                if (callbackCallbackJavaLangObjectNull) {

                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    private  long mDirtyFlags = -1L;
}
