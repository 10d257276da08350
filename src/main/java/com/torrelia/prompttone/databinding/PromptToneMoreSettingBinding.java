/*
 * Finds its views through mapBindings with sViewsWithIds and keeps a name and the fragment as
 * listener. On each rebind that PlainBinding runs, it writes the name into the title and points
 * all three buttons at the fragment's onClick.
 */
package com.torrelia.prompttone.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.torrelia.prompttone.R;
import com.torrelia.prompttone.fragment.PromptToneSettingFragment;

/**
 * Binding of prompt_tont_list_more_setting, the sheet of one recorded tone: its name, and rename,
 * delete and cancel, each passed to the listener's onClick.
 */
public class PromptToneMoreSettingBinding extends PlainBinding {
    /**
     * Maps each view id to its index in the bindings array; index 0 is the root, so the array has
     * 5 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dialog_title, 1);
        sViewsWithIds.put(R.id.chege_name, 2);
        sViewsWithIds.put(R.id.delete_item, 3);
        sViewsWithIds.put(R.id.cancel, 4);
    }

    @NonNull
    public final TextView nameText;
    private final View[] buttons;
    private PromptToneSettingFragment mListener;
    private String mName;

    public PromptToneMoreSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private PromptToneMoreSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, bindings);
        nameText = (TextView) bindings[1];
        // Rename, delete and cancel share one handler, so the fragment's onClick has to tell them
        // apart by the view it receives.
        buttons = new View[]{(View) bindings[2], (View) bindings[3], (View) bindings[4]};
    }

    public void setListener(@Nullable PromptToneSettingFragment listener) {
        mListener = listener;
        // Only marks the binding dirty and asks for a rebind; the listener reaches the buttons
        // when bind runs.
        invalidateAll();
    }

    public void setName(@Nullable String name) {
        mName = name;
        invalidateAll();
    }

    @Override
    protected void bind() {
        nameText.setText(mName);
        PromptToneSettingFragment listener = mListener;
        for (View button : buttons) {
            // A null listener clears the click listeners rather than leaving the old ones.
            button.setOnClickListener(listener == null ? null : listener::onClick);
        }
    }
}
