package com.torrelia.framwork.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * A layout whose content is clipped to a rectangle with rounded corners. Round mode 1 rounds all
 * four corners; any other mode leaves the corners square.
 */
public class RoundRectLayout extends RelativeLayout {

    public static final int MODE_ALL = 1;

    private int roundMode;
    private int cornerRadius;

    public RoundRectLayout(Context context) {
        this(context, null);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int radius = roundMode == MODE_ALL ? cornerRadius : 0;
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
        invalidateOutline();
    }

    /** The radius in pixels. */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateOutline();
    }
}
