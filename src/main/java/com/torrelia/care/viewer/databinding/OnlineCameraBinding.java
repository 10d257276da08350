/*
 * Binds a BindingHelper to a camera tile: text views for the title and quality text, and the
 * visibility of two ProgressBars, three LinearLayouts, two RelativeLayouts and an ImageView, each
 * driven by one boolean getter. The helper is observed at slot 0, and onChangeViewModel turns each
 * of its property ids into one bit of mDirtyFlags. After requestRebind, executeBindings takes
 * those bits and calls only the getters and view updates whose masks they touch. Three clickable
 * views go through ViewClickCallback to onClick, which forwards to the TwoVideoUiHelp set by
 * setUiHelper.
 */
package com.torrelia.care.viewer.databinding;

import androidx.annotation.Nullable;

import com.torrelia.grouping.uihelp.TwoVideoUiHelp;

import a3.BindingHelper;

public class OnlineCameraBinding extends FourVideoBinding implements com.torrelia.care.viewer.generated.callback.ViewClickCallback.ClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Bits: 0x1 helper replaced, 0x2 ui helper replaced, 0x4 through 0x800 one per helper property
     * (see onChangeViewModel), and 0x1000 full rebind. Bits from 0x2000 upward appear only in the
     * local copy inside executeBindings.
     */
    private long                       mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torrelia.care.viewer.R.id.online_image_bg, 11);
        sViewsWithIds.put(com.torrelia.care.viewer.R.id.recording_red_iv, 12);
    }

    public OnlineCameraBinding(
            @Nullable
            androidx.databinding.DataBindingComponent bindingComponent,
            @androidx.annotation.NonNull android.view.View root) {
        // 13 slots, indices 0 to 12; slots 11 and 12 are filled from sViewsWithIds.
        this(bindingComponent,
             root,
             mapBindings(bindingComponent,
                         root,
                         13,
                         sIncludes,
                         sViewsWithIds));
    }

    private OnlineCameraBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            android.view.View root_,
            java.lang.Object[] bindings_) {
        // The 1 is the count of observable slots; setViewModel registers the helper in slot 0.
        super(bindingComponent, root_, 1, (android.widget.LinearLayout) bindings_[8], (android.widget.LinearLayout) bindings_[5], (android.widget.ImageView) bindings_[7], (android.widget.TextView) bindings_[2],
              (android.widget.ProgressBar) bindings_[4], (android.widget.ImageView) bindings_[11], (android.widget.RelativeLayout) bindings_[6], (android.widget.LinearLayout) bindings_[1],
              (android.widget.ImageView) bindings_[12], (android.widget.RelativeLayout) bindings_[9], (android.widget.TextView) bindings_[10], (android.widget.ProgressBar) bindings_[3],
              (android.widget.RelativeLayout) bindings_[0]);
        // Resets the tags of the bound views; slots 11 and 12 are mapped by id and get no reset
        // here.
        this.linearLayout1.setTag(null);
        this.linearLayout2.setTag(null);
        this.imageView1.setTag(null);
        this.textView1.setTag(null);
        this.progressBar1.setTag(null);
        this.relativeLayout1.setTag(null);
        this.linearLayout3.setTag(null);
        this.relativeLayout2.setTag(null);
        this.textView2.setTag(null);
        this.progressBar2.setTag(null);
        this.relativeLayout3.setTag(null);
        setRootTag(root_);
        // listeners
        this.mCallback3 = new com.torrelia.care.viewer.generated.callback.ViewClickCallback(this, 3);
        this.mCallback1 = new com.torrelia.care.viewer.generated.callback.ViewClickCallback(this, 1);
        this.mCallback2 = new com.torrelia.care.viewer.generated.callback.ViewClickCallback(this, 2);
        // Sets 0x1000, which every mask in executeBindings includes, so the first pass calls all
        // ten getters and attaches the three click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, because 0x1000 alone already reaches every view.
            mDirtyFlags = 0x1000L;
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
        // 38 selects the TwoVideoUiHelp and 11 the BindingHelper; other ids return false. A value
        // of the wrong type throws ClassCastException at the cast, while null is accepted.
        if (38 == variableId) {
            setUiHelper((TwoVideoUiHelp) variable);
        } else if (11 == variableId) {
            setViewModel((BindingHelper) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUiHelper(@Nullable TwoVideoUiHelp uiHelper) {
        // Not registered as an observable, and bit 0x2 lies outside the 0x1ffd mask, so this
        // changes no view; it only decides which object onClick calls.
        this.mUiHelper = uiHelper;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable BindingHelper ViewModel) {

        // Moves the slot-0 observer to the new helper, or removes it for null, so the helper's
        // later property changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Then schedules a rebind; bit 0x1 is in every mask, so a new helper rereads all ten
        // getters.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((BindingHelper) object, fieldId);
        }
        return false;
    }

    /**
     * Each recognised property id maps to one bit, and true asks for a rebind. Example: id 25 sets
     * 0x20, and only mask 0x1021 overlaps it, so the next pass calls isLoading alone and updates
     * only progressBar1. Id 0 (the whole helper) sets 0x1, which is in every mask. Unknown ids
     * return false.
     */
    private boolean onChangeViewModel(BindingHelper ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 7) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 36) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 25) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 42) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 31) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 39) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 43) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so changes made during this pass are kept for
        // a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDeviceNick = null;
        // Link each local to its view by the getter assigned to it below: the ...IsOnline local
        // holds isConnectFailed(), and viewModelDeviceNick holds getQualityText(). With a null
        // helper all stay false or null, so both texts are cleared and every bound view is set
        // GONE.
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsOnline = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsPlay = false;
        boolean viewModelIsLoadingVisible = false;
        boolean viewModelIsShowing = false;
        boolean viewModelIsTryPlay = false;
        boolean viewModelIsIconVisible = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisiable = false;
        boolean viewModelIsShowOverlay = false;
        java.lang.String viewModelOfflineText = null;
        BindingHelper viewModel = mViewModel;

        // 0x1ffd is every bit except 0x2, so a change of the ui helper alone calls no getter.
        if ((dirtyFlags & 0x1ffdL) != 0) {
            if ((dirtyFlags & 0x1005L) != 0) {
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsOnline = viewModel != null ? viewModel.isConnectFailed() : false;
                if ((dirtyFlags & 0x1005L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelIsOnline) {
                        // These bits go only into the local copy and record which branch the value
                        // took.
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            }
            // Quality text is reread when property 43 changes, when the helper is replaced, or on
            // a full rebind.
            if ((dirtyFlags & 0x1801L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getQualityText()
                    viewModelDeviceNick = viewModel.getQualityText();
                }
            }
            if ((dirtyFlags & 0x1201L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isNoDevice()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsPlay = viewModel.isNoDevice();
                }
                if ((dirtyFlags & 0x1201L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelIsPlay) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1401L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isRecording()
                    viewModelIsShowing = viewModel.isRecording();
                }
                if ((dirtyFlags & 0x1401L) != 0) {
                    if (viewModelIsShowing) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1009L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelOfflineText = viewModel.getTitle();
                }
            }
            if ((dirtyFlags & 0x1021L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLoading()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisiable = viewModel.isLoading();
                }
                if ((dirtyFlags & 0x1021L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisiable) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1041L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isDeviceClosed()
                    viewModelIsTryPlay = viewModel.isDeviceClosed();
                }
                if ((dirtyFlags & 0x1041L) != 0) {
                    if (viewModelIsTryPlay) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1101L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isSnapshotEnabled()
                    viewModelIsIconVisible = viewModel.isSnapshotEnabled();
                }
                if ((dirtyFlags & 0x1101L) != 0) {
                    if (viewModelIsIconVisible) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1081L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isOffline()
                    viewModelIsShowOverlay = viewModel.isOffline();
                }
                if ((dirtyFlags & 0x1081L) != 0) {
                    if (viewModelIsShowOverlay) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x1011L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isPlayEnabled()
                    viewModelIsLoadingVisible = viewModel.isPlayEnabled();
                }
                if ((dirtyFlags & 0x1011L) != 0) {
                    if (viewModelIsLoadingVisible) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            }
        }
        // Each view update below uses the same mask as its getter above, so a view is written only
        // when its value was reread in this pass.
        if ((dirtyFlags & 0x1201L) != 0) {
            this.linearLayout1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsPlay ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Listeners are attached only on a full rebind; later passes leave them in place.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.linearLayout1.setOnClickListener(mCallback3);
            this.linearLayout2.setOnClickListener(mCallback1);
            this.imageView1.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            this.linearLayout2.setVisibility(viewModelIsTryPlay ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            this.imageView1.setVisibility(viewModelIsIconVisible ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView1, viewModelOfflineText);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            this.progressBar1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisiable ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            this.relativeLayout1.setVisibility(viewModelIsShowOverlay ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            this.linearLayout3.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsOnline ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            this.relativeLayout2.setVisibility(viewModelIsShowing ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, viewModelDeviceNick);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            this.progressBar2.setVisibility(viewModelIsLoadingVisible ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    /**
     * All three sources make the same call: the clicked view, the helper's deviceId read at click
     * time, and the constant 4. With no ui helper set, the click is ignored.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                TwoVideoUiHelp uiHelper = mUiHelper;

                if (uiHelper != null) {
                    uiHelper.onSpecialClick(callbackArg_0, uiHelper.deviceId, 4);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                TwoVideoUiHelp uiHelper = mUiHelper;

                if (uiHelper != null) {
                    uiHelper.onSpecialClick(callbackArg_0, uiHelper.deviceId, 4);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                TwoVideoUiHelp uiHelper = mUiHelper;

                if (uiHelper != null) {
                    uiHelper.onSpecialClick(callbackArg_0, uiHelper.deviceId, 4);
                }
                break;
            }
        }
    }
}
