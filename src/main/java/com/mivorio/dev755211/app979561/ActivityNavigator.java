package com.mivorio.dev755211.app979561;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the screen that an intent names.
 */
public final class ActivityNavigator {
    /**
     * Starts the intent as given, with no added flags, and does not finish the calling activity.
     */
    public static void navigate(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
