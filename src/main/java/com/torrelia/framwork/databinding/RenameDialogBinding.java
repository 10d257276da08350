/*
 * Binds a dialog's views to a DialogContentBean and sends its two button clicks to a
 * DialogCallback. The setters record what changed as bits in dirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits, then copies bean values into texts,
 * colors and visibilities. On a full pass it also attaches the click listeners and an EditText
 * watcher. Text typed into inputText flows back into the bean's fileName through fileNameListener,
 * and the confirm click then reads that fileName and hands it to onConfirm. The bean and the
 * listener are read again at bind or click time, so either may be replaced or null.
 */
package com.torrelia.framwork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torrelia.framwork.BR;
import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.DialogContentBean;
import com.torrelia.framwork.generated.callback.ClickCallback;
import listeners.DialogCallback;

public class RenameDialogBinding extends PromptDialogLayoutBinding implements ClickCallback.ClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.dialog_title_layout, 10);
        viewIdMap.put(R.id.content_layout, 11);
        viewIdMap.put(R.id.clear_text, 12);
        viewIdMap.put(R.id.line, 13);
        viewIdMap.put(R.id.line5, 14);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView iconView2;
    @Nullable
    private final View.OnClickListener confirmClickListener;
    @Nullable
    private final View.OnClickListener cancelClickListener;
    /**
     * Inverse binding for inputText: on each text change it reads the current string and stores it
     * in the bean's fileName, so the bean follows what is typed. With no bean set, the text is
     * dropped. It sets no dirty bit, so typing does not by itself schedule a rebind.
     */
    private InverseBindingListener fileNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of dialogContent.fileName
            //         is dialogContent.setFileName((java.lang.String) text)
            java.lang.String text = TextViewBindingAdapter.getTextString(inputText);
            // localize variables for thread safety
            // dialogContent
            DialogContentBean dialogContent = RenameDialogBinding.this.mDialogContent;
            // dialogContent != null
            boolean dialogContentJavaLangObjectNull = false;

            dialogContentJavaLangObjectNull = (dialogContent) != (null);
            if (dialogContentJavaLangObjectNull) {


                dialogContent.setFileName(((java.lang.String) (text)));
            }
        }
    };
    /**
     * Bit 0x1 means the bean changed, 0x2 the listener changed and 0x4 a full pass that also
     * attaches listeners and the watcher; bits 0x8 to 0x4000 only record which visibility branch a
     * pass took. Starts with every bit set until the constructor's invalidateAll replaces it with
     * 0x4.
     */
    private long dirtyFlags = -1;

    public RenameDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 15 views from root into an array indexed the way the private
        // constructor expects, with the root ConstraintLayout in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewIdMap));
    }

    private RenameDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the inherited views to the superclass by fixed slot. The 0 is the count of
        // observed local fields, so this binding registers nothing for onFieldChange.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[12]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[14]
                , (android.widget.ProgressBar) bindings[9]
                , (android.widget.EditText) bindings[5]
        );
        this.leftLayout.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.confirmText.setTag(null);
        this.cancelText.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView2 = (android.widget.ImageView) bindings[2];
        this.iconView2.setTag(null);
        this.progressBar.setTag(null);
        this.inputText.setTag(null);
        setRootTag(root);
        // listeners
        this.confirmClickListener = new com.torrelia.framwork.generated.callback.ClickCallback(this, 2);
        this.cancelClickListener = new com.torrelia.framwork.generated.callback.ClickCallback(this, 1);
        // Schedules the first full pass (bit 0x4), which attaches the listeners and fills the
        // views from whatever bean is set by then.
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, android.view.View view) {
        // Both branches read the fields at click time, so a listener or bean set after binding is
        // used without a rebind. A null listener makes the click do nothing.
        switch (sourceId) {
            case 2: {
                // localize variables for thread safety
                // dialogContent
                DialogContentBean dialogContent = this.mDialogContent;
                // listener
                DialogCallback listener = this.mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener != null && dialogContent != null
                boolean listenerJavaLangObjectNullDialogContentJavaLangObjectNull = false;


                listenerJavaLangObjectNull = (listener) != (null);
                // Confirm needs both objects, because the file name comes from the bean. Example:
                // listener set but bean null gives false here, so onConfirm is not called.
                listenerJavaLangObjectNullDialogContentJavaLangObjectNull = (listenerJavaLangObjectNull) && ((dialogContent) != (null));
                if (listenerJavaLangObjectNullDialogContentJavaLangObjectNull) {


                    // Passes the name last stored by fileNameListener or set directly on the bean.
                    listener.onConfirm(dialogContent.getFileName());
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // listener
                DialogCallback listener = this.mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;


                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    // Cancel needs only the listener; the bean may be null.
                    listener.onCancel();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes a variable by its BR id to the typed setter. An unknown id leaves state alone and
        // returns false, so the caller can tell it was not applied. A value of the wrong type
        // fails the cast.
        boolean variableSet = true;
        if (BR.dialogContent == variableId) {
            setDialogContent((DialogContentBean) variable);
        } else if (BR.listener == variableId) {
            setListener((DialogCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including 0x2, which changes no view.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x4 alone passes the 0x5 test, so a full pass already
            // does everything a bean change would.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no field change is ever handled here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so that a setter running during this pass sets fresh bits
        // for the next pass instead of having them wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int dialogContentLeftBtnTextColor = 0;
        boolean dialogContentTitleImageVisible = false;
        int dialogContentTitleImageVisibleViewGONEViewVISIBLE = 0;
        int dialogContentLoadingVisibleViewVISIBLEViewGONE = 0;
        java.lang.String dialogContentTitle = null;
        int dialogContentRightBtnTextColor = 0;
        java.lang.String dialogContentFileName = null;
        java.lang.String dialogContentEditTextHint = null;
        java.lang.String dialogContentRightBtnText = null;
        int dialogContentLoadingVisibleViewGONEViewVISIBLE = 0;
        boolean dialogContentRenameEditVisible = false;
        int dialogContentRenameEditVisibleViewVISIBLEViewGONE = 0;
        int dialogContentRenameEditVisibleViewGONEViewVISIBLE = 0;
        int dialogContentTitleImageVisibleViewVISIBLEViewGONE = 0;
        java.lang.String dialogContentContent = null;
        boolean dialogContentLoadingVisible = false;
        // localize variables for thread safety
        // dialogContent
        DialogContentBean dialogContent = this.mDialogContent;


        // 0x5 covers a bean change (0x1) or a full pass (0x4). Example: after only setListener the
        // flags are 0x2, and 0x2 & 0x5 = 0, so the views keep their values; the listener is read
        // at click time anyway.
        if ((dirtyFlags & 0x5L) != 0) {


            // With a null bean every value keeps its default: null texts, color 0 and all flags
            // false. Title text, confirm text and message text then show, while the icon, progress
            // bar and edit area are hidden.
            if (dialogContent != null) {
                // read dialogContent.leftBtnTextColor
                dialogContentLeftBtnTextColor = dialogContent.getLeftBtnTextColor();
                // read dialogContent.titleImageVisible
                dialogContentTitleImageVisible = dialogContent.isTitleImageVisible();
                // read dialogContent.title
                dialogContentTitle = dialogContent.getTitle();
                // read dialogContent.fileName
                dialogContentFileName = dialogContent.getFileName();
                // read dialogContent.editTextHint
                dialogContentEditTextHint = dialogContent.getEditTextHint();
                // read dialogContent.rightBtnTextColor
                dialogContentRightBtnTextColor = dialogContent.getRightBtnTextColor();
                // read dialogContent.loadingVisible
                dialogContentLoadingVisible = dialogContent.isLoadingVisible();
                // read dialogContent.content
                dialogContentContent = dialogContent.getContent();
                // read dialogContent.rightBtnText
                dialogContentRightBtnText = dialogContent.getRightBtnText();
                // read dialogContent.renameEditVisible
                dialogContentRenameEditVisible = dialogContent.isRenameEditVisible();
            }
            // These bits mark the chosen branch only in the local copy; the views below use the
            // computed visibility locals.
            if ((dirtyFlags & 0x5L) != 0) {
                if (dialogContentTitleImageVisible) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (dialogContentLoadingVisible) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (dialogContentRenameEditVisible) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }


            // read dialogContent.titleImageVisible ? View.GONE : View.VISIBLE
            dialogContentTitleImageVisibleViewGONEViewVISIBLE = ((dialogContentTitleImageVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read dialogContent.titleImageVisible ? View.VISIBLE : View.GONE
            dialogContentTitleImageVisibleViewVISIBLEViewGONE = ((dialogContentTitleImageVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read dialogContent.loadingVisible ? View.VISIBLE : View.GONE
            dialogContentLoadingVisibleViewVISIBLEViewGONE = ((dialogContentLoadingVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read dialogContent.loadingVisible ? View.GONE : View.VISIBLE
            dialogContentLoadingVisibleViewGONEViewVISIBLE = ((dialogContentLoadingVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read dialogContent.renameEditVisible ? View.VISIBLE : View.GONE
            dialogContentRenameEditVisibleViewVISIBLEViewGONE = ((dialogContentRenameEditVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read dialogContent.renameEditVisible ? View.GONE : View.VISIBLE
            dialogContentRenameEditVisibleViewGONEViewVISIBLE = ((dialogContentRenameEditVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Listeners and the text watcher are attached only on a full pass, once after construction
        // or after invalidateAll, not on each bean change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.leftLayout.setOnClickListener(this.confirmClickListener);
            this.cancelText.setOnClickListener(this.cancelClickListener);
            TextViewBindingAdapter.setTextWatcher(this.inputText
                    , (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null
                    , (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                    , fileNameListener);
        }
        // Each flag drives a pair of views with opposite visibility: title text against icon,
        // confirm text against progress bar, and message text against edit area. Example:
        // loadingVisible true gives confirmText GONE and progressBar VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.confirmText, dialogContentRightBtnText);
            this.confirmText.setTextColor(dialogContentRightBtnTextColor);
            this.confirmText.setVisibility(dialogContentLoadingVisibleViewGONEViewVISIBLE);
            this.cancelText.setTextColor(dialogContentLeftBtnTextColor);
            TextViewBindingAdapter.setText(this.messageText, dialogContentContent);
            this.messageText.setVisibility(dialogContentRenameEditVisibleViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.titleText, dialogContentTitle);
            this.titleText.setVisibility(dialogContentTitleImageVisibleViewGONEViewVISIBLE);
            this.contentLayout.setVisibility(dialogContentRenameEditVisibleViewVISIBLEViewGONE);
            this.iconView2.setVisibility(dialogContentTitleImageVisibleViewVISIBLEViewGONE);
            this.progressBar.setVisibility(dialogContentLoadingVisibleViewVISIBLEViewGONE);
            // Writing fileName into inputText can fire the watcher, which stores the same string
            // back into the bean.
            TextViewBindingAdapter.setText(this.inputText, dialogContentFileName);
            this.inputText.setHint(dialogContentEditTextHint);
        }
    }

    /**
     * Stores the bean, marks bit 0x1 and requests a rebind; the views change on the next
     * executeBindings, not here.
     */
    @Override
    public void setDialogContent(@Nullable DialogContentBean DialogContent) {
        this.mDialogContent = DialogContent;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialogContent);
        super.requestRebind();
    }

    /**
     * Bit 0x2 is in no mask that executeBindings tests, so a new listener changes no view and only
     * takes effect on the next click.
     */
    @Override
    public void setListener(@Nullable DialogCallback Listener) {
        this.mListener = Listener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
}
