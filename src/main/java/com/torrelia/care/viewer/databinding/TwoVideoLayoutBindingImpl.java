/*
 * Drives one video tile from an observable BindingHelper. The helper's boolean states choose
 * VISIBLE or GONE for four layouts, two progress bars, an image and a relative layout, and its
 * title and quality strings fill two text views. The helper is registered in observable slot 0, so
 * each property change it reports arrives through onFieldChange and onChangeBinding as its own
 * dirty bit. executeBindings then snapshots the bits and touches only the views tied to them. The
 * TwoVideoUiHelp view model is never drawn; the three click callbacks read it at tap time and call
 * onSpecialClick with its deviceId.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import a3.BindingHelper;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.generated.callback.ViewClickCallback;

/**
 * Implements ViewClickCallback.ClickListener so the three callbacks built in the constructor, with
 * source ids 1 to 3, route taps back into onClick.
 */
public class TwoVideoLayoutBindingImpl extends ThreeVideoLayoutBinding implements ViewClickCallback.ClickListener {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views with an id but no expression, at slots 11 and 12 of the thirteen-entry array;
        // slots 0 to 10 are the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.online_image_bg, 11);
        sViewsWithIds.put(R.id.recording_red_iv, 12);
    }

    /**
     * Bits: 0x1 helper replaced, 0x2 view model, 0x4 to 0x800 one per helper property (see
     * onChangeBinding), 0x1000 full rebind. The all-ones start is replaced by invalidateAll in the
     * constructor.
     */
    private long mDirtyFlags = -1L;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback3;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback1;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback2;

    public TwoVideoLayoutBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings returns thirteen views indexed by tag or by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private TwoVideoLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot that setBinding uses for
        // the helper. Views are passed by position, with slot 0, the root RelativeLayout, last.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ProgressBar) bindings[4]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.ProgressBar) bindings[3]
                , (android.widget.RelativeLayout) bindings[0]
        );
        this.firstLayout.setTag(null);
        this.secondLayout.setTag(null);
        this.firstImage.setTag(null);
        this.firstText.setTag(null);
        this.firstProgress.setTag(null);
        this.thirdLayout.setTag(null);
        this.fourthLayout.setTag(null);
        this.firstRelativeLayout.setTag(null);
        this.secondText.setTag(null);
        this.secondProgress.setTag(null);
        this.secondRelativeLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ViewClickCallback(this, 3);
        mCallback1 = new ViewClickCallback(this, 1);
        mCallback2 = new ViewClickCallback(this, 2);
        // Marks a full rebind so the first pass sets every view and attaches the three listeners.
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable java.lang.Object variable) {
        boolean variableSet = true;
        // Variable id 38 is the view model and 11 the helper. A wrong type throws
        // ClassCastException at the cast, and any other id returns false.
        if (38 == variableId) {
            setViewModel((com.torrelia.grouping.uihelp.TwoVideoUiHelp) variable);
        } else if (11 == variableId) {
            setBinding((BindingHelper) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable com.torrelia.grouping.uihelp.TwoVideoUiHelp ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Only 0x2 is set, and no view mask in executeBindings tests it, so a new view model
            // changes no view; onClick reads it directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setBinding(@androidx.annotation.Nullable BindingHelper Binding) {
        // Moves the observer in slot 0 to the new helper, before the field is assigned, so the
        // helper's later property notifications reach onFieldChange.
        updateRegistration(0, Binding);
        this.binding = Binding;
        synchronized (this) {
            // 0x1 is in every view mask, so replacing the helper refreshes all ten bound view
            // properties.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot. Any other id returns false, telling the library
        // nothing needs rebinding.
        switch (localFieldId) {
            case 0:
                return onChangeBinding((BindingHelper) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBinding(BindingHelper BindingHelper, int fieldId) {
        // fieldId 0 is the library's all-properties change and maps to 0x1, so the whole tile
        // refreshes. Each other id sets one bit read by a single view: 7 connect-failed, 6 title,
        // 36 play-enabled, 25 loading, 42 device-closed, 13 offline, 31 snapshot, 2 no-device, 39
        // recording, 43 quality text. Unknown ids return false and schedule no rebind.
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
        // Snapshot and clear under the lock so a change reported during this pass sets its bit
        // again and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The helper is read once so every view in this pass sees the same object.
        BindingHelper bindingHelper = binding;
        java.lang.String bindingFirstText = null;
        java.lang.String bindingSecondText = null;
        int fourthLayoutVisibility = 0;
        int firstLayoutVisibility = 0;
        int firstRelativeLayoutVisibility = 0;
        int firstProgressVisibility = 0;
        int secondLayoutVisibility = 0;
        int firstImageVisibility = 0;
        int thirdLayoutVisibility = 0;
        int secondProgressVisibility = 0;

        // 0x1ffd covers every bit except 0x2, so a view-model change alone skips all reads.
        if ((dirtyFlags & 0x1ffdL) != 0) {
            // 0x1005 is a full rebind, a helper swap or a connect-failed change (0x4). Example:
            // fieldId 7 sets 0x4, and 0x4 & 0x1005 is nonzero. If isConnectFailed is true,
            // fourthLayoutVisibility becomes 0 (VISIBLE). No other mask matches 0x4, so only
            // fourthLayout is written.
            if ((dirtyFlags & 0x1005L) != 0) {
                // A null helper counts as false here and in each group below, so the view becomes
                // GONE (8).
                boolean fourthLayoutVisible = bindingHelper != null ? bindingHelper.isConnectFailed() : false;
                if ((dirtyFlags & 0x1005L) != 0) {
                    if (fourthLayoutVisible) {
                        // These higher bits only record which branch was taken, on the local copy;
                        // nothing later in this method tests them.
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if (!fourthLayoutVisible) {
                    fourthLayoutVisibility = 8;
                } else {
                    fourthLayoutVisibility = 0;
                }
            }
            // With a null helper the text stays null, and secondText is set with null.
            if ((dirtyFlags & 0x1801L) != 0 && bindingHelper != null) {
                bindingSecondText = bindingHelper.getQualityText();
            }
            if ((dirtyFlags & 0x1201L) != 0) {
                // 0x1201 pairs the no-device change (0x200) with the helper and full-rebind bits.
                boolean firstLayoutVisible = bindingHelper != null ? bindingHelper.isNoDevice() : false;
                if ((dirtyFlags & 0x1201L) != 0) {
                    if (firstLayoutVisible) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if (!firstLayoutVisible) {
                    firstLayoutVisibility = 8;
                } else {
                    firstLayoutVisibility = 0;
                }
            }
            if ((dirtyFlags & 0x1401L) != 0) {
                boolean firstRelativeLayoutVisible = bindingHelper != null ? bindingHelper.isRecording() : false;
                if ((dirtyFlags & 0x1401L) != 0) {
                    if (firstRelativeLayoutVisible) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if (!firstRelativeLayoutVisible) {
                    firstRelativeLayoutVisibility = 8;
                } else {
                    firstRelativeLayoutVisibility = 0;
                }
            }
            if ((dirtyFlags & 0x1009L) != 0 && bindingHelper != null) {
                bindingFirstText = bindingHelper.getTitle();
            }
            if ((dirtyFlags & 0x1021L) != 0) {
                // 0x1021 pairs the loading change (0x20) with the helper and full-rebind bits.
                boolean firstProgressVisible = bindingHelper != null ? bindingHelper.isLoading() : false;
                if ((dirtyFlags & 0x1021L) != 0) {
                    if (firstProgressVisible) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if (!firstProgressVisible) {
                    firstProgressVisibility = 8;
                } else {
                    firstProgressVisibility = 0;
                }
            }
            if ((dirtyFlags & 0x1041L) != 0) {
                boolean secondLayoutVisible = bindingHelper != null ? bindingHelper.isDeviceClosed() : false;
                if ((dirtyFlags & 0x1041L) != 0) {
                    if (secondLayoutVisible) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if (!secondLayoutVisible) {
                    secondLayoutVisibility = 8;
                } else {
                    secondLayoutVisibility = 0;
                }
            }
            if ((dirtyFlags & 0x1101L) != 0) {
                // Snapshot-enabled decides whether firstImage, one of the three click targets, is
                // shown.
                boolean firstImageVisible = bindingHelper != null ? bindingHelper.isSnapshotEnabled() : false;
                if ((dirtyFlags & 0x1101L) != 0) {
                    if (firstImageVisible) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if (!firstImageVisible) {
                    firstImageVisibility = 8;
                } else {
                    firstImageVisibility = 0;
                }
            }
            if ((dirtyFlags & 0x1081L) != 0) {
                boolean thirdLayoutVisible = bindingHelper != null ? bindingHelper.isOffline() : false;
                if ((dirtyFlags & 0x1081L) != 0) {
                    if (thirdLayoutVisible) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                if (!thirdLayoutVisible) {
                    thirdLayoutVisibility = 8;
                } else {
                    thirdLayoutVisibility = 0;
                }
            }
            if ((dirtyFlags & 0x1011L) != 0) {
                // 0x1011 pairs the play-enabled change (0x10) with the helper and full-rebind
                // bits; the result drives secondProgress.
                boolean secondProgressVisible = bindingHelper != null ? bindingHelper.isPlayEnabled() : false;
                if ((dirtyFlags & 0x1011L) != 0) {
                    if (secondProgressVisible) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                if (!secondProgressVisible) {
                    secondProgressVisibility = 8;
                } else {
                    secondProgressVisibility = 0;
                }
            }
        }
        // Each view is written only when its own mask matches, using the value computed above.
        // Values for unmatched masks keep their 0 default and are never applied.
        if ((dirtyFlags & 0x1201L) != 0) {
            this.firstLayout.setVisibility(firstLayoutVisibility);
        }
        // bit 0x1000 is only set by invalidateAll
        if ((dirtyFlags & 0x1000L) != 0) {
            // Listeners are attached once: callback 3 on firstLayout, 1 on secondLayout, 2 on
            // firstImage.
            this.firstLayout.setOnClickListener(mCallback3);
            this.secondLayout.setOnClickListener(mCallback1);
            this.firstImage.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            this.secondLayout.setVisibility(secondLayoutVisibility);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            this.firstImage.setVisibility(firstImageVisibility);
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstText, bindingFirstText);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            this.firstProgress.setVisibility(firstProgressVisibility);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            this.thirdLayout.setVisibility(thirdLayoutVisibility);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            this.fourthLayout.setVisibility(fourthLayoutVisibility);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            this.firstRelativeLayout.setVisibility(firstRelativeLayoutVisibility);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondText, bindingSecondText);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            this.secondProgress.setVisibility(secondProgressVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 0x1000. No view is missed, since 0x1000 is in every
            // view mask.
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // All three source ids make the same call, so the view tapped does not change the
        // arguments; the last argument is always 3.
        switch (sourceId) {
            case 1: {
                // Read at tap time, and deviceId is read from the model at the same moment. If no
                // view model is set the tap does nothing.
                com.torrelia.grouping.uihelp.TwoVideoUiHelp viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSpecialClick(callbackArg_0,viewModel.deviceId, 3);
                }
                break;
            }
            case 2: {
                com.torrelia.grouping.uihelp.TwoVideoUiHelp viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSpecialClick(callbackArg_0,viewModel.deviceId, 3);
                }
                break;
            }
            case 3: {
                com.torrelia.grouping.uihelp.TwoVideoUiHelp viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSpecialClick(callbackArg_0,viewModel.deviceId, 3);
                }
                break;
            }
        }
    }
}
