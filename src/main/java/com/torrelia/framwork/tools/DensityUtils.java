package com.torrelia.framwork.tools;

import android.content.Context;

/**
 * dp to pixels on the screen at hand.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
