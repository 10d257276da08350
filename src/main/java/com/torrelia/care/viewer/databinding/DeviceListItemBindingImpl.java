/*
 * Concrete binding for a device list row that keeps the title, four included group images and two
 * click listeners in step with a VideoStateBean. Setters and observable-field callbacks record
 * what changed as bits in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the lock and refreshes only the views whose masks match. Each of the state's
 * four ObservableField video statuses is registered as a local field, so a set() on one of them
 * reaches onFieldChange and marks only its own bit. Clicks on the row or its more icon go through
 * _internalCallbackOnClick to the fragment.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.main.DeviceListFragment;
import com.torrelia.grouping.data.bean.VideoStateBean;

/**
 * Implements the click callback interface so that both ViewClickCallback listeners can hand their
 * source id back to this object.
 */
public class DeviceListItemBindingImpl extends DeviceListItemBinding implements com.torrelia.care.viewer.generated.callback.ViewClickCallback.ClickListener {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @androidx.annotation.Nullable
    private static final SparseIntArray VIEWS;
    static {
        // The bindings array has 14 slots: 0 to 3 are tagged views that carry expressions, 4 to 7
        // are the included layouts inside slot 3, and 8 to 13 are plain views found by id through
        // VIEWS.
        INCLUDES = new ViewDataBinding.IncludedLayouts(14);
        // Slot 3 is the container whose children come from the four included layouts. The names,
        // the slots 4 to 7 and the layout ids must stay aligned position by position.
        INCLUDES.setIncludes(3, new String[]{"added_group_image1_layout", "added_group_image2_layout", "added_group_image3_layout", "added_group_image4_layout"}, new int[]{4, 5, 6, 7},
                new int[]{R.layout.added_group_image1_layout, R.layout.added_group_image2_layout, R.layout.added_group_image3_layout, R.layout.added_group_image4_layout});
        // Views with no binding expression are located by id and stored at the listed slot; the
        // constructor then casts each slot to its expected type.
        VIEWS = new SparseIntArray();
        VIEWS.put(R.id.item_title_layout, 8);
        VIEWS.put(R.id.icon_iv, 9);
        VIEWS.put(R.id.line1, 10);
        VIEWS.put(R.id.line2, 11);
        VIEWS.put(R.id.divider1_tv, 12);
        VIEWS.put(R.id.divider_tv, 13);
    }
    // listeners
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * mCallback5 serves the row root and mCallback6 the more icon. Both are built once in the
     * constructor and attached on the first full bind.
     */
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback6;

    /**
     * mapBindings walks the inflated tree once and fills the 14-slot array that the private
     * constructor unpacks.
     */
    public DeviceListItemBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS));
    }
    private DeviceListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of local observed fields and matches onFieldChange cases 0 to 7. The
        // slot casts must match the layout of the array described above.
        super(bindingComponent, root, 8
            , (com.torrelia.care.viewer.databinding.AddedGroupImage1LayoutBinding) bindings[4]
            , (com.torrelia.care.viewer.databinding.AddedGroupImage2Binding) bindings[5]
            , (com.torrelia.care.viewer.databinding.AddedGroupImage3Binding) bindings[6]
            , (com.torrelia.care.viewer.databinding.AddedGroupImage4Binding) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (com.torrelia.framwork.view.RoundRectLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[1]
            );
        // Marks each included binding as contained, so its rebind requests go through this binding
        // instead of being scheduled on their own.
        this.setContainedBinding(this.group1Image);
        this.setContainedBinding(this.group2Image);
        this.setContainedBinding(this.group3Image);
        this.setContainedBinding(this.group4Image);
        // Clearing the tags removes the markers that mapBindings used to find these views, so code
        // that reads these view tags sees null.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.roundRectLayout.setTag(null);
        this.moreImage.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view returns this
        // instance.
        this.setRootTag(root);
        // listeners
        mCallback5 = new com.torrelia.care.viewer.generated.callback.ViewClickCallback(this, 1);
        // The second argument is the source id reported back to _internalCallbackOnClick: 1 for
        // mCallback5 and 2 for mCallback6.
        mCallback6 = new com.torrelia.care.viewer.generated.callback.ViewClickCallback(this, 2);
        // Called after both listeners exist, because the first bind attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 10 is set, yet every mask in executeBindings includes 0x400 (for
                // example 0x601 = 0x400 | 0x200 | 0x1), so this one bit makes every block run. It
                // also replaces the all-ones starting value.
                mDirtyFlags = (1L) << 10L;
        }
        // The included bindings are invalidated too, because each keeps its own dirty flags.
        group1Image.invalidateAll();
        group2Image.invalidateAll();
        group3Image.invalidateAll();
        group4Image.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or any included binding has flags not yet cleared;
        // checking only this binding's flags would miss a child that changed on its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (group1Image.hasPendingBindings()) {
            return true;
        }
        if (group2Image.hasPendingBindings()) {
            return true;
        }
        if (group3Image.hasPendingBindings()) {
            return true;
        }
        if (group4Image.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Generic entry point for layout variables by numeric id: 22 routes to setFragment and 10
        // to setVideoState. Any other id returns false, so the caller knows the variable does not
        // belong to this layout. A value of the wrong type fails the cast with a
        // ClassCastException.
        if (22 == variableId) {
            setFragment((DeviceListFragment) variable);
        } else if (10 == variableId) {
            setVideoState((VideoStateBean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setVideoState(@androidx.annotation.Nullable VideoStateBean videoState) {
        this.mVideoState = videoState;
        synchronized(this) {
            // Bit 9 lies in the masks of all four status blocks and of the title block. Replacing
            // the state therefore re-reads all four fields, re-registers them and refreshes the
            // title.
            mDirtyFlags |= 0x200L;
        }
        // Notifies property-change listeners on this binding under id 10, then schedules the
        // rebind.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setFragment(@androidx.annotation.Nullable DeviceListFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            // Bit 8 appears in no mask in executeBindings. The fragment is not shown in any view
            // and is read only when a click arrives, so this bind pass changes nothing on screen.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Forwards the owner to each included binding, so all of them share this row's lifecycle
     * owner.
     */
    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        group1Image.setLifecycleOwner(lifecycleOwner);
        group2Image.setLifecycleOwner(lifecycleOwner);
        group3Image.setLifecycleOwner(lifecycleOwner);
        group4Image.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: slots 0, 1, 2 and 7 hold video1 to
        // video4, and slots 3 to 6 hold the included bindings in the order 4, 2, 1, 3. Returning
        // true tells the base class to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVideoStatus1((androidx.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus>) object, fieldId);
            case 1 :
                return onChangeVideoStatus2((androidx.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus>) object, fieldId);
            case 2 :
                return onChangeVideoStatus3((androidx.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus>) object, fieldId);
            case 3 :
                return onChangeGroupImage4((com.torrelia.care.viewer.databinding.AddedGroupImage4Binding) object, fieldId);
            case 4 :
                return onChangeGroupImage2((com.torrelia.care.viewer.databinding.AddedGroupImage2Binding) object, fieldId);
            case 5 :
                return onChangeGroupImage1((com.torrelia.care.viewer.databinding.AddedGroupImage1LayoutBinding) object, fieldId);
            case 6 :
                return onChangeGroupImage3((com.torrelia.care.viewer.databinding.AddedGroupImage3Binding) object, fieldId);
            case 7 :
                return onChangeVideoStatus4((androidx.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoStatus1(androidx.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus> VideoStatus1, int fieldId) {
        // fieldId 0 means the whole object changed, which is what an ObservableField set()
        // reports. Any other id is ignored and returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets bit 0, which only the 0x601 mask checks, so only group1Image is
                    // refreshed.
                    mDirtyFlags |= (1L) << 0;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoStatus2(androidx.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus> VideoStatus2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= (1L) << 1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoStatus3(androidx.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus> VideoStatus3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= (1L) << 2;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGroupImage4(com.torrelia.care.viewer.databinding.AddedGroupImage4Binding GroupImage4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bits 3 to 6 are in no mask in executeBindings. They only keep
                    // hasPendingBindings true until the next pass clears them, while the included
                    // binding refreshes itself through executeBindingsOn.
                    mDirtyFlags |= (1L) << 3;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGroupImage2(com.torrelia.care.viewer.databinding.AddedGroupImage2Binding GroupImage2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= (1L) << 4;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGroupImage1(com.torrelia.care.viewer.databinding.AddedGroupImage1LayoutBinding GroupImage1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= (1L) << 5;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGroupImage3(com.torrelia.care.viewer.databinding.AddedGroupImage3Binding GroupImage3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= (1L) << 6;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoStatus4(androidx.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus> VideoStatus4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 7 belongs to video4, which sits in slot 7 after the included bindings;
                    // only the 0x680 mask checks it.
                    mDirtyFlags |= (1L) << 7;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both fields are read when the click fires, so the fragment and state current at that
        // moment are used, not the ones from the last bind.
        com.torrelia.grouping.data.bean.VideoStateBean videoState = mVideoState;
        com.torrelia.care.viewer.main.DeviceListFragment fragment = mFragment;

        // Source ids 1 and 2 are the ids given to mCallback5 and mCallback6. Both call itemClick
        // with the same arguments, so the fragment can tell the row root from the more icon only
        // by the view passed in. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // A null fragment turns the click into a no-op instead of throwing.
                if (fragment != null) {
                    fragment.itemClick(callbackArg_0, videoState);
                }
                break;
            }
            case 2: {
                if (fragment != null) {
                    fragment.itemClick(callbackArg_0, videoState);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that arrives while views are
        // being set marks fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // videoState is read once. A null state leaves every local null, so the row gets a null
        // title and null statuses.
        com.torrelia.grouping.data.bean.VideoStateBean videoState = mVideoState;
        java.lang.String titleTextGetGroupName = null;
        com.torrelia.grouping.data.entity.DeviceVideoStatus videoStatus1Get = null;
        com.torrelia.grouping.data.entity.DeviceVideoStatus videoStatus2Get = null;
        androidx.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus> videoStatus1 = null;
        com.torrelia.grouping.data.entity.DeviceVideoStatus videoStatus3Get = null;
        androidx.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus> videoStatus2 = null;
        androidx.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus> videoStatus3 = null;
        com.torrelia.grouping.data.entity.DeviceVideoStatus videoStatus4Get = null;
        androidx.databinding.ObservableField<com.torrelia.grouping.data.entity.DeviceVideoStatus> videoStatus4 = null;

        // This block runs when video1 changed (bit 0), the state was replaced (bit 9) or
        // everything was invalidated (bit 10). Example: set() on video2 gives dirtyFlags 0x2, so
        // 0x601 & 0x2 is 0 and this block is skipped while the 0x602 block runs.
        if ((dirtyFlags & 0x601L) != 0) {

                if (videoState != null) {
                    // read videoState.video1
                    videoStatus1 = videoState.video1;
                }
                // Re-points local slot 0 at the current ObservableField, or drops the listener
                // when the field is null, so set() calls on a replaced state's field stop reaching
                // this row.
                updateRegistration(0, videoStatus1);


                if (videoStatus1 != null) {
                    // read videoState.video1.get()
                    videoStatus1Get = videoStatus1.get();
                }
        }
        // Same pattern for video2, using slot 1 and bit 1.
        if ((dirtyFlags & 0x602L) != 0) {

                if (videoState != null) {
                    // read videoState.video2
                    videoStatus2 = videoState.video2;
                }
                updateRegistration(1, videoStatus2);


                if (videoStatus2 != null) {
                    // read videoState.video2.get()
                    videoStatus2Get = videoStatus2.get();
                }
        }
        if ((dirtyFlags & 0x604L) != 0) {

                if (videoState != null) {
                    // read videoState.video3
                    videoStatus3 = videoState.video3;
                }
                updateRegistration(2, videoStatus3);


                if (videoStatus3 != null) {
                    // read videoState.video3.get()
                    videoStatus3Get = videoStatus3.get();
                }
        }
        // video4 uses bit 7 (0x80), so its mask is 0x680 rather than 0x608.
        if ((dirtyFlags & 0x680L) != 0) {

                if (videoState != null) {
                    // read videoState.video4
                    videoStatus4 = videoState.video4;
                }
                updateRegistration(7, videoStatus4);


                if (videoStatus4 != null) {
                    // read videoState.video4.get()
                    videoStatus4Get = videoStatus4.get();
                }
        }
        // The group name is not observable, so it is re-read only when the state is replaced or
        // everything is invalidated.
        if ((dirtyFlags & 0x600L) != 0) {



                if (videoState != null) {
                    // read videoState.getGroupName()
                    titleTextGetGroupName = videoState.getGroupName();
                }
        }
        // The setters run only for statuses that changed, and only after all reads are done.
        // group1Image takes setVideoStatus, while the other three take setStatus.
        if ((dirtyFlags & 0x601L) != 0) {

            this.group1Image.setVideoStatus(videoStatus1Get);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            this.group2Image.setStatus(videoStatus2Get);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            this.group3Image.setStatus(videoStatus3Get);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            this.group4Image.setStatus(videoStatus4Get);
        }
        // The listeners never change, so they are attached only on a full invalidation;
        // setFragment does not reattach them because they read the fragment at click time.
        if ((dirtyFlags & 0x400L) != 0) {

            this.rootLayout.setOnClickListener(mCallback5);
            this.moreImage.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // TextViewBindingAdapter.setText returns early when the text is unchanged, which
            // avoids a needless relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextGetGroupName);
        }
        // The included bindings run their own pending work last, in the same pass, so their views
        // show the statuses just set above.
        ViewDataBinding.executeBindingsOn(this.group1Image);
        ViewDataBinding.executeBindingsOn(this.group2Image);
        ViewDataBinding.executeBindingsOn(this.group3Image);
        ViewDataBinding.executeBindingsOn(this.group4Image);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoState.video1
        flag 1 (0x2L): videoState.video2
        flag 2 (0x4L): videoState.video3
        flag 3 (0x8L): group4Image
        flag 4 (0x10L): group2Image
        flag 5 (0x20L): group1Image
        flag 6 (0x40L): group3Image
        flag 7 (0x80L): videoState.video4
        flag 8 (0x100L): fragment
        flag 9 (0x200L): videoState
        flag 10 (0x400L): null
    flag mapping end*/
}
