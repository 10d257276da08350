/*
 * Concrete binding for basic_activity. It maps seven views and tracks three dirty bits:
 * titleStatus 0x1, handler 0x2 and 0x4 for the initial pass. Setters set bits and request a
 * rebind; executeBindings later clears the bits and copies the title and right text from
 * TitleStatus into two text views. Click listeners are attached once, on the initial pass. A click
 * passes through _internalCallbackOnClick by source id and reaches the handler's backClick or
 * nextStep.
 */
package com.torrelia.framwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrelia.framwork.BR;
import com.torrelia.framwork.R;
import com.torrelia.framwork.bean.TitleStatus;

import listeners.TitleListener;

public class BasicActivityBindingImpl extends BasicActivityBinding implements com.torrelia.framwork.generated.callback.ClickCallback.ClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no binding expressions: index 5 becomes otherLayout and index 6
        // becomes contentLayout in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_rl, 5);
        sViewsWithIds.put(R.id.content_layout1, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public BasicActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-slot array: bound views at 0 to 4, and the two id-only views at 5
        // and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BasicActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observable slot 0, which setTitleStatus registers
        // the TitleStatus on.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            );
        this.backLayout.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.rightLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.torrelia.framwork.generated.callback.ClickCallback(this, 1);
        mCallback2 = new com.torrelia.framwork.generated.callback.ClickCallback(this, 2);
        // Marks the binding dirty so the first executeBindings sets both texts and both click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only 0x4; that bit also passes the 0x5 text
                // check, so the texts and listeners are all refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a rebind is due; the field starts with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare, telling callers the value
        // was ignored.
        boolean variableSet = true;
        if (BR.titleStatus == variableId) {
            setTitleStatus((TitleStatus) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((TitleListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the registered TitleStatus, is observed.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleStatus((TitleStatus) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleStatus(TitleStatus titleStatus, int fieldId) {
        // Only a whole-object notification (BR._all) marks titleStatus dirty; a change to a single
        // property returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a setter that runs during binding
        // leaves fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleStatusRightText = null;
        com.torrelia.framwork.bean.TitleStatus titleStatus = mTitleStatus;
        java.lang.String titleStatusTitle = null;

        // 0x5 joins titleStatus (0x1) and the initial pass (0x4). A null titleStatus leaves both
        // strings null, which clears both text views.
        if ((dirtyFlags & 0x5L) != 0) {



                if (titleStatus != null) {
                    // read titleStatus.rightText
                    titleStatusRightText = titleStatus.getRightText();
                    // read titleStatus.title
                    titleStatusTitle = titleStatus.getTitle();
                }
        }
        // Runs only on the initial pass; the callbacks read mHandler when clicked, so a later
        // setHandler takes effect without reattaching them.
        if ((dirtyFlags & 0x4L) != 0) {

            this.backLayout.setOnClickListener(mCallback1);
            this.rightLayout.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleStatusTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, titleStatusRightText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 was given to backLayout's callback and 2 to rightLayout's.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
               // handler
                TitleListener handler = mHandler;
               // handler != null
                boolean handlerJavaLangObjectNull = false;



                // The handler is read once into a local, so a concurrent setHandler cannot null it
                // between the check and the call; with no handler the click does nothing.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.backClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
               // handler
                TitleListener handler = mHandler;
               // handler != null
                boolean handlerJavaLangObjectNull = false;



                // Same single read for rightLayout; a null handler means nextStep is not called.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    handler.nextStep();
                }
                break;
            }
        }
    }
    @Override
    public void setHandler(@Nullable TitleListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setTitleStatus(@Nullable TitleStatus TitleStatus) {
        // Moves the observer on local field 0 to the new object, so onFieldChange hears its
        // notifications and no longer hears the old one's.
        updateRegistration(0, TitleStatus);
        this.mTitleStatus = TitleStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.titleStatus);
        // Schedules executeBindings instead of running it now, so several setter calls in a row
        // lead to one binding pass.
        super.requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleStatus
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
