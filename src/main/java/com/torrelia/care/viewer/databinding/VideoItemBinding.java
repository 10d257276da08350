/*
 * Drives a video tile's visibility and texts from a BindingHelper and sends taps on three views to
 * a TwoVideoUiHelp. setBinding registers the BindingHelper as observable field 0, so onFieldChange
 * turns each property notification into one bit of mDirtyFlags. executeBindings takes and clears
 * those bits, calls only the getters whose bits are set, and writes the results into the matching
 * views. setViewModel only stores the TwoVideoUiHelp, which onClick reads when a tap arrives. Bit
 * 0x1000 marks a full rebind and 0x1 a new BindingHelper; every view mask includes both.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.generated.callback.ViewClickCallback;
import com.torrelia.grouping.uihelp.TwoVideoUiHelp;

import a3.BindingHelper;

public class VideoItemBinding extends OneVideoLayoutBinding implements ViewClickCallback.ClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * -1 keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1;
    /**
     * In executeBindings, source id 1 goes on infoLayout, 2 on cameraImage and 3 on controlLayout.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    static {
        sViewsWithIds.put(R.id.online_image_bg, 11);
        sViewsWithIds.put(R.id.recording_red_iv, 12);
    }

    public VideoItemBinding(@Nullable DataBindingComponent component,
                            @NonNull View root) {
        // 13 slots, indices 0 to 12. The root RelativeLayout is at 0 and is passed to the
        // superclass last.
        this(component, root, mapBindings(component, root, 13, sIncludes, sViewsWithIds));
    }

    private VideoItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 1 is the count of observable fields. Field 0 is the BindingHelper that setBinding
        // registers.
        super(component, root,
                1,
                (LinearLayout) bindings[8]
                , (LinearLayout) bindings[5]
                , (ImageView) bindings[7]
                , (TextView) bindings[2]
                , (ProgressBar) bindings[4]
                , (ImageView) bindings[11]
                , (RelativeLayout) bindings[6]
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[12]
                , (RelativeLayout) bindings[9]
                , (TextView) bindings[10]
                , (ProgressBar) bindings[3]
                , (RelativeLayout) bindings[0]
        );
        this.controlLayout.setTag(null);
        this.infoLayout.setTag(null);
        this.cameraImage.setTag(null);
        this.nameText.setTag(null);
        this.loadingBar.setTag(null);
        this.offlineLayout.setTag(null);
        this.videoContainer.setTag(null);
        this.errorLayout.setTag(null);
        this.statusText.setTag(null);
        this.spinnerBar.setTag(null);
        this.overlayLayout.setTag(null);
        setRootTag(root);
        mCallback2 = new ViewClickCallback(this, 2);
        mCallback3 = new ViewClickCallback(this, 3);
        mCallback1 = new ViewClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4096 is 0x1000, the full-rebind bit. It is assigned rather than OR-ed, because a
            // full pass re-reads everything.
            mDirtyFlags = 4096;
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
        // Id 37 takes a BindingHelper and id 38 a TwoVideoUiHelp. Any other id returns false with
        // no change.
        if (37 == variableId) {
            setBinding((BindingHelper) variable);
        } else if (38 == variableId) {
            setViewModel((TwoVideoUiHelp) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBinding(@Nullable BindingHelper ViewModel) {
        // Moves observation of field 0 to the new helper. Passing null drops the previous
        // registration, so its later notifications no longer mark anything dirty.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is part of every view mask, so a new helper makes the next pass rewrite all
            // eleven bound views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TwoVideoUiHelp UiHelper) {
        this.mUiHelper = UiHelper;
        synchronized (this) {
            // Bit 0x2 lies outside 0x1ffd and every view mask, so this pass changes no view. The
            // new helper matters only to onClick.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The only observed field is 0, the BindingHelper. Any other local field reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((BindingHelper) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(BindingHelper ViewModel, int fieldId) {
        // Property id 0 stands for all properties at once. It sets 0x1, the same bit as a new
        // helper, so every view refreshes.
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
        // Unlisted property ids return false and set no bit, so no rebind follows for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are copied and cleared under the lock. A notification arriving mid-pass
            // sets fresh bits for a later pass instead of being wiped here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the pass uses one helper even if setBinding runs meanwhile.
        BindingHelper viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelWarmingText = null;
        // A default of 0 equals View.VISIBLE, but each value is used only when its mask matched,
        // and the matching block always overwrites it first.
        int viewModelStatusLayoutVisibleViewVISIBLEViewGONE = 0;
        int viewModelSecondActionVisibleViewVISIBLEViewGONE = 0;
        int viewModelSnapshotVisibleViewVISIBLEViewGONE = 0;
        int viewModelWarmingProgressVisibleViewVISIBLEViewGONE = 0;
        int viewModelFirstActionVisibleViewVISIBLEViewGONE = 0;
        int viewModelTorchAnimationVisibleViewVISIBLEViewGONE = 0;
        int viewModelWarmingLayoutVisibleViewVISIBLEViewGONE = 0;
        int viewModelTopLayoutVisibleViewVISIBLEViewGONE = 0;

        // 0x1ffd is every bit from 0x1 to 0x1000 except 0x2. Example: a notification with id 36
        // leaves dirtyFlags at 0x10, so only the 0x1011 block runs. isPlayEnabled is called and
        // spinnerBar alone is updated.
        if ((dirtyFlags & 0x1ffdL) != 0) {
            if ((dirtyFlags & 0x1081L) != 0) {
                // With no helper, each flag in this pass is false, so every view with a visibility
                // binding becomes GONE.
                boolean viewModelStatusLayoutVisible = viewModel != null ? viewModel.isOffline() : false;
                if ((dirtyFlags & 0x1081L) != 0) {
                    if (viewModelStatusLayoutVisible) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                viewModelStatusLayoutVisibleViewVISIBLEViewGONE = ((viewModelStatusLayoutVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1041L) != 0) {
                boolean viewModelSecondActionVisible = viewModel != null ? viewModel.isConnectFailed() : false;
                if ((dirtyFlags & 0x1041L) != 0) {
                    if (viewModelSecondActionVisible) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                viewModelSecondActionVisibleViewVISIBLEViewGONE = ((viewModelSecondActionVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1101L) != 0) {
                boolean viewModelSnapshotVisible = viewModel != null ? viewModel.isSnapshotEnabled() : false;
                if ((dirtyFlags & 0x1101L) != 0) {
                    if (viewModelSnapshotVisible) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                viewModelSnapshotVisibleViewVISIBLEViewGONE = ((viewModelSnapshotVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // getQualityText is called only when property 43 (bit 0x800) or a full or new-helper
            // change is pending. Without a helper the text stays null.
            if ((dirtyFlags & 0x1801L) != 0) {

                if (viewModel != null) {
                    viewModelWarmingText = viewModel.getQualityText();
                }
            }
            if ((dirtyFlags & 0x1011L) != 0) {
                boolean viewModelWarmingProgressVisible = viewModel != null ? viewModel.isPlayEnabled() : false;
                if ((dirtyFlags & 0x1011L) != 0) {
                    if (viewModelWarmingProgressVisible) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                viewModelWarmingProgressVisibleViewVISIBLEViewGONE = ((viewModelWarmingProgressVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1201L) != 0) {
                boolean viewModelFirstActionVisible = viewModel != null ? viewModel.isDeviceClosed() : false;
                if ((dirtyFlags & 0x1201L) != 0) {
                    if (viewModelFirstActionVisible) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                viewModelFirstActionVisibleViewVISIBLEViewGONE = ((viewModelFirstActionVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1021L) != 0) {
                boolean viewModelTorchAnimationVisible = viewModel != null ? viewModel.isLoading() : false;
                if ((dirtyFlags & 0x1021L) != 0) {
                    if (viewModelTorchAnimationVisible) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                viewModelTorchAnimationVisibleViewVISIBLEViewGONE = ((viewModelTorchAnimationVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // With a null helper, the title stays null and nameText is set to null.
            if ((dirtyFlags & 0x1009L) != 0) {

                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
            }
            if ((dirtyFlags & 0x1401L) != 0) {
                boolean viewModelWarmingLayoutVisible = viewModel != null ? viewModel.isRecording() : false;
                if ((dirtyFlags & 0x1401L) != 0) {
                    if (viewModelWarmingLayoutVisible) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                viewModelWarmingLayoutVisibleViewVISIBLEViewGONE = ((viewModelWarmingLayoutVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1005L) != 0) {
                boolean viewModelTopLayoutVisible = viewModel != null ? viewModel.isNoDevice() : false;
                if ((dirtyFlags & 0x1005L) != 0) {
                    if (viewModelTopLayoutVisible) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                viewModelTopLayoutVisibleViewVISIBLEViewGONE = ((viewModelTopLayoutVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // click listeners are attached only on a full rebind
        if ((dirtyFlags & 0x1000L) != 0) {
            // The callbacks read mUiHelper at tap time, so replacing the helper through
            // setViewModel needs no new listeners.
            this.controlLayout.setOnClickListener(mCallback3);
            this.infoLayout.setOnClickListener(mCallback1);
            this.cameraImage.setOnClickListener(mCallback2);
        }
        // Each view is written only if its own mask matched, so one property notification touches
        // one view.
        if ((dirtyFlags & 0x1201L) != 0) {
            this.controlLayout.setVisibility(viewModelFirstActionVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            this.infoLayout.setVisibility(viewModelSecondActionVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            this.cameraImage.setVisibility(viewModelSnapshotVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged.
            TextViewBindingAdapter.setText(this.nameText, viewModelTitle);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            this.loadingBar.setVisibility(viewModelTorchAnimationVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            this.offlineLayout.setVisibility(viewModelStatusLayoutVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            this.videoContainer.setVisibility(viewModelTopLayoutVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            this.errorLayout.setVisibility(viewModelWarmingLayoutVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            // statusText shows the quality text; a null value clears it.
            TextViewBindingAdapter.setText(this.statusText, viewModelWarmingText);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            this.spinnerBar.setVisibility(viewModelWarmingProgressVisibleViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // uiHelper != null
        boolean uiHelperJavaLangObjectNull = false;
        // Copied into a local so the null check and the call use the same helper even if
        // setViewModel runs in between.
        TwoVideoUiHelp uiHelper = mUiHelper;

        // All three source ids make the same call: the tapped view, uiHelper.deviceId and 1. The
        // sourceId is not passed on, so the helper can tell which view was tapped only from the
        // view argument.
        switch(sourceId) {
            case 1: {
                uiHelperJavaLangObjectNull = (uiHelper) != (null);
                if (uiHelperJavaLangObjectNull) {
                    uiHelper.onSpecialClick(callbackArg_0, uiHelper.deviceId, 1);
                }
                break;
            }
            case 2: {
                uiHelperJavaLangObjectNull = (uiHelper) != (null);
                if (uiHelperJavaLangObjectNull) {
                    uiHelper.onSpecialClick(callbackArg_0, uiHelper.deviceId, 1);
                }
                break;
            }
            case 3: {
                uiHelperJavaLangObjectNull = (uiHelper) != (null);
                if (uiHelperJavaLangObjectNull) {
                    uiHelper.onSpecialClick(callbackArg_0, uiHelper.deviceId, 1);
                }
                break;
            }
        }
    }
}
