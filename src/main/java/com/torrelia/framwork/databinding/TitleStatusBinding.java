/*
 * Binds a title bar's back area, next button and title text to the TitleStatus held in a
 * BaseFragment's titleStatus field, and sends back and next clicks to that fragment.
 * executeBindings follows the path presenter, then ObservableField, then TitleStatus. It registers
 * observers on both the field and its value, so later changes mark dirty bits for a new pass
 * without another setPresenter call. Click listeners are attached only on a full pass, and the
 * fragment is read again on each click.
 */
package com.torrelia.framwork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torrelia.framwork.base.BaseFragment;
import com.torrelia.framwork.bean.TitleStatus;
import com.torrelia.framwork.generated.callback.ClickCallback;
import com.torrelia.framwork.BR;

public class TitleStatusBinding extends TitleLayoutBinding implements ClickCallback.ClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener backClickListener;
    @Nullable
    private final View.OnClickListener nextClickListener;
    /**
     * 0x1 means the TitleStatus value changed, 0x2 the ObservableField changed, 0x4 the presenter
     * changed and 0x8 a full pass; bits 0x10 to 0x80 only record branches.
     */
    private long dirtyFlags = -1;

    public TitleStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }

    private TitleStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observed slots, 0 for the TitleStatus value and 1 for the
        // ObservableField, matching onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 2
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.backLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nextButton.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        this.backClickListener = new com.torrelia.framwork.generated.callback.ClickCallback(this, 1);
        this.nextClickListener = new com.torrelia.framwork.generated.callback.ClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // Id 1 (back area) calls backClick and id 2 (next button) calls nextStep; a null presenter
        // ignores the click.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter
                BaseFragment presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.backClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter
                BaseFragment presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.nextStep();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.presenter == variableId) {
            setPresenter((BaseFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observed slot to the handler that sets that slot's dirty bit; each cast
        // matches what updateRegistration put in that slot.
        switch (localFieldId) {
            case 0: {
                return onTitleStatusChange((TitleStatus) object, fieldId);
            }
            case 1: {
                return onStatusFieldChange((ObservableField<TitleStatus>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onTitleStatusChange(TitleStatus TitleStatus, int fieldId) {
        // Only a whole-object notification counts. Example: if the TitleStatus reports a change to
        // one named property, this returns false and the title bar is not refreshed.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onStatusFieldChange(ObservableField<TitleStatus> StatusField, int fieldId) {
        // As above, only BR._all marks 0x2.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int titleStatusRightTextViewVISIBLEViewVISIBLEViewINVISIBLE = 0;
        java.lang.String titleStatusRightText = null;
        boolean titleStatusBackVisible = false;
        int titleStatusBackVisibleViewVISIBLEViewGONE = 0;
        java.lang.String titleStatusTitle = null;
        boolean titleStatusNextStepVisible = false;
        com.torrelia.framwork.bean.TitleStatus titleStatus = null;
        androidx.databinding.ObservableField<com.torrelia.framwork.bean.TitleStatus> statusField = null;

        // Copy and clear under the lock so that changes reported during this pass leave bits for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // presenter
        BaseFragment presenter = this.presenter;
        // 0xf means any input change or a full pass recomputes every value; there is no finer
        // split.
        if ((dirtyFlags & 0xfL) != 0) {

            if (presenter != null) {
                // read presenter.titleStatus
                statusField = presenter.titleStatus;
            }
            // Registered before reading get(), so a later set on the field marks 0x2. It runs on
            // every pass so the registration follows whichever field the current presenter holds.
            updateRegistration(1, statusField);


            if (statusField != null) {
                // read presenter.titleStatus.get()
                titleStatus = statusField.get();
            }
            // Registers the current value in slot 0 so its changes mark 0x1. When the field is
            // later set to a new value, the next pass moves this registration to that value.
            updateRegistration(0, titleStatus);


            // A null presenter, field or value leaves the defaults: back area GONE, next button
            // INVISIBLE and null texts.
            if (titleStatus != null) {
                // read presenter.titleStatus.get().backVisible
                titleStatusBackVisible = titleStatus.isBackVisible();
                // read presenter.titleStatus.get().rightText
                titleStatusRightText = titleStatus.getRightText();
                // read presenter.titleStatus.get().nextStepVisible
                titleStatusNextStepVisible = titleStatus.isNextStepVisible();
                // read presenter.titleStatus.get().title
                titleStatusTitle = titleStatus.getTitle();
            }
            // These bits only mark the branch in the local copy; the views use the computed
            // visibility locals.
            if ((dirtyFlags & 0xfL) != 0) {
                if (titleStatusBackVisible) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xfL) != 0) {
                if (titleStatusNextStepVisible) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }


            // read presenter.titleStatus.get().backVisible ? View.VISIBLE : View.GONE
            titleStatusBackVisibleViewVISIBLEViewGONE = ((titleStatusBackVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read presenter.titleStatus.get().nextStepVisible ? View.VISIBLE : View.INVISIBLE
            titleStatusRightTextViewVISIBLEViewVISIBLEViewINVISIBLE = ((titleStatusNextStepVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // The next button uses INVISIBLE, so it keeps its space in the bar when hidden, while the
        // back area uses GONE and gives its space up.
        if ((dirtyFlags & 0xfL) != 0) {

            this.backLayout.setVisibility(titleStatusBackVisibleViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.nextButton, titleStatusRightText);
            this.nextButton.setVisibility(titleStatusRightTextViewVISIBLEViewVISIBLEViewINVISIBLE);
            TextViewBindingAdapter.setText(this.titleText, titleStatusTitle);
        }
        // Listeners are attached only on a full pass (0x8), not on each value change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.backLayout.setOnClickListener(backClickListener);
            this.nextButton.setOnClickListener(nextClickListener);
        }
    }

    /**
     * Marks 0x4 and requests a rebind; the next pass reads titleStatus again and moves both
     * registrations to the new fragment's objects.
     */
    @Override
    public void setPresenter(@Nullable BaseFragment Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
}
