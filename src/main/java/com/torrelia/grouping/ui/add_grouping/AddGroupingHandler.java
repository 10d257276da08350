package com.torrelia.grouping.ui.add_grouping;

import android.view.View;

/**
 * The create-name page: name is bound two-way to its text field; confirm hands it on.
 */
public class AddGroupingHandler {
    public String name;
    private final AddGroupingListener listener;

    public AddGroupingHandler(AddGroupingListener listener) {
        this.listener = listener;
    }

    public void onClick(View view) {
        listener.onNameConfirmed(name);
    }
}
