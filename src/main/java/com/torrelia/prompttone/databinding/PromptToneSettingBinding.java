/*
 * Finds the tone list's RecyclerView through mapBindings and exposes it; with no variables, bind
 * adds nothing to PlainBinding.
 */
package com.torrelia.prompttone.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.torrelia.prompttone.R;

/**
 * Binding of prompt_tone_setting_layout: the tone list, no variables.
 */
public class PromptToneSettingBinding extends PlainBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    @NonNull
    public final RecyclerView recyclerView;

    public PromptToneSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two entries: the root at index 0 and the RecyclerView at index 1, the index that
        // sViewsWithIds gives recycler_view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private PromptToneSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, bindings);
        recyclerView = (RecyclerView) bindings[1];
    }
}
