/*
 * Binds one FeedbackItem row to its views: version, name and type text, a status-URL TextView
 * whose visibility follows isShowStatus, and a ProgressBar shown while isOnline is true. The item
 * is observed at local slot 0, so its property changes reach onFieldChange, which turns each
 * property id into one bit of mDirtyFlags; the setters set their own bits. After requestRebind,
 * executeBindings takes and clears those bits and updates only the views whose masks overlap them.
 * Clicks on the row or on the status text go through ViewClickCallback to onClick, which passes
 * the current item to the SendLogFragment handler.
 */
package com.torrelia.care.viewer.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import feedbackmodel.FeedbackItem;

public class FeedbackItemBinding extends SendLogItemBinding implements com.torrelia.care.viewer.generated.callback.ViewClickCallback.ClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts   sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * One bit per pending change: 0x1 item replaced, 0x2 handler replaced, 0x4 statusUrl, 0x8
     * isShowStatus, 0x10 isOnline, 0x20 name, 0x40 logType, 0x80 full rebind. Every method here
     * reads and writes it under synchronized(this).
     */
    private long              mDirtyFlags = -1;
    @NonNull
    private final android.widget.TextView     mboundView1;
    @NonNull
    private final android.widget.ProgressBar  mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torrelia.care.viewer.R.id.select_cb, 6);
        sViewsWithIds.put(com.torrelia.care.viewer.R.id.status, 7);
    }

    public FeedbackItemBinding(
            @Nullable
            androidx.databinding.DataBindingComponent bindingComponent,
            @androidx.annotation.NonNull android.view.View root) {
        // The 8 is the number of slots mapBindings fills, indices 0 to 7.
        this(bindingComponent,
             root,
             mapBindings(bindingComponent,
                         root,
                         8,
                         sIncludes,
                         sViewsWithIds));
    }
    private FeedbackItemBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root_, java.lang.Object[] bindings_) {
        // The 1 is the number of observable slots this binding tracks; slot 0 holds the
        // FeedbackItem registered in setLogModel.
        super(bindingComponent, root_, 1, (android.widget.TextView) bindings_[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings_[0], (android.widget.TextView) bindings_[3],
              (android.widget.CheckBox) bindings_[6], (android.widget.RelativeLayout) bindings_[7], (android.widget.TextView) bindings_[5]);
        // Resets the tag of each bound view once mapBindings has located it.
        this.logVersionTv.setTag(null);
        this.constraintLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings_[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings_[2];
        this.mboundView2.setTag(null);
        this.logNameTv.setTag(null);
        this.logTypeTv.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root_);
        // listeners
        this.mCallback2 = new com.torrelia.care.viewer.generated.callback.ViewClickCallback(this, 2);
        this.mCallback1 = new com.torrelia.care.viewer.generated.callback.ViewClickCallback(this, 1);
        // Sets only 0x80, which every mask in executeBindings includes. The first pass therefore
        // reads every item property and also attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: 0x80 already reaches every view, so earlier bits would add
            // nothing.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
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
        // 26 and 38 are the ids of the item and handler variables, the same ids passed to
        // notifyPropertyChanged; any other id is declined with false. A value of the wrong type
        // throws ClassCastException at the cast, while null is accepted.
        if (26 == variableId) {
            setLogModel((FeedbackItem) variable);
        } else if (38 == variableId) {
            setFeedbackHandler((com.torrelia.care.viewer.feedback.fragment.SendLogFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLogModel(@Nullable FeedbackItem logModel) {

        // Moves the slot-0 observer from the previous item to this one, or drops it for null, so
        // this item's later property changes reach onFieldChange.
        updateRegistration(0, logModel);
        this.logModel = logModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding, then schedules a rebind; bit 0x1 is in every mask,
        // so that pass rereads all item properties.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setFeedbackHandler(@Nullable com.torrelia.care.viewer.feedback.fragment.SendLogFragment FeedbackHandler) {
        // The handler is not observed, and its 0x2 bit lies outside every mask in executeBindings,
        // so setting it redraws nothing; onClick reads this field at click time.
        this.feedbackHandler = FeedbackHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the item, is ever registered, so any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeLogModel((FeedbackItem) object, fieldId);
        }
        return false;
    }

    /**
     * Maps an item property id to its dirty bit and returns true so a rebind is scheduled; id 0
     * means the whole item changed. Example: id 17 sets 0x8, which overlaps only mask 0x89, so the
     * next pass rereads isShowStatus and changes only the status text's visibility. Unknown ids
     * return false and leave the flags as they were.
     */
    private boolean onChangeLogModel(FeedbackItem LogModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 17) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 18) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 27) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 21) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A change that arrives during this pass sets
        // fresh bits and gets its own later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStatusUrl = null;
        java.lang.String viewModelVersion = null;
        boolean viewModelIsOnline = false;
        boolean viewModelIsShowStatus = false;
        java.lang.String viewModelLogType = null;
        java.lang.String viewModelDeviceName = null;
        // Reads the field once into a local. With a null item every value below keeps its default,
        // so the texts are cleared and both status views become GONE.
        FeedbackItem logModel = this.logModel;


        // 0xfd is every bit except 0x2, so a handler-only change calls no getter.
        if ((dirtyFlags & 0xfdL) != 0) {
            if ((dirtyFlags & 0x91L) != 0) {
                if (logModel != null) {
                    // read logModel.isOnline
                    viewModelIsOnline = logModel.isOnline();
                }
                if ((dirtyFlags & 0x91L) != 0) {
                    if (viewModelIsOnline) {
                        // These extra bits go only into the local copy and record which branch the
                        // value took; mDirtyFlags is not touched.
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0x85L) != 0 && logModel != null) {
                // read logModel.statusUrl
                viewModelStatusUrl = logModel.getStatusUrl();
            }
            if ((dirtyFlags & 0xc1L) != 0 && logModel != null) {
                // read logModel.logType
                viewModelLogType = logModel.getLogType();
            }
            if ((dirtyFlags & 0xa1L) != 0 && logModel != null) {
                // read logModel.name
                viewModelDeviceName = logModel.getName();
            }
            if ((dirtyFlags & 0x89L) != 0) {
                if (logModel != null) {
                    // read logModel.isShowStatus
                    viewModelIsShowStatus = logModel.isShowStatus();
                }
                if ((dirtyFlags & 0x89L) != 0) {
                    if (viewModelIsShowStatus) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            }
            // Version has no property bit of its own, so it is reread only when the item is
            // replaced or on a full rebind (mask 0x81).
            if ((dirtyFlags & 0x81L) != 0 && logModel != null) {
                // read logModel.version
                viewModelVersion = logModel.getVersion();
            }
        }
        if ((dirtyFlags & 0x81L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.logVersionTv, viewModelVersion);
        }
        // Listeners are attached only on a full rebind; later passes without 0x80 leave them in
        // place.
        if ((dirtyFlags & 0x80L) != 0) {
            this.constraintLayout.setOnClickListener(mCallback1);
            this.mboundView1.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelStatusUrl);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            // GONE rather than INVISIBLE, so the hidden status text takes up no space in the row.
            this.mboundView1.setVisibility(viewModelIsShowStatus ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            this.mboundView2.setVisibility(viewModelIsOnline ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.logNameTv, viewModelDeviceName);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.logTypeTv, viewModelLogType);
        }
    }

    /**
     * Both sources make the same handler call, passing the clicked view and the current item,
     * which may be null. Nothing happens while no handler is set.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // LogModel
                FeedbackItem LogModel = logModel;
                // feedbackHandler
                com.torrelia.care.viewer.feedback.fragment.SendLogFragment feedbackHandler = this.feedbackHandler;


                if (feedbackHandler != null) {
                    feedbackHandler.onItemClick(callbackArg_0, LogModel);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // LogModel
                FeedbackItem LogModel = logModel;
                // feedbackHandler
                com.torrelia.care.viewer.feedback.fragment.SendLogFragment feedbackHandler = this.feedbackHandler;


                if (feedbackHandler != null) {
                    feedbackHandler.onItemClick(callbackArg_0, LogModel);
                }
                break;
            }
        }
    }
}
