/*
 * Holds the views of one tone row as public finals, plus the row's SoundItem and SoundListener for
 * a subclass to bind. How setItem and setListener apply their values is left to that subclass.
 */
package com.torrelia.prompttone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callbacks.SoundListener;

import model.SoundItem;

/**
 * Base of the tone row binding (prompt_tone_item): its views and its two variables.
 */
public abstract class PromptToneItemBindingBase extends ViewDataBinding {
    public final LinearLayout mContentLayout;
    public final ImageView mCheckIcon;
    public final ImageView mActionIcon;
    public final View mDeleteIcon;
    public final TextView mTitleText;
    public final TextView mFileNameText;
    /**
     * These are protected so the subclass's binding code can read the item and listener; both
     * setters take null.
     */
    protected SoundItem mItem;
    protected SoundListener mListener;

    /**
     * The views arrive already found by the subclass; localFieldCount is passed to ViewDataBinding
     * unchanged.
     */
    protected PromptToneItemBindingBase(Object bindingComponent, View root, int localFieldCount, LinearLayout contentLayout,
                                        ImageView checkIcon, ImageView actionIcon, View deleteIcon, TextView titleText, TextView fileNameText) {
        super(bindingComponent, root, localFieldCount);
        mContentLayout = contentLayout;
        mCheckIcon = checkIcon;
        mActionIcon = actionIcon;
        mDeleteIcon = deleteIcon;
        mTitleText = titleText;
        mFileNameText = fileNameText;
    }

    public abstract void setItem(@Nullable SoundItem item);

    public abstract void setListener(@Nullable SoundListener listener);
}
