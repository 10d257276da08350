package y2;

import android.view.View;

import com.torrelia.grouping.data.bean.LocalDataGroupBean;

/**
 * A device picked for a tile of the group live view; groupBean is null when the pick was
 * cancelled.
 */
public interface GroupItemClickListener {
    void itemClick(View view, LocalDataGroupBean groupBean, int position);
}
