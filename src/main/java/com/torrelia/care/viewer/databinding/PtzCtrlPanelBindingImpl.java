/*
 * Shows or hides the four direction arrows of the PTZ control panel from a PtzStatus. setViewModel
 * stores the status and sets bit 0x1, and invalidateAll sets 0x2. executeBindings, run after
 * requestRebind, copies and clears those bits, reads the four visibility flags once and sets each
 * arrow's visibility. When hidden, up and down collapse to GONE while left and right become
 * INVISIBLE. Only these four images receive values; the other views are exposed through fields for
 * outside code.
 */
package com.torrelia.care.viewer.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;

import ptz.PtzStatus;

public class PtzCtrlPanelBindingImpl extends PtzCtrlPanelBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids fill slots 5 to 9; up, left, down and right (slots 1 to 4) and the root
        // (slot 0) are found by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rocker_view, 5);
        sViewsWithIds.put(R.id.fish_zoom_layout, 6);
        sViewsWithIds.put(R.id.imageView23, 7);
        sViewsWithIds.put(R.id.direction_up_imgBtn, 8);
        sViewsWithIds.put(R.id.direction_down_imgBtn, 9);
    }

    public PtzCtrlPanelBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PtzCtrlPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3] is the down image, [2] left, [4] right and [1] up, following the base
        // constructor's parameter order rather than slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.torrelia.care.view.RockerView) bindings[5]
            );
        this.directionDown.setTag(null);
        this.directionLeft.setTag(null);
        this.directionRight.setTag(null);
        this.directionUp.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This runs after the mDirtyFlags initializer, so the pass it requests starts from 0x2 and
        // applies all four visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 30 matches the id setViewModel reports; any other id returns false.
        if (30 == variableId) {
            setViewModel((PtzStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable PtzStatus ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The bit is ORed in so that a pending full refresh is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor gets 0 observed fields, so a flag that changes inside PtzStatus
        // shows only after setViewModel or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets a change arriving during this pass raise a
            // new bit and schedule another pass.
            mDirtyFlags = 0;
        }
        int viewModelRightVisibleViewVISIBLEViewINVISIBLE = 0;
        int viewModelLeftVisibleViewVISIBLEViewINVISIBLE = 0;
        int viewModelDownVisibleViewVISIBLEViewGONE = 0;
        int viewModelUpVisibleViewVISIBLEViewGONE = 0;
        // The view model is read once, so all four flags come from the same object even if
        // setViewModel runs meanwhile.
        PtzStatus viewModel = mViewModel;
        boolean viewModelUpVisible = false;
        boolean viewModelRightVisible = false;
        boolean viewModelDownVisible = false;
        boolean viewModelLeftVisible = false;

        // With a null view model every flag reads false, so up and down end GONE and left and
        // right end INVISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {



                // read viewModel != null ? viewModel.isRightVisible() : false
                viewModelRightVisible = ((viewModel) != (null)) ? (viewModel.isRightVisible()) : false;
                // read viewModel != null ? viewModel.isLeftVisible() : false
                viewModelLeftVisible = ((viewModel) != (null)) ? (viewModel.isLeftVisible()) : false;
                // read viewModel != null ? viewModel.isDownVisible() : false
                viewModelDownVisible = ((viewModel) != (null)) ? (viewModel.isDownVisible()) : false;
                // read viewModel != null ? viewModel.isUpVisible() : false
                viewModelUpVisible = ((viewModel) != (null)) ? (viewModel.isUpVisible()) : false;
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelRightVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelLeftVisible) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelDownVisible) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelUpVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read viewModel.isRightVisible() ? View.VISIBLE : View.INVISIBLE
                viewModelRightVisibleViewVISIBLEViewINVISIBLE = ((viewModelRightVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read viewModel.isLeftVisible() ? View.VISIBLE : View.INVISIBLE
                viewModelLeftVisibleViewVISIBLEViewINVISIBLE = ((viewModelLeftVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read viewModel.isDownVisible() ? View.VISIBLE : View.GONE
                viewModelDownVisibleViewVISIBLEViewGONE = ((viewModelDownVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.isUpVisible() ? View.VISIBLE : View.GONE
                viewModelUpVisibleViewVISIBLEViewGONE = ((viewModelUpVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: up true, down false, left false and right true give up VISIBLE, down GONE, left
        // INVISIBLE and right VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {




                this.directionDown.setVisibility(viewModelDownVisibleViewVISIBLEViewGONE);
                // INVISIBLE keeps the left and right arrows' space in the layout, while the GONE
                // used for up and down gives theirs up.
                this.directionLeft.setVisibility(viewModelLeftVisibleViewVISIBLEViewINVISIBLE);
                this.directionRight.setVisibility(viewModelRightVisibleViewVISIBLEViewINVISIBLE);
                this.directionUp.setVisibility(viewModelUpVisibleViewVISIBLEViewGONE);
        }
    }
    private  long mDirtyFlags = -1L;
}
