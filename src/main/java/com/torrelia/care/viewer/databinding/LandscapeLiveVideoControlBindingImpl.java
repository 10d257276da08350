/*
 * Concrete binding for the landscape control layout that locates its 29 views and hands them to
 * the superclass, but binds no variable to them. A static table maps 28 view ids to slots 1
 * through 28, with slot 0 as the root. setVariable routes four variable ids to setters that only
 * store their value. invalidateAll sets bit 0x10 and requests a rebind, and executeBindings just
 * clears the flags.
 */
package com.torrelia.care.viewer.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;
import com.torrelia.grouping.ui.GroupingViewModel;

public class LandscapeLiveVideoControlBindingImpl extends LandscapeLiveVideoControlBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.land_left_rocker_rl, 1);
        sViewsWithIds.put(R.id.land_left_rocker, 2);
        sViewsWithIds.put(R.id.land_left_control_up_pressed_iv, 3);
        sViewsWithIds.put(R.id.land_left_control_left_pressed_iv, 4);
        sViewsWithIds.put(R.id.land_left_control_down_pressed_iv, 5);
        sViewsWithIds.put(R.id.land_left_control_right_pressed_iv, 6);
        sViewsWithIds.put(R.id.land_right_rocker_rl, 7);
        sViewsWithIds.put(R.id.land_right_rocker, 8);
        sViewsWithIds.put(R.id.land_right_control_up_pressed_iv, 9);
        sViewsWithIds.put(R.id.land_right_control_left_pressed_iv, 10);
        sViewsWithIds.put(R.id.land_right_control_down_pressed_iv, 11);
        sViewsWithIds.put(R.id.land_right_control_right_pressed_iv, 12);
        sViewsWithIds.put(R.id.relative_up, 13);
        sViewsWithIds.put(R.id.land_back_ll, 14);
        sViewsWithIds.put(R.id.land_camera_name, 15);
        sViewsWithIds.put(R.id.screen_all_ll, 16);
        sViewsWithIds.put(R.id.screen_iv, 17);
        sViewsWithIds.put(R.id.land_control_img_rl, 18);
        sViewsWithIds.put(R.id.land_control_img, 19);
        sViewsWithIds.put(R.id.view, 20);
        sViewsWithIds.put(R.id.land_quality_btn_ll, 21);
        sViewsWithIds.put(R.id.land_current_quality_tv, 22);
        sViewsWithIds.put(R.id.relative_down, 23);
        sViewsWithIds.put(R.id.landscape_cap_img, 24);
        sViewsWithIds.put(R.id.landscape_record_video, 25);
        sViewsWithIds.put(R.id.landscape_sound_image, 26);
        sViewsWithIds.put(R.id.landscape_mic_image, 27);
        sViewsWithIds.put(R.id.landspace_noclick_image_bottom, 28);
    }

    // dirty flag
    private long mDirtyFlags = -1;

    public LandscapeLiveVideoControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 29 slots: the root in slot 0 plus the 28 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private LandscapeLiveVideoControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order example: leftUpImage takes slot 3 (land_left_control_up_pressed_iv),
        // leftLeftImage 4, leftDownImage 5 and leftRightImage 6, while the camera name TextView
        // takes slot 15 and the divider slot 20. This argument list must stay in step with both
        // the table and the superclass parameter order.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[14], (android.widget.TextView) bindings[15], (android.widget.ImageView) bindings[19], (android.widget.RelativeLayout) bindings[18], (android.widget.TextView) bindings[22], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[6], (android.widget.ImageView) bindings[3], (com.torrelia.care.view.RockerView) bindings[2], (android.widget.RelativeLayout) bindings[1], (android.widget.LinearLayout) bindings[21], (android.widget.ImageView) bindings[11], (android.widget.ImageView) bindings[10], (android.widget.ImageView) bindings[12], (android.widget.ImageView) bindings[9], (com.torrelia.care.view.RockerView) bindings[8], (android.widget.RelativeLayout) bindings[7], (android.widget.RelativeLayout) bindings[0], (android.widget.ImageView) bindings[24], (android.widget.ImageView) bindings[27], (android.widget.ImageView) bindings[25], (android.widget.ImageView) bindings[26], (android.widget.ImageView) bindings[28], (android.widget.RelativeLayout) bindings[23], (android.widget.RelativeLayout) bindings[13], (android.widget.LinearLayout) bindings[16], (android.widget.ImageView) bindings[17], (android.view.View) bindings[20]);
        // Only the root's tag is cleared; the other views are found by id through the table.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Generated variable ids: 37 presenter, 38 live video activity, 12 device name, 45 click
        // handler; an unknown id returns false and nothing is stored.
        if (37 == variableId) {
            setPresenter((ptz.PtzStatus) variable);
        } else if (38 == variableId) {
            setLiveVideoActivity((GroupLiveVideoActivity1) variable);
        } else if (12 == variableId) {
            setDeviceName((java.lang.String) variable);
        } else if (45 == variableId) {
            setClickHandler((com.torrelia.grouping.ui.GroupingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDeviceName(@Nullable String DeviceName) {
        // Stores only: no dirty bit, property notification or rebind follows, and the same holds
        // for the three setters below.
        this.mDeviceName = DeviceName;
    }

    @Override
    public void setPresenter(@Nullable ptz.PtzStatus Presenter) {
        this.mPresenter = Presenter;
    }

    @Override
    public void setLiveVideoActivity(@Nullable GroupLiveVideoActivity1 LiveVideoActivity) {
        this.mLiveVideoActivity = LiveVideoActivity;
    }

    @Override
    public void setClickHandler(@Nullable GroupingViewModel ClickHandler) {
        this.mClickHandler = ClickHandler;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the only flag this binding sets; requestRebind then leads to
            // executeBindings, which clears it.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock makes hasPendingBindings return false after a pass; no view
            // is written here.
            mDirtyFlags = 0;
        }
    }
}
