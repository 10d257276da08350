package cn.smssdk.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Stand-in (see cn.smssdk.SMSSDK): a list of rows in groups; a click reports the group and the
 * row in it, -1 for the group's title.
 */
public class GroupListView extends ListView {
    public GroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnItemClickListener {
        void onItemClick(GroupListView parent, View view, int groupPosition, int childPosition);
    }
}
