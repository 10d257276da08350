/*
 * Draws a check box as a circle, swapping its button for a state list of two density-sized ovals.
 */
package com.torrelia.framwork.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box drawn as a circle: a grey ring when unchecked, a filled blue disc when checked.
 */
public class RoundCheckBox extends AppCompatCheckBox {

    public RoundCheckBox(Context context) {
        this(context, null);
    }

    public RoundCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 18 dp in whole pixels: at density 2.0, 18 * 2 + 0.5 = 36.5, cast to 36.
        int size = (int) (18 * getResources().getDisplayMetrics().density + 0.5f);
        StateListDrawable button = new StateListDrawable();
        button.addState(new int[]{android.R.attr.state_checked}, circle(size, Color.parseColor("#30B5FF"), Color.parseColor("#30B5FF")));
        // An empty state set matches anything, so it goes after the checked entry: the first match
        // wins.
        button.addState(new int[]{}, circle(size, Color.TRANSPARENT, Color.parseColor("#999999")));
        setButtonDrawable(button);
    }

    private GradientDrawable circle(int size, int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(size, size);
        drawable.setColor(fill);
        // Ring width is a ninth of the size, at least 1 px: 36 px gives 4.
        drawable.setStroke(Math.max(1, size / 9), stroke);
        return drawable;
    }
}
