/*
 * Binds one sound row's views to a SoundItem and a SoundListener. Setting either variable, or a
 * property change reported by the observed item, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the instance lock, then refreshes only
 * the views whose bits are set. The item is observed as slot 0, so onFieldChange passes its
 * property changes to onChangeItem, which maps each property id to its own bit. Both click
 * listeners go through _internalCallbackOnClick, which reads the current item and listener at
 * click time.
 */
package com.torrelia.prompttone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrelia.prompttone.BR;
import com.torrelia.prompttone.R;

import callbacks.SoundListener;

import model.SoundItem;

public class PromptToneItemBinding extends com.torrelia.prompttone.databinding.PromptToneItemBindingBase implements com.torrelia.framwork.generated.callback.ClickCallback.ClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Bits of pending work: 0x1 item, 0x2 listener, 0x4 isSelected, 0x8 fileName, 0x10
     * displayName, 0x20 full refresh. It starts with every bit set, and the constructor's
     * invalidateAll then narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;

    static {
        // Only the content layout is looked up by id. It lands in bindings slot 6, which the
        // private constructor passes to the base as the LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 6);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public PromptToneItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a seven-slot array with the tagged views plus
        // the id-mapped content layout. The private constructor below casts each slot to its view
        // type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PromptToneItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (android.widget.LinearLayout) bindings[6], (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[4], (android.view.View) bindings[5], (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]);
        // The tags used to find views during mapping are cleared once the views are captured.
        this.mCheckIcon.setTag(null);
        this.mActionIcon.setTag(null);
        this.mDeleteIcon.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mTitleText.setTag(null);
        this.mFileNameText.setTag(null);
        setRootTag(root);
        // The numbers 2 and 1 identify which view fired, and _internalCallbackOnClick branches on
        // them.
        mCallback2 = new com.torrelia.framwork.generated.callback.ClickCallback(this, 2);
        mCallback1 = new com.torrelia.framwork.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns only 0x20, which is part of every mask tested in executeBindings. The next
            // pass therefore rewrites every view and reattaches both click listeners.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as pending, including the listener bit 0x2 alone, although
            // executeBindings changes no view for that bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, telling the caller this layout does not declare it.
        if (BR.item == variableId) {
            setItem((SoundItem) variable);
        } else if (BR.listener == variableId) {
            setListener((SoundListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable SoundItem Item) {
        // Registers the new item as observed slot 0 in place of whatever was observed there
        // before.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable SoundListener Listener) {

        // The listener is not observed. It only matters when a click arrives, because
        // _internalCallbackOnClick reads mListener then.
        this.mListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so every other slot is reported as unhandled.
        switch (localFieldId) {
            case 0:
                return onChangeItem((SoundItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(SoundItem Item, int fieldId) {
        // BR._all reuses the item bit 0x1, so every item-dependent view refreshes. Each single
        // property gets its own bit so that only its view is touched. Returning true asks for a
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.isSelected) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.fileName) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.displayName) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // An unknown property id sets no bit and triggers no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the bits and clearing them under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDisplayName = null;
        SoundItem item = mItem;
        boolean itemIsSelected = false;
        int itemIsDefaultItemVisibile = 0;
        int itemIsSelectedItemVisibile = 0;
        java.lang.String itemFileName = null;
        boolean itemIsDefault = false;

        // 0x3d is every bit that needs item data (0x1, 0x4, 0x8, 0x10, 0x20). A pass where only
        // the listener bit 0x2 is set skips all item reads.
        if ((dirtyFlags & 0x3dL) != 0) {
            // isDefault has no property bit of its own, so the delete icon refreshes only on an
            // item or full-refresh change. Example: flags 0x4 (isSelected changed) skip this
            // block.
            if ((dirtyFlags & 0x21L) != 0) {
                // A null item keeps the defaults: the delete icon visible, both texts null and the
                // check icon invisible.
                if (item != null) {
                    // read item.isDefault()
                    itemIsDefault = item.isDefault();
                }
                if ((dirtyFlags & 0x21L) != 0) {
                    if (itemIsDefault) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }


                // read item.isDefault() ? View.GONE : View.VISIBLE
                itemIsDefaultItemVisibile = ((itemIsDefault) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x31 covers item, displayName or full refresh.
            if ((dirtyFlags & 0x31L) != 0) {

                if (item != null) {
                    // read item.getDisplayName()
                    itemDisplayName = item.getDisplayName();
                }
            }
            // 0x29 covers item, fileName or full refresh.
            if ((dirtyFlags & 0x29L) != 0) {

                if (item != null) {
                    // read item.getFileName()
                    itemFileName = item.getFileName();
                }
            }
            // 0x25 covers item, isSelected or full refresh. INVISIBLE rather than GONE keeps the
            // check icon's space in the row.
            if ((dirtyFlags & 0x25L) != 0) {
                if (item != null) {
                    // read item.isSelected()
                    itemIsSelected = item.isSelected();
                }
                if ((dirtyFlags & 0x25L) != 0) {
                    if (itemIsSelected) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // read item.isSelected() ? View.VISIBLE : View.INVISIBLE
                itemIsSelectedItemVisibile = ((itemIsSelected) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.mCheckIcon.setVisibility(itemIsSelectedItemVisibile);
        }
        // Listeners are set only on a full refresh. They read mItem and mListener when clicked, so
        // later item or listener changes need no reattachment.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mActionIcon.setOnClickListener(mCallback2);
            this.mRootLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            this.mDeleteIcon.setVisibility(itemIsDefaultItemVisibile);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleText, itemDisplayName);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mFileNameText, itemFileName);
        }
    }

    // sourceId 1: root layout click, sourceId 2: action icon click
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The fields are read at click time, and the call is skipped while either field is null.
        // The root row calls onStop and the action icon calls onPlay, both with the item's path.
        if(sourceId == 1) {
            SoundItem item = mItem;
            SoundListener listener = mListener;
            if (listener != null && item != null) {
                listener.onStop(item.getPath());
            }
        } else if(sourceId == 2) {
            SoundItem item = mItem;
            SoundListener listener = mListener;
            if (listener != null && item != null) {
                listener.onPlay(item.getPath());
            }
        }
    }
}
