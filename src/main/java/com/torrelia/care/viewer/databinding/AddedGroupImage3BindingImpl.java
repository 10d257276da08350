/*
 * Keeps three views in step with a DeviceVideoStatus. A container is shown only when deviceStatus
 * is true, an image is shown only when numVisisble is true, and the AddedImagView background takes
 * one of two colors chosen by numVisisble. setStatus stores the value, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings later takes the bits under
 * the object lock and, when either bit is set, writes all three views from a single read of
 * status.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrelia.care.viewer.R;

public class AddedGroupImage3BindingImpl extends AddedGroupImage3Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null because the layout includes no other binding and every view is located by
        // its binding tag rather than by a plain id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public AddedGroupImage3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 4-slot array indexed by tag: slot 0 is the root ConstraintLayout,
        // 1 the AddedImagView, 2 the LinearLayout container and 3 the plain ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AddedGroupImage3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.torrelia.grouping.view.AddedImagView) bindings[1]
            );
        this.container.setTag(null);
        this.view.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView2.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[3];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces a first bind, so the views show the null-status state until setStatus is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning is enough here because executeBindings treats either low bit as a
                // reason to recompute everything.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 4 is the status variable. Any other id returns false, so the caller can tell that
        // this layout has no such variable, and a value of the wrong type fails on the cast.
        if (4 == variableId) {
            setStatus((com.torrelia.grouping.data.entity.DeviceVideoStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatus(@Nullable com.torrelia.grouping.data.entity.DeviceVideoStatus Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on the bindable property are told first; the view update itself waits for the
        // scheduled rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and there is nothing
        // to react to.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int androidxDatabindingViewDataBindingSafeUnboxStatusNumVisisbleViewVISIBLEViewGONE = 0;
        int viewViewAndroidColorColor334343ViewViewAndroidColorColorEae8e8 = 0;
        int statusNumVisisbleViewColorColor334343ViewColorColorEae8e8 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxStatusDeviceStatusViewVISIBLEViewGONE = 0;
        boolean statusNumVisisble = false;
        boolean statusDeviceStatus = false;

        synchronized(this) {
            // The flags are read and zeroed together under the lock. A setStatus that arrives
            // mid-bind sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torrelia.grouping.data.entity.DeviceVideoStatus status = mStatus;
        if ((dirtyFlags & 0x3L) != 0) {

                // A null status leaves both booleans false: the container and the image become
                // GONE and the background uses color_eae8e8.
                if (status != null) {
                    // read status.numVisisble
                    statusNumVisisble = status.isNumVisisble();
                    // read status.deviceStatus
                    statusDeviceStatus = status.isDeviceStatus();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // These higher bits only record the chosen branch in the local copy; the view
                // writes below are gated by 0x3 alone.
                if(statusNumVisisble) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(statusDeviceStatus) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read status.numVisisble ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxStatusNumVisisbleViewVISIBLEViewGONE = ((statusNumVisisble) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read @color/color_334343 : @color/color_eae8e8
                viewViewAndroidColorColor334343ViewViewAndroidColorColorEae8e8 = (statusNumVisisble) ? (R.color.color_334343) : (R.color.color_eae8e8);
                // read status.deviceStatus ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxStatusDeviceStatusViewVISIBLEViewGONE = ((statusDeviceStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read getColorFromResource(view, @color/color_334343 : @color/color_eae8e8)
                statusNumVisisbleViewColorColor334343ViewColorColorEae8e8 = androidx.databinding.ViewDataBinding.getColorFromResource(this.view, viewViewAndroidColorColor334343ViewViewAndroidColorColorEae8e8);
        }

        // Example: numVisisble true and deviceStatus false give a GONE container, a VISIBLE image
        // and a color_334343 background.
        if ((dirtyFlags & 0x3L) != 0) {

                this.container.setVisibility(androidxDatabindingViewDataBindingSafeUnboxStatusDeviceStatusViewVISIBLEViewGONE);
                // The color id was resolved through the view's context, and the resulting int is
                // wrapped in a ColorDrawable before it becomes the background.
                ViewBindingAdapter.setBackground(this.view, Converters.convertColorToDrawable(statusNumVisisbleViewColorColor334343ViewColorColorEae8e8));
            this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxStatusNumVisisbleViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): status
        flag 1 (0x2L): null
    flag mapping end*/
}
