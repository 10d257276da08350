/*
 * Binds a screen that embeds four included image layouts and gives each one a video status taken
 * from the view model's video state bean. Each change source owns a bit in mDirtyFlags: bits 1 to
 * 8 for the included bindings, 16 to 128 for the four observable status fields, 512 for the view
 * model and 1024 for a full invalidate. Setters and field-change handlers set bits under the
 * object lock. executeBindings takes and clears the bits, reads only the statuses whose bits are
 * set and pushes them into the matching child. It then runs each child's pending work.
 */
package com.torrelia.care.viewer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.torrelia.care.viewer.R;
import com.torrelia.grouping.data.bean.VideoStateBean;
import com.torrelia.grouping.data.entity.DeviceVideoStatus;
import com.torrelia.grouping.ui.add_grouping.AddGroupingListener;
import com.torrelia.grouping.ui.add_grouping.AddGroupingViewModel;

public class AddGroupingImagesBinding extends AddGroupingBindingBase {

    /**
     * Set once in the static block and passed to mapBindings, which uses it to place the included
     * layouts' bindings into the view array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the view array built by mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Top-level ConstraintLayout taken from slot 0 of the mapped views.
     */
    @NonNull
    private final ConstraintLayout mRoot;
    /**
     * Starts with every bit set, so the first executeBindings pass treats every source as changed
     * and reads all four statuses.
     */
    private long mDirtyFlags = -1L;

    static {
        // 11 is the total slot count, the same count given to mapBindings; slot 1 hosts the four
        // includes, stored in slots 2 to 5 in the order of the names and layout resources below.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(
                1, new String[]{"added_group_image1_layout", "added_group_image2_layout", "added_group_image3_layout",  "added_group_image4_layout"},
                new int[]{2, 3, 4,  5},
                new int[]{R.layout.added_group_image1_layout, R.layout.added_group_image2_layout, R.layout.added_group_image3_layout,  R.layout.added_group_image4_layout});
        // Slots 6 to 10 are found by id; the private constructor casts 6 and 7 to View, 8 to
        // LinearLayout, 9 to TextView and 10 to RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line1, 6);
        sViewsWithIds.put(R.id.line2, 7);
        sViewsWithIds.put(R.id.line_layout, 8);

        sViewsWithIds.put(R.id.line, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);

    }

    /**
     * Maps the inflated view tree into an 11-slot array and hands it to the private constructor,
     * which pulls each typed view out by slot index.
     */
    public AddGroupingImagesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }


    /**
     * Local field 5, registered from videoStateBean.video1: a change id of 0 sets bit 32, which
     * executeBindings tests through mask 1568 to refresh the first image. Any other change id
     * returns false and marks nothing.
     */
    private boolean onChangeVideo1Status(ObservableField<DeviceVideoStatus> observableField, int i) {
        if(i == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 4, registered from videoStateBean.video2: sets bit 16, tested through mask 1552
     * for the second image.
     */
    private boolean onChangeVideo2Status(ObservableField<DeviceVideoStatus> observableField, int i) {
        if(i == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 7, registered from videoStateBean.video3: sets bit 128, tested through mask 1664
     * for the third image.
     */
    private boolean onChangeVideo3Status(ObservableField<DeviceVideoStatus> observableField, int i) {
        if(i == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 6, registered from videoStateBean.video4: sets bit 64, tested through mask 1600
     * for the fourth image.
     */
    private boolean onChangeVideo4Status(ObservableField<DeviceVideoStatus> observableField, int i) {
        if(i == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 1 sets bit 2. Bits 1 to 8 are in no mask of executeBindings, so they only make
     * hasPendingBindings true until the next pass clears them; the children run their own pending
     * work at the end of every pass anyway.
     */
    private boolean onChangeImage1Layout(AddedGroupImage1LayoutBinding addedGroupImage1LayoutBinding, int i) {
        if(i == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * Local field 3, typed as the second image binding: sets bit 8.
     */
    private boolean onChangeImage3Layout(AddedGroupImage2Binding addedGroupImage2Binding, int i) {
        if(i == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 2, typed as the third image binding: sets bit 4.
     */
    private boolean onChangeImage2Layout(AddedGroupImage3Binding addedGroupImage3Binding, int i) {
        if(i == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local field 0, typed as the fourth image binding: sets bit 1.
     */
    private boolean onChangeImage4Layout(AddedGroupImage4Binding addedGroupImage4Binding, int i) {
        if(i == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes the same owner to all four included bindings so their observation follows the same
     * lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.addedGroupImage1.setLifecycleOwner(lifecycleOwner);
        this.addedGroupImage2.setLifecycleOwner(lifecycleOwner);
        this.addedGroupImage3.setLifecycleOwner(lifecycleOwner);
        this.addedGroupImage4.setLifecycleOwner(lifecycleOwner);


    }


    /**
     * Id 44 goes to the listener setter and 46 to the view-model setter; any other id returns
     * false, telling the caller the variable isn't part of this layout.
     */
    @Override
    public boolean setVariable(int i, @Nullable Object object) {
        if(44 == i) {
            setAddGroupingListener( (AddGroupingListener) object);
        } else if(46 == i) {
            setVideoStateViewModel( (AddGroupingViewModel) object);
        } else {
            return false;
        }

        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own bits first under the lock, then each child, so work pending in any child
        // keeps the whole screen reported as pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (addedGroupImage1.hasPendingBindings()) {
            return true;
        }
        if (addedGroupImage2.hasPendingBindings()) {
            return true;
        }
        if (addedGroupImage3.hasPendingBindings()) {
            return true;
        }
        if (addedGroupImage4.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        // 1024 lies inside every mask tested in executeBindings (1552, 1568, 1600, 1664, 1776), so
        // the next pass re-reads all four statuses. Assigning rather than OR-ing drops the finer
        // bits, which this full refresh covers.
        synchronized(this) {
            this.mDirtyFlags = 1024;

        }

        // Children are invalidated too, so each also redoes all of its own bindings on the next
        // pass.
        this.addedGroupImage1.invalidateAll();
        this.addedGroupImage2.invalidateAll();
        this.addedGroupImage3.invalidateAll();
        this.addedGroupImage4.invalidateAll();

        this.requestRebind();
    }

    /**
     * Dispatches by local field id 0 to 7, the ids used with updateRegistration and the handlers
     * above. A true result lets the base class request a rebind; an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int i, Object object, int changeId) {
        switch(i) {
            case (0):
                return this.onChangeImage4Layout((AddedGroupImage4Binding)object, changeId);
            case (1):
                return this.onChangeImage1Layout((AddedGroupImage1LayoutBinding)object, changeId);
            case (2):
                return this.onChangeImage2Layout((AddedGroupImage3Binding)object, changeId);
            case (3):
                return this.onChangeImage3Layout((AddedGroupImage2Binding)object, changeId);
            case (4):
                return this.onChangeVideo2Status((ObservableField)object, changeId);
            case (5):
                return this.onChangeVideo1Status((ObservableField)object, changeId);
            case (6):
                return this.onChangeVideo4Status((ObservableField)object, changeId);
            case (7):
                return this.onChangeVideo3Status((ObservableField)object, changeId);

        }

    return false;
   }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        VideoStateBean videoStateBean = null;
        // Snapshots and clears the bits under the lock; a change arriving while the pass runs sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once so the whole pass uses one view model. If it is null the bean stays null,
        // updateRegistration receives null for each affected field, and those children receive a
        // null status.
        AddGroupingViewModel viewModel = this.addGroupingViewModel;
        DeviceVideoStatus video1StatusGet = null;
        DeviceVideoStatus video2StatusGet = null;
        DeviceVideoStatus  video4StatusGet = null;
        DeviceVideoStatus  video3StatusGet = null;


        // 1776 is 1024 + 512 + 128 + 64 + 32 + 16: a full invalidate, a new view model or a change
        // in any status field. Each inner mask adds one field bit to 1536, e.g. 1552 = 1536 + 16
        // for the video2 field.
        if((dirtyFlags & 1776) != 0) {
            if(viewModel != null) {
                videoStateBean = viewModel.videoStateBean;
            }
            ObservableField<DeviceVideoStatus>  video4Status7 = null;
            ObservableField<DeviceVideoStatus>  video3Status6 = null;
            ObservableField<DeviceVideoStatus>  video2Status4 = null;
            ObservableField<DeviceVideoStatus>  video1Status5 = null;

            // The local names here are one number off: video1Status5 holds videoStateBean.video2
            // and video2StatusGet carries its value. Registering it as local field 4 ties later
            // changes to onChangeVideo2Status and bit 16.
            if((dirtyFlags & 1552) != 0) {
                if(videoStateBean != null) {
                    video1Status5 = videoStateBean.video2;
                }
                this.updateRegistration(4, video1Status5);

                if(video1Status5 != null) {
                    video2StatusGet = video1Status5.get();
                }
            }
            // bean.video1 goes to local field 5 (bit 32) and then to the first image's
            // setVideoStatus.
            if((dirtyFlags & 1568) != 0) {
                if(videoStateBean != null) {
                    video2Status4 = videoStateBean.video1;
                }
                this.updateRegistration(5, video2Status4);

                if(video2Status4 != null) {
                    video1StatusGet = video2Status4.get();
                }
            }
            // bean.video4 goes to local field 6 (bit 64) and then to the fourth image.
            if((dirtyFlags & 1600) != 0) {
                if(videoStateBean != null) {
                    video3Status6 = videoStateBean.video4;
                }
                this.updateRegistration(6, video3Status6);

                if(video3Status6 != null) {
                    video4StatusGet = video3Status6.get();
                }
            }
            // bean.video3 goes to local field 7 (bit 128) and then to the third image.
            if((dirtyFlags & 1664) != 0) {
                if(videoStateBean != null) {
                    video4Status7 = videoStateBean.video3;
                }
                this.updateRegistration(7, video4Status7);
                if(video4Status7 != null) {
                    video3StatusGet = video4Status7.get();
                }
            }
        }
        // Same mask as the read above, and each mask lies within 1776, so a child is set only in a
        // pass that actually re-read its status.
        if((dirtyFlags & 1568) != 0) {
            this.addedGroupImage1.setVideoStatus(video1StatusGet);

        }
        if((dirtyFlags & 1552) != 0) {
            this.addedGroupImage2.setStatus(video2StatusGet);

        }

        if((dirtyFlags & 1664) != 0) {
            this.addedGroupImage3.setStatus(video3StatusGet);

        }
        if((dirtyFlags & 1600) != 0) {
            this.addedGroupImage4.setStatus(video4StatusGet);

        }
        // Children execute on every pass, after their statuses are pushed, so they render the new
        // values in this same pass.
        ViewDataBinding.executeBindingsOn(this.addedGroupImage1);

        ViewDataBinding.executeBindingsOn(this.addedGroupImage2);

        ViewDataBinding.executeBindingsOn(this.addedGroupImage3);

        ViewDataBinding.executeBindingsOn(this.addedGroupImage4);
    }



    /**
     * Stores the listener without setting a dirty bit or requesting a rebind; executeBindings
     * never reads it.
     */
    @Override
    public void setAddGroupingListener(@Nullable AddGroupingListener addGroupingListener) {
        this.addGroupingListener = addGroupingListener;
    }

    /**
     * Bit 512 is inside all four status masks, so a new view model makes the next pass re-read and
     * re-register every status field. notifyPropertyChanged uses 46, the same id setVariable
     * routes here.
     */
    @Override
    public void setVideoStateViewModel(@Nullable AddGroupingViewModel videoStateViewModel) {
        this.addGroupingViewModel = videoStateViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 512;
        }
        this.notifyPropertyChanged(46);
        super.requestRebind();
    }

    /**
     * Slots 2 to 5 are the included bindings created by mapBindings; 8 is the local field count,
     * matching ids 0 to 7 in onFieldChange.
     */
    private AddGroupingImagesBinding(DataBindingComponent dataBindingComponent, View view, Object[] objectArray) {
        super(dataBindingComponent, view, 8, (AddedGroupImage1LayoutBinding)objectArray[2],
                (AddedGroupImage2Binding)objectArray[3], (AddedGroupImage3Binding)objectArray[4],
                (AddedGroupImage4Binding)objectArray[5],
                (RelativeLayout)objectArray[1],
                (TextView)objectArray[9],

                (View)objectArray[6],
                (View)objectArray[7],
                (LinearLayout)objectArray[8],
                (RecyclerView)objectArray[10]
        );
        // Marks each include as contained in this binding, so a rebind the child requests goes
        // through this binding.
        this.setContainedBinding(this.addedGroupImage1);
        this.setContainedBinding(this.addedGroupImage2);
        this.setContainedBinding(this.addedGroupImage3);
        this.setContainedBinding(this.addedGroupImage4);
        // Clears the tags used for mapping now that the views sit in their slots.
        this.line.setTag(null);
        this.mRoot = (ConstraintLayout)objectArray[0];
        this.mRoot.setTag(null);
        this.setRootTag(view);
        // Sets bit 1024 and requests the first rebind, which fills in all four children.
        this.invalidateAll();
    }
}
