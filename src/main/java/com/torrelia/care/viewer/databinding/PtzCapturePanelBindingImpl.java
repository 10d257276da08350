/*
 * Attaches one click handler to the ivMessageBottom image of the media control panel and forwards
 * its clicks, with the current label string, to a GroupingViewModel. setCallback and setLabel only
 * store values and set dirty bits, and the listener is attached on the full pass that
 * invalidateAll schedules. Because _internalCallbackOnClick reads mCallback and mLabel when the
 * tap happens, a later setCallback or setLabel changes what the next click delivers without
 * rebinding.
 */
package com.torrelia.care.viewer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;

public class PtzCapturePanelBindingImpl extends LiveVideoBottomMediaCtrlPanelBinding implements com.torrelia.care.viewer.generated.callback.ViewClickCallback.ClickListener {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The capture and record views are located by id into slots 2 to 5; slot 1
        // (ivMessageBottom) and slot 0 (the root bottomLayout) come from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.capture_rl, 2);
        sViewsWithIds.put(R.id.capture_img, 3);
        sViewsWithIds.put(R.id.record_video_rl, 4);
        sViewsWithIds.put(R.id.record_video_img, 5);
    }
    private long mDirtyFlags = -1L;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback17;

    public PtzCapturePanelBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PtzCapturePanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.ivMessageBottom.setTag(null);
        this.bottomLayout.setTag(null);
        setRootTag(root);
        // _internalCallbackOnClick ignores source id 1, since this is the only callback here.
        mCallback17 = new com.torrelia.care.viewer.generated.callback.ViewClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 is the callback, 0x2 the label and 0x4 a full refresh; only 0x4 leads
                // to view work in executeBindings.
                mDirtyFlags = 0x4L;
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
        // Ids 45 and 14 match those reported by setCallback and setLabel; any other id returns
        // false.
        if (45 == variableId) {
            setCallback((com.torrelia.grouping.ui.GroupingViewModel) variable);
        }
        else if (14 == variableId) {
            setLabel((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallback(@androidx.annotation.Nullable com.torrelia.grouping.ui.GroupingViewModel Callback) {
        // mCallback and mLabel are inherited fields, and only clicks read them, so storing them
        // here needs no view update.
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setLabel(@androidx.annotation.Nullable java.lang.String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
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
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivMessageBottom.setOnClickListener(mCallback17);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // callback != null
        boolean callbackCallbackJavaLangObjectNull = false;
        // label
        java.lang.String label = mLabel;
        // callback
        com.torrelia.grouping.ui.GroupingViewModel callback = mCallback;



        // A null callback drops the tap, while a null label is passed through as is. Example:
        // after setLabel("A") and setCallback(vm), a tap calls vm.onViewClick(ivMessageBottom,
        // "A").
        callbackCallbackJavaLangObjectNull = (callback) != (null);
        if (callbackCallbackJavaLangObjectNull) {




            callback.onViewClick(callbackArg_0, label);
        }
    }
}
