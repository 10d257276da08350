/*
 * Fills a dialog's title, message and two buttons from a PromptDialogConfig and forwards both
 * button clicks to that config. setPresenter and invalidateAll set bits in dirtyFlags and request
 * a rebind. executeBindings snapshots and clears those bits, reads every value from the config,
 * and applies text, color, background and visibility. It attaches the click listeners only on a
 * full pass. The config is read again when a button is clicked, so it may be swapped or null at
 * any time.
 */
package com.torrelia.framwork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.torrelia.framwork.BR;
import com.torrelia.framwork.PromptDialogConfig;
import com.torrelia.framwork.R;
import com.torrelia.framwork.generated.callback.ClickCallback;

public class RootDialogContentBinding extends RootDialogLayoutBinding implements ClickCallback.ClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.line, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener cancelClickListener;
    @Nullable
    private final View.OnClickListener confirmClickListener;
    /**
     * 0x1 means the config changed and 0x2 means a full pass; bits 0x4 to 0x80 only record which
     * visibility branch was taken. Starts with every bit set until invalidateAll sets it to 0x2.
     */
    private long dirtyFlags = -1;

    public RootDialogContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }

    private RootDialogContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the shared views to the superclass by slot: cancel 3, confirm 2, divider 5, title
        // 4, content 1. Slot 0 holds the root layout kept in this class.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
        );
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        // listeners
        this.cancelClickListener = new com.torrelia.framwork.generated.callback.ClickCallback(this, 2);
        this.confirmClickListener = new com.torrelia.framwork.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // Both ids call onButtonClick with the clicked view, so the config tells the buttons apart
        // by the view it receives, not by the id. A null config ignores the click.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter
                PromptDialogConfig presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onButtonClick(view);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter
                PromptDialogConfig presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;


                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onButtonClick(view);
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only the dialogConfig id, stores the value through setPresenter, and returns
        // false for any other id.
        if (BR.dialogConfig == variableId) {
            setPresenter((PromptDialogConfig) variable);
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
            // Bit 0x2 alone passes both the 0x3 value test and the 0x2 listener test, so one pass
            // refreshes everything.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock so bits set by a concurrent setPresenter survive for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String presenterCancelText = null;
        int presenterCancelTextColor = 0;
        int presenterCancelBackgroundColor = 0;
        boolean presenterCancelVisible = false;
        int presenterCancelVisibleViewVISIBLEViewGONE = 0;
        java.lang.String presenterConfirmText = null;
        java.lang.String presenterTitleText = null;
        int presenterTitleTextColor = 0;
        int presenterTitleBackgroundColor = 0;
        boolean presenterTitleVisible = false;
        int presenterTitleVisibleViewVISIBLEViewGONE = 0;
        java.lang.String presenterContent = null;
        boolean presenterContentVisible = false;
        int presenterContentVisibleViewVISIBLEViewGONE = 0;
        // localize variables for thread safety
        // presenter
        PromptDialogConfig presenter = this.presenter;


        // 0x3 covers a config change or a full pass. Example: setPresenter gives 0x1; 0x1 & 0x3 is
        // nonzero, so the values refresh, while 0x1 & 0x2 is 0, so the listeners are not
        // reattached.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null config the texts are null, the colors are 0 (fully transparent as ARGB)
            // and the flags are false, so the title, content and cancel button are GONE. The
            // confirm button has no visibility binding and keeps its inflated state.
            if (presenter != null) {
                presenterCancelText = presenter.getCancelText();
                presenterTitleTextColor = presenter.getTitleTextColor();
                presenterTitleBackgroundColor = presenter.getTitleBackgroundColor();
                presenterCancelTextColor = presenter.getCancelTextColor();
                presenterConfirmText = presenter.getConfirmText();
                presenterCancelBackgroundColor = presenter.getCancelBackgroundColor();
                presenterContent = presenter.getContent();
                presenterTitleVisible = presenter.isTitleVisible();
                presenterTitleText = presenter.getTitleText();
                presenterContentVisible = presenter.isContentVisible();
                presenterCancelVisible = presenter.isCancelVisible();
            }
            // These bits only mark the branch taken in the local copy; the views use the computed
            // visibility locals.
            if ((dirtyFlags & 0x3L) != 0) {
                if (presenterTitleVisible) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (presenterContentVisible) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (presenterCancelVisible) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read presenter.isTitleVisible() ? View.VISIBLE : View.GONE
            presenterTitleVisibleViewVISIBLEViewGONE = ((presenterTitleVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read presenter.isContentVisible() ? View.VISIBLE : View.GONE
            presenterContentVisibleViewVISIBLEViewGONE = ((presenterContentVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read presenter.isCancelVisible() ? View.VISIBLE : View.GONE
            presenterCancelVisibleViewVISIBLEViewGONE = ((presenterCancelVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // cancelButton gets the listener with id 1 and confirmButton the one with id 2; both
            // end in onButtonClick(view).
            this.cancelButton.setOnClickListener(this.confirmClickListener);
            this.confirmButton.setOnClickListener(this.cancelClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.cancelButton, presenterCancelText);
            this.cancelButton.setTextColor(presenterCancelTextColor);
            this.cancelButton.setVisibility(presenterCancelVisibleViewVISIBLEViewGONE);
            // convertColorToDrawable wraps the color int as a drawable so it can serve as a
            // background; the title gets the same treatment below.
            ViewBindingAdapter.setBackground(this.cancelButton, Converters.convertColorToDrawable(presenterCancelBackgroundColor));
            TextViewBindingAdapter.setText(this.confirmButton, presenterConfirmText);
            TextViewBindingAdapter.setText(this.titleText, presenterTitleText);
            this.titleText.setTextColor(presenterTitleTextColor);
            this.titleText.setVisibility(presenterTitleVisibleViewVISIBLEViewGONE);
            ViewBindingAdapter.setBackground(this.titleText, Converters.convertColorToDrawable(presenterTitleBackgroundColor));
            TextViewBindingAdapter.setText(this.contentText, presenterContent);
            this.contentText.setVisibility(presenterContentVisibleViewVISIBLEViewGONE);
        }
    }

    /**
     * Stores the config, marks 0x1, notifies observers under the dialogConfig id and requests a
     * rebind; the views change on the next executeBindings.
     */
    @Override
    public void setPresenter(@Nullable PromptDialogConfig Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialogConfig);
        super.requestRebind();
    }
}
