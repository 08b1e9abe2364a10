/*
 * Reads the current configuration and display metrics from the context's resources: whether the
 * screen size class is large or larger, and the display width in pixels.
 */
package com.mivorio.dev755211.app979561;

import android.content.Context;
import android.content.res.Configuration;

public final class DisplayUtils {
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
