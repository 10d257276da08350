/*
 * Finds thirteen views through mapBindings and exposes all of them except the back icon. Its only
 * variable is the fragment. Each rebind points the back icon and the play, delete and done layouts
 * at the fragment's onClick, which must tell them apart by the view it receives.
 */
package com.torrelia.prompttone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.torrelia.prompttone.R;
import com.torrelia.prompttone.fragment.RecordingFragment;
import com.torrelia.prompttone.view.RecordView;

/**
 * Binding of recoding_fragment: the recording's progress, the hold-to-record button and the play,
 * delete and done buttons; the back icon and those three pass their clicks to the fragment.
 */
public class RecordingFragmentBinding extends PlainBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        int[] ids = {R.id.record_view, R.id.record_button, R.id.recoding_play, R.id.delete_recoding, R.id.recoding_done,
                R.id.play_icon, R.id.delete_icon, R.id.done_icon, R.id.time_text, R.id.play_text, R.id.delete_text,
                R.id.done_text, R.id.back_icon};
        // Gives each id its position in ids plus one, so record_view is 1 and back_icon is 13;
        // reordering ids moves the indexes and breaks the casts in the constructor.
        for (int i = 0; i < ids.length; i++) {
            sViewsWithIds.put(ids[i], i + 1);
        }
    }

    @NonNull
    public final RecordView recordView;
    @NonNull
    public final View recordButton;
    @NonNull
    public final LinearLayout playLayout, deleteLayout, doneLayout;
    @NonNull
    public final ImageView playIcon, deleteIcon, doneIcon;
    @NonNull
    public final TextView timeText, playText, deleteText, doneText;
    private final View backIcon;
    private RecordingFragment mFragment;

    public RecordingFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen entries: the root at 0 and the thirteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private RecordingFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, bindings);
        recordView = (RecordView) bindings[1];
        // This binding sets no listener on the record button.
        recordButton = (View) bindings[2];
        playLayout = (LinearLayout) bindings[3];
        deleteLayout = (LinearLayout) bindings[4];
        doneLayout = (LinearLayout) bindings[5];
        playIcon = (ImageView) bindings[6];
        deleteIcon = (ImageView) bindings[7];
        doneIcon = (ImageView) bindings[8];
        timeText = (TextView) bindings[9];
        playText = (TextView) bindings[10];
        deleteText = (TextView) bindings[11];
        doneText = (TextView) bindings[12];
        backIcon = (View) bindings[13];
    }

    public void setFragment(@Nullable RecordingFragment fragment) {
        mFragment = fragment;
        // Marks the binding dirty and requests a rebind, so the listeners are set on the next
        // bind, not at once.
        invalidateAll();
    }

    @Override
    protected void bind() {
        RecordingFragment fragment = mFragment;
        for (View button : new View[]{backIcon, playLayout, deleteLayout, doneLayout}) {
            // With no fragment, the four listeners are cleared.
            button.setOnClickListener(fragment == null ? null : fragment::onClick);
        }
    }
}
