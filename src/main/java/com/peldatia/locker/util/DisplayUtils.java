/*
 * Converts density-independent pixels to pixels, rounding to the nearest whole pixel.
 */
package com.peldatia.locker.util;

import android.content.Context;

public class DisplayUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
