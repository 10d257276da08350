/*
 * Concrete binding with the same logic as AddedGroupImage2BindingImpl, written for the superclass
 * AddedGroupImage1LayoutBinding, whose layoutRoot and imageView fields and mVideoStatus variable
 * it reads. The four views are found by slot through their binding tags. setVideoStatus stores the
 * value, marks bit 0x1 and requests a rebind, and invalidateAll replaces the flags with 0x2.
 * executeBindings applies the status to the views only when either bit was pending, treating a
 * null status as both flags false.
 */
package com.torrelia.care.viewer.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.torrelia.care.viewer.R;

public class AddedGroupImageBindingImpl extends AddedGroupImage1LayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @androidx.annotation.NonNull
    private final android.widget.ImageView mboundView3;

    public AddedGroupImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AddedGroupImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass constructor receives the LinearLayout in slot 2 and the AddedImagView in
        // slot 1; slot 0 is the root ConstraintLayout and slot 3 a plain ImageView held here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.torrelia.grouping.view.AddedImagView) bindings[1]
            );
        this.layoutRoot.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Runs before any variable is set, so the first pass renders a null status: status row
        // GONE, slot 3 image GONE, background color_eae8e8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so any pending 0x1 bit is folded into the full
                // invalidation.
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
        // 4 is the generated variable id for videoStatus; other ids return false without effect.
        if (4 == variableId) {
            setVideoStatus((com.torrelia.grouping.data.entity.DeviceVideoStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideoStatus(@Nullable com.torrelia.grouping.data.entity.DeviceVideoStatus VideoStatus) {
        this.mVideoStatus = VideoStatus;
        synchronized(this) {
            // Set under the lock that executeBindings holds while reading and clearing the flags.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding under id 4, then schedules executeBindings.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags together; a setter call after this point leaves a bit for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // videoStatus
        com.torrelia.grouping.data.entity.DeviceVideoStatus videoStatus = mVideoStatus;
        // videoStatus.numVisisble
        boolean videoStatusNumVisisble = false;
        // videoStatus.deviceStatus
        boolean videoStatusDeviceStatus = false;

        int videoStatusDeviceStatusViewVisibleViewGONE = 0;
        int videoStatusNumVisisbleImageViewColorColor = 0;
        int videoStatusNumVisisbleViewVisibleViewGONE = 0;

        // 0x3 covers both a new variable and a full invalidation; with neither, the views keep
        // their current state.
        if ((dirtyFlags & 0x3L) != 0) {



                if (videoStatus != null) {
                    // read videoStatus.numVisisble
                    videoStatusNumVisisble = videoStatus.isNumVisisble();
                    // read videoStatus.deviceStatus
                    videoStatusDeviceStatus = videoStatus.isDeviceStatus();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(videoStatusNumVisisble) {
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(videoStatusDeviceStatus) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // Example: deviceStatus true shows layoutRoot with VISIBLE, and false hides it with
            // GONE, which also removes it from layout.
            videoStatusDeviceStatusViewVisibleViewGONE = ((videoStatusDeviceStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Colors come from imageView's resources: color_334343 when numVisisble is true,
            // color_eae8e8 when false.
            videoStatusNumVisisbleImageViewColorColor = ((videoStatusNumVisisble) ? (getColorFromResource(imageView, R.color.color_334343)) : (getColorFromResource(imageView, R.color.color_eae8e8)));
            videoStatusNumVisisbleViewVisibleViewGONE = ((videoStatusNumVisisble) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.layoutRoot.setVisibility(videoStatusDeviceStatusViewVisibleViewGONE);
            ViewBindingAdapter.setBackground(this.imageView, Converters.convertColorToDrawable(videoStatusNumVisisbleImageViewColorColor));
            // The slot 3 image follows numVisisble: VISIBLE when true, GONE otherwise.
            this.mboundView3.setVisibility(videoStatusNumVisisbleViewVisibleViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
