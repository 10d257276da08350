package com.torrelia.grouping.ui.add_grouping;

/**
 * The screen that makes a camera group: told when the group's name is confirmed.
 */
public interface AddGroupingListener {
    void onNameConfirmed(String name);
}
