package com.mivorio.dev755211.app979561;

import android.app.Activity;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.Locale;

/**
 * Finds the section of the app that a screen belongs to: the number NNN of the array
 * activity_NNN_classes that names the screen's class.
 */
public final class CategoryResolver {
    public static int resolve(Activity activity) {
        Resources resources = activity.getResources();
        // Sections must be numbered without gaps from 000, because the scan stops at the first
        // missing array.
        for (int section = 0; ; section++) {
            // Locale.US keeps the digits ASCII, so section 7 looks up activity_007_classes.
            int arrayId = resources.getIdentifier(String.format(Locale.US, "activity_%03d_classes", section),
                    "array", activity.getPackageName());
            if (arrayId == 0) {
                // -1 means no section lists this class.
                return -1;
            }
            if (Arrays.asList(resources.getStringArray(arrayId)).contains(activity.getClass().getName())) {
                return section;
            }
        }
    }
}
