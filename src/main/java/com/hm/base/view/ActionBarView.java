/*
 * Builds a title bar in code from two white TextViews: a back button pinned to the start edge and
 * a single-line title centred in the bar. Tapping back finishes the host only when the view's
 * context is an Activity; otherwise the tap does nothing. setBarTitle replaces the title text, and
 * hintLeftBack removes the back button from the layout.
 */
package com.hm.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hm.base.R;

/**
 * The title bar of HmBaseActivity: a back button on the left that closes the activity, and the
 * title in the middle.
 */
public class ActionBarView extends RelativeLayout {

    private final TextView backView;
    private final TextView titleView;

    public ActionBarView(Context context) {
        this(context, null);
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 16 dp to pixels using the screen density, e.g. 32 px at density 2.0, for the
        // back button's left and right padding.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        backView = new TextView(context);
        backView.setText(R.string.back_nav_item);
        backView.setTextColor(Color.WHITE);
        backView.setGravity(Gravity.CENTER_VERTICAL);
        backView.setPadding(padding, 0, padding, 0);
        backView.setOnClickListener(v -> {
            // If the context is a wrapper such as a ContextThemeWrapper rather than the Activity
            // itself, this check fails and nothing is finished.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_START);
        addView(backView, backParams);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centres the title on the whole bar, whatever the width of the back button.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
    }

    public void setBarTitle(String title) {
        titleView.setText(title);
    }

    /** Hides the back button. */
    public void hintLeftBack() {
        // GONE rather than INVISIBLE, so the back button gives up its space; the title stays
        // centred either way.
        backView.setVisibility(View.GONE);
    }
}
