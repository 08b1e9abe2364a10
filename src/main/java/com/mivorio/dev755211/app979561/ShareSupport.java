/*
 * Every check builds an intent and asks the PackageManager of MivorioApplication's instance
 * whether any activity handles it. The checks therefore need the Application to have run onCreate.
 */
package com.mivorio.dev755211.app979561;

import android.app.Activity;
import android.content.Intent;

/**
 * Which "set as" routes the device offers. The fallback is the system's set-wallpaper picker.
 */
public final class ShareSupport {
    public static boolean supportsAttachChooser() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    public static boolean isFallbackAvailable() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        // True when at least one activity resolves the intent.
        return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }
}
