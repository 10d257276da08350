/*
 * Holds the views of the record-or-capture prompt and a GroupLiveVideoActivity1 reference, but
 * binds no expression to them. Construction maps five views by id, then invalidateAll schedules a
 * pass. executeBindings only clears mDirtyFlags, so every pass leaves the views as they were
 * inflated. setActivity just stores the reference: it sets no dirty bit and requests no rebind.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.GroupLiveVideoActivity1;

public class RecordCapturePromptLiveBindingImpl extends RecordCapturePromptLiveBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * -1 makes hasPendingBindings report true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.record_capture_prompt_label, 1);
        sViewsWithIds.put(R.id.record_capture_prompt_look, 2);
        sViewsWithIds.put(R.id.record_capture_prompt_share, 3);
        sViewsWithIds.put(R.id.record_capture_prompt_close, 4);
    }

    public RecordCapturePromptLiveBindingImpl(@Nullable DataBindingComponent component,
                                              @NonNull View root) {
        // 5 slots: the root at index 0 plus the four views registered by id.
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private RecordCapturePromptLiveBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
                , (LinearLayout) bindings[4]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit. Any non-zero value would have the same effect, because
            // executeBindings tests no bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
        return;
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
        // 38 is the activity's variable id. Other ids return false and store nothing.
        if (38 == variableId) {
            setActivity((GroupLiveVideoActivity1) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable GroupLiveVideoActivity1 Activity) {
        // executeBindings never reads this field, so changing the activity alters no view.
        this.activity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout binds no expressions; only the dirty flags are cleared
        synchronized (this) {
            // Zeroing the flags is all a pass does; afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
