/*
 * Data binding for one tile of a two-video layout. A dirty-bit word records what changed: 0x4
 * means everything and is set by invalidateAll from the constructor, and 0x1 means the tile state
 * changed. The state changes either through setVideoState or through an observed property of the
 * state itself, which arrives at onFieldChange. executeBindings consumes the bits: it attaches the
 * shared click callback once and then redraws the covers and texts from the state. Clicks reach
 * onClick, which forwards them to whatever item helper is set at that moment.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.generated.callback.ViewClickCallback;
import com.torrelia.grouping.uihelp.TwoVideoUiHelp;

import a3.BindingHelper;

/**
 * Binds tile 2 of the group live view: the tile state (BindingHelper) drives its covers, and the
 * closed cover, the connect-failure view and the snapshot hand clicks to the tile's helper.
 */
public class VideoTileBinding extends TwoVideoLayoutBinding implements ViewClickCallback.ClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.online_image_bg, 11);
        sViewsWithIds.put(R.id.recording_red_iv, 12);
    }

    /**
     * One listener serves all three clickable views. It carries source id 1, so onClick cannot
     * tell them apart by id and passes the clicked view on instead.
     */
    private final View.OnClickListener mCallback1 = new ViewClickCallback(this, 1);
    private long mDirtyFlags = -1;

    public VideoTileBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // The count of 13 covers binding indexes 0 to 12. Indexes 11 and 12 are found by view id
        // through sViewsWithIds rather than by binding tag.
        this(component, root, mapBindings(component, root, 13, sIncludes, sViewsWithIds));
    }

    private VideoTileBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 1 is the number of observed fields; it matches the single registration slot 0 that
        // setVideoState uses.
        super(component, root, 1
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ProgressBar) bindings[4]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.ProgressBar) bindings[3]
                , (android.widget.RelativeLayout) bindings[0]
        );
        // Clears the binding tags on the tag-mapped views 0 to 10 once they have been located; the
        // id-mapped views 11 and 12 are left alone.
        for (int i = 0; i <= 10; i++) {
            ((View) bindings[i]).setTag(null);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits rather than adding to them, which is harmless because 0x4
            // alone makes executeBindings run both the listener setup and the state redraw.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (40 == variableId) {
            setVideoState((BindingHelper) variable);
        } else if (38 == variableId) {
            setItemHelper((TwoVideoUiHelp) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVideoState(@Nullable BindingHelper videoState) {
        // Registers the state in slot 0 so its property changes call onFieldChange; passing null
        // removes the observer.
        updateRegistration(0, videoState);
        this.mVideoState = videoState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setItemHelper(@Nullable TwoVideoUiHelp itemHelper) {
        // Sets no dirty bit and requests no rebind, because onClick reads the helper only when a
        // click happens.
        this.itemHelper = itemHelper;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any property change of the state marks the whole state as dirty, so every cover is
        // recomputed, not just the one that changed.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a copy of the bits and clears them under the lock. A change that arrives while
            // binding is in progress sets fresh bits and causes another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingHelper state = mVideoState;
        // Only the bit from invalidateAll triggers this, so the listeners are attached once, not
        // on every state change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.bottomLayout.setOnClickListener(mCallback1);
            this.rightLayout.setOnClickListener(mCallback1);
            this.iconView.setOnClickListener(mCallback1);
        }
        // The mask 0x5 matches either the state bit or the full-refresh bit; for example, a dirty
        // word of 0x1 or of 0x4 both redraw.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null state hides every cover and clears both texts.
            boolean present = state != null;
            this.topLayout.setVisibility(present && state.isNoDevice() ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.titleView, present ? state.getTitle() : null);
            this.loadingBar.setVisibility(present && state.isPlayEnabled() ? View.VISIBLE : View.GONE);
            this.progressBar.setVisibility(present && state.isLoading() ? View.VISIBLE : View.GONE);
            this.rightLayout.setVisibility(present && state.isConnectFailed() ? View.VISIBLE : View.GONE);
            this.leftLayout.setVisibility(present && state.isOffline() ? View.VISIBLE : View.GONE);
            this.iconView.setVisibility(present && state.isSnapshotEnabled() ? View.VISIBLE : View.GONE);
            this.bottomLayout.setVisibility(present && state.isDeviceClosed() ? View.VISIBLE : View.GONE);
            this.centerLayout.setVisibility(present && state.isRecording() ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(this.statusText, present ? state.getQualityText() : null);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        TwoVideoUiHelp helper = itemHelper;
        if (helper != null) {
            // All three views report here with the helper's own deviceId and the constant 2; the
            // helper receives the clicked view and can distinguish them by it.
            helper.onSpecialClick(callbackArg_0, helper.deviceId, 2);
        }
    }
}
