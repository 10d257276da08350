package com.torrelia.grouping.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The snapshot of one camera in a tile of a camera group.
 */
public class AddedImagView extends AppCompatImageView {

    public AddedImagView(Context context) {
        super(context);
    }

    public AddedImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddedImagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
