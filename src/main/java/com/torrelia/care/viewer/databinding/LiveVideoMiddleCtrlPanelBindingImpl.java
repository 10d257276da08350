/*
 * Concrete binding for the panel: it locates the root LinearLayout and the six buttons through an
 * id-to-slot map and hands the buttons to the base class, but binds no expressions.
 * executeBindings only clears the dirty flags, and setActivity stores the reference without
 * marking anything dirty. As a result the activity is held for callers of getActivity and is never
 * pushed into the views.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;

/**Live Video Ctl Panel*/
public class LiveVideoMiddleCtrlPanelBindingImpl extends LiveVideoMiddleCtrlPanelBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each button's view id to its slot in the array that mapBindings returns; slot 0
        // belongs to the root, which is why the array has 7 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sound_imgBtn, 1);
        sViewsWithIds.put(R.id.record_imgBtn, 2);
        sViewsWithIds.put(R.id.capture_imgBtn, 3);
        sViewsWithIds.put(R.id.infrared_imgBtn, 4);
        sViewsWithIds.put(R.id.light_imgBtn, 5);
        sViewsWithIds.put(R.id.fullScreen_imgBtn, 6);
    }
    // views
    @androidx.annotation.NonNull
    private final LinearLayout mboundView0;

    public LiveVideoMiddleCtrlPanelBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LiveVideoMiddleCtrlPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the base constructor's parameters: for example sound_imgBtn
        // sits in slot 1 but is passed last as soundImgBtn, while capture_imgBtn in slot 3 is
        // passed first.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared; the buttons are taken from the id map.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 so that hasPendingBindings reports true until the next executeBindings
                // clears it.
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
        // Only id 38 is accepted; any other id returns false and leaves the binding unchanged.
        if (38 == variableId) {
            setActivity((com.torrelia.care.viewer.main.GroupLiveVideoActivity1) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view depends on the activity, so a bind pass only resets the flags, which makes
        // hasPendingBindings return false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Only stores the value: with no dirty bit and no notifyPropertyChanged, a change here
     * triggers no rebind and no property-change event.
     */
    @Override
    public void setActivity(@androidx.annotation.Nullable com.torrelia.care.viewer.main.GroupLiveVideoActivity1 Activity) {
        this.activity = Activity;
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}
