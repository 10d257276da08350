/*
 * Binds a DeviceVideoStatus to a small status layout. The container is shown only when the
 * status's deviceStatus flag is set, the status icon only when numVisisble is set, and the added
 * image is filled with one of two colour resources chosen by numVisisble. setStatus or
 * invalidateAll sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the same lock and pushes the computed values into the views that the
 * constructor captured.
 */
package com.torrelia.care.viewer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;

public class DeviceStatusBindingImpl extends AddedGroupImage4Binding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        includes = null;
        viewsWithIds = null;
    }
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    private final android.widget.ImageView statusIcon;

    public DeviceStatusBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills four slots: 0 is the root ConstraintLayout, 1 the added image, 2 the
        // container and 3 the status icon, matching the casts in the private constructor; with
        // both lookup tables null, each slot comes from a binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private DeviceStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.torrelia.grouping.view.AddedImagView) bindings[1]
            );
        this.container.setTag(null);
        this.addedImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusIcon = (android.widget.ImageView) bindings[3];
        this.statusIcon.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer of -1 has already run by this point, so invalidateAll
        // replaces it with 0x2 and the first pass applies every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; executeBindings tests 0x3, so this bit alone
                // triggers a pass, which with a null status hides both the container and the icon.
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
        // Only id 4, the id setStatus reports through notifyPropertyChanged, is accepted; any
        // other id leaves the binding untouched and returns false.
        if (4 == variableId) {
            setStatus((com.torrelia.grouping.data.entity.DeviceVideoStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatus(@androidx.annotation.Nullable com.torrelia.grouping.data.entity.DeviceVideoStatus Status) {
        this.mStatus = Status;
        synchronized(this) {
            // Bit 0x1 marks the status as changed; it is ORed in so that a pending full refresh is
            // kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor gets 0 observed fields, so a change inside the DeviceVideoStatus
        // object reaches the views only after setStatus or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setStatus that arrives during
            // this pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int statusNumVisisbleViewVISIBLEViewGONE = 0;
        int statusNumVisisbleAddedImageAndroidColorColor334343AddedImageAndroidColorColorEae8e8 = 0;
        boolean statusNumVisisble = false;
        int statusDeviceStatusViewVISIBLEViewGONE = 0;
        boolean statusDeviceStatus = false;
        com.torrelia.grouping.data.entity.DeviceVideoStatus status = mStatus;

        if ((dirtyFlags & 0x3L) != 0) {



                // read status != null ? status.numVisisble : false
                statusNumVisisble = ((status) != (null)) ? (status.isNumVisisble()) : false;
                // read status != null ? status.deviceStatus : false
                statusDeviceStatus = ((status) != (null)) ? (status.isDeviceStatus()) : false;
            if((dirtyFlags & 0x3L) != 0) {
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
                statusNumVisisbleViewVISIBLEViewGONE = ((statusNumVisisble) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read status.numVisisble ? @color/color_334343 : @color/color_eae8e8
                statusNumVisisbleAddedImageAndroidColorColor334343AddedImageAndroidColorColorEae8e8 = ((statusNumVisisble) ? (ViewDataBinding.getColorFromResource(addedImage, R.color.color_334343)) : (ViewDataBinding.getColorFromResource(addedImage, R.color.color_eae8e8)));
                // read status.deviceStatus ? View.VISIBLE : View.GONE
                statusDeviceStatusViewVISIBLEViewGONE = ((statusDeviceStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: numVisisble true and deviceStatus false give container GONE, statusIcon VISIBLE
        // and a color_334343 drawable; a null status gives both views GONE and color_eae8e8.
        if ((dirtyFlags & 0x3L) != 0) {




                this.container.setVisibility(statusDeviceStatusViewVISIBLEViewGONE);
                // The resolved colour int is wrapped into a Drawable by convertColorToDrawable,
                // because setImageDrawable takes a Drawable rather than a colour.
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.addedImage, androidx.databinding.adapters.Converters.convertColorToDrawable(statusNumVisisbleAddedImageAndroidColorColor334343AddedImageAndroidColorColorEae8e8));
                this.statusIcon.setVisibility(statusNumVisisbleViewVISIBLEViewGONE);
        }
    }
    private  long mDirtyFlags = -1L;
}
