/*
 * Concrete binding that finds the layout's four views by slot and, on each rebind, turns the two
 * booleans of a DeviceVideoStatus into visibilities and a background color. setStatus stores the
 * value, sets dirty bit 0x1 and requests a rebind; invalidateAll replaces the flags with 0x2 and
 * does the same. executeBindings takes and clears the flags under the object's lock, then writes
 * the views only when bit 0x1 or 0x2 was set. A null status counts as both flags false.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.torrelia.care.viewer.R;
import com.torrelia.grouping.data.entity.DeviceVideoStatus;
import com.torrelia.grouping.view.AddedImagView;

public class AddedGroupImage2BindingImpl extends AddedGroupImage2Binding {

    /**
     * With no included layouts and no id table, mapBindings finds each view through its binding
     * tag alone.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 marks a new status and 0x2 a full invalidation; the constructor's invalidateAll
     * narrows the initial all-ones value to 0x2.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView3;
    // dirty flag
    private long mDirtyFlags = -1;

    public AddedGroupImage2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root ConstraintLayout, 1 the AddedImagView, 2 the status
        // LinearLayout and 3 the plain ImageView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AddedGroupImage2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[2], (AddedImagView) bindings[1]);
        this.statusLayout.setTag(null);
        this.addedImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views show the null-status state until setStatus is
        // called.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 4 is the generated id of the status variable; any other id leaves the binding unchanged
        // and returns false.
        if (4 == variableId) {
            setStatus((DeviceVideoStatus) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStatus(@Nullable DeviceVideoStatus Status) {
        this.mStatus = Status;
        synchronized (this) {
            // Bits are set under the same lock executeBindings uses to read and clear them, so a
            // change made during a pass is kept for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
        // localize variables for thread safety
        // status
        DeviceVideoStatus status = mStatus;
        // status.numVisisble
        boolean statusNumVisisble = false;
        // status.deviceStatus
        boolean statusDeviceStatus = false;
        int statusDeviceStatusViewVisibleViewGONE = 0;
        int statusNumVisisbleImageViewColorColor = 0;
        int statusNumVisisbleViewVisibleViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            if (status != null) {
                // read status.numVisisble
                statusNumVisisble = status.isNumVisisble();
                // read status.deviceStatus
                statusDeviceStatus = status.isDeviceStatus();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (statusNumVisisble) {
                    dirtyFlags |= 0xa0L;
                } else {
                    dirtyFlags |= 0x50L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (statusDeviceStatus) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            statusDeviceStatusViewVisibleViewGONE = ((statusDeviceStatus) ? (View.VISIBLE) : (View.GONE));
            // Example: numVisisble true gives color_334343 for the background and makes the slot 3
            // image VISIBLE; false gives color_eae8e8 and GONE. Colors are resolved against
            // addedImage's resources.
            statusNumVisisbleImageViewColorColor = ((statusNumVisisble) ? (getColorFromResource(addedImage, R.color.color_334343)) : (getColorFromResource(addedImage, R.color.color_eae8e8)));
            statusNumVisisbleViewVisibleViewGONE = ((statusNumVisisble) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.statusLayout.setVisibility(statusDeviceStatusViewVisibleViewGONE);
            // The resolved color int becomes a ColorDrawable set as the image's background.
            ViewBindingAdapter.setBackground(this.addedImage, Converters.convertColorToDrawable(statusNumVisisbleImageViewColorColor));
            this.mboundView3.setVisibility(statusNumVisisbleViewVisibleViewGONE);
        }
    }
}
