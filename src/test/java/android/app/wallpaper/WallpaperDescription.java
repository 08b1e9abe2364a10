/*
 * Test classpath only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
 * method signatures, and android-all of SDK 35 lacks it, so WallpaperManager could not load.
 */
package android.app.wallpaper;

/**
 * Empty. It only has to exist so that the shadow's method signatures resolve.
 */
public final class WallpaperDescription {
}
