/*
 * Binds one device row in a list from a ListDeviceBean: the name and state texts, the enabled
 * state of the status text and the checked state of the radio button. A tap on the root
 * ConstraintLayout is forwarded to the DeviceItemModel together with the bean and the row
 * position. Each setter stores its value, sets a dirty bit and requests a rebind. executeBindings
 * later snapshots and clears the bits and updates only the views whose bits are set. Position and
 * model are never drawn; onClick reads them from the fields at the moment of the tap.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.generated.callback.ViewClickCallback;

/**
 * Implements ViewClickCallback.ClickListener so the single callback built in the constructor can
 * route root taps back into onClick.
 */
public class DeviceItemBindingImpl extends AddedDeviceListItemBinding implements ViewClickCallback.ClickListener {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views with an id but no binding expression. The numbers are their slots in the
        // seven-entry array that mapBindings fills; slots 0 to 3 hold the tagged views (root,
        // radio, name, status).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.shared_device, 5);
        sViewsWithIds.put(R.id.select_subscrible, 6);
    }

    /**
     * Dirty bits: 0x1 position, 0x2 device, 0x4 deviceItem, 0x8 full rebind. The field starts with
     * every bit set, but invalidateAll in the constructor replaces it with 0x8 before any pass
     * runs.
     */
    private long mDirtyFlags = -1L;
    @androidx.annotation.NonNull
    private final ConstraintLayout mboundView0;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback;

    public DeviceItemBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the inflated tree and returns seven views indexed by their tag or by
        // sViewsWithIds. The private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DeviceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable variable is watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (com.makeramen.roundedimageview.RoundedImageView) bindings[4]
                , (android.widget.RadioButton) bindings[1]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[5]
        );
        // Clears the layout tags used to locate these views once they have been mapped.
        this.nameText.setTag(null);
        this.statusText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectRadio.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ViewClickCallback(this, 1);
        // Marks a full rebind so the first pass fills every device view and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit reports pending work, including the position or deviceItem bits, which
        // draw nothing.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable java.lang.Object variable) {
        boolean variableSet = true;
        // Maps the layout's variable ids to the typed setters. A value of the wrong type throws
        // ClassCastException at the cast. An unknown id returns false so the caller knows it was
        // not accepted.
        if (29 == variableId) {
            setPosition((java.lang.Integer) variable);
        } else if (4 == variableId) {
            setDevice((com.torrelia.grouping.data.bean.ListDeviceBean) variable);
        } else if (9 == variableId) {
            setDeviceItem((y2.DeviceItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPosition(@androidx.annotation.Nullable java.lang.Integer Position) {
        this.position = Position;
        synchronized (this) {
            // The OR keeps bits from earlier setters that have not been bound yet.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        // requestRebind schedules executeBindings rather than running it here, so several setters
        // in a row can share one pass.
        super.requestRebind();
    }

    @Override
    public void setDevice(@androidx.annotation.Nullable com.torrelia.grouping.data.bean.ListDeviceBean Device) {
        this.device = Device;
        synchronized (this) {
            // 0x2 is the only setter bit that executeBindings tests, so a new bean repaints all
            // four device views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setDeviceItem(@androidx.annotation.Nullable y2.DeviceItemModel DeviceItem) {
        this.deviceItem = DeviceItem;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A setter that runs during this pass sets its bit
        // again and causes another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidXDatabindingViewDataBindingSafeUnboxDeviceDeviceName = null;
        boolean deviceSelectStatuJavaLangObjectNullDevice = false;
        java.lang.String androidXDatabindingViewDataBindingSafeUnboxDeviceDeviceSateText = null;
        boolean androidXDatabindingViewDataBindingSafeUnboxDeviceDeviceStatus = false;
        com.torrelia.grouping.data.bean.ListDeviceBean device = this.device;

        // 0xa means a device change (0x2) or a full rebind (0x8). With a null device the four
        // values keep their defaults: both texts are set to null, the status is disabled and the
        // radio is unchecked. Example: setPosition alone leaves only 0x1, which fails this test
        // and leaves the views untouched.
        if ((dirtyFlags & 0xaL) != 0) {


            if (device != null) {
                // read device.deviceName
                androidXDatabindingViewDataBindingSafeUnboxDeviceDeviceName = device.getDeviceName();
                // read device.selectStatu
                deviceSelectStatuJavaLangObjectNullDevice = device.isSelectStatu();
                // read device.deviceSateText
                androidXDatabindingViewDataBindingSafeUnboxDeviceDeviceSateText = device.getDeviceSateText();
                // read device.deviceStatus
                androidXDatabindingViewDataBindingSafeUnboxDeviceDeviceStatus = device.isDeviceStatus();
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, androidXDatabindingViewDataBindingSafeUnboxDeviceDeviceName);
            this.statusText.setEnabled(androidXDatabindingViewDataBindingSafeUnboxDeviceDeviceStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, androidXDatabindingViewDataBindingSafeUnboxDeviceDeviceSateText);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectRadio, deviceSelectStatuJavaLangObjectNullDevice);
        }
        // Only a full rebind attaches the listener; that one listener serves every later bind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, so pending setter bits are dropped. No view is missed, because
            // 0x8 also passes the 0xa device test.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Fields are read at tap time, so the latest values are used even if no rebind has run
        // since they were set.
        java.lang.Integer position = this.position;
        com.torrelia.grouping.data.bean.ListDeviceBean device = this.device;
        y2.DeviceItemModel deviceItem = this.deviceItem;
        // deviceItem != null
        boolean deviceItemJavaLangObjectNull = false;

        deviceItemJavaLangObjectNull = (deviceItem) != (null);
        // sourceId is not checked because only callback 1 exists. With no model the tap is
        // ignored; a null device or position is passed through as is.
        if (deviceItemJavaLangObjectNull) {



            deviceItem.itemClick(callbackArg_0, device, position);
        }
    }
}
