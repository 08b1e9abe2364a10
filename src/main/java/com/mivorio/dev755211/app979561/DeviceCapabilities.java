package com.mivorio.dev755211.app979561;

import android.app.WallpaperManager;

/**
 * What the device allows, as the system itself answers it.
 */
public final class DeviceCapabilities {
    public static boolean isWallpaperUnsupported() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        // Unsupported when the device has no wallpaper or policy forbids setting one. Needs
        // MivorioApplication to be created first.
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }
}
