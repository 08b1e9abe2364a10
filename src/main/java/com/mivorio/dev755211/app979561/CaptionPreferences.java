package com.mivorio.dev755211.app979561;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's bitmap cache: decoded photos by asset path, an eighth of the heap at most.
 */
public final class CaptionPreferences {
    private static CaptionPreferences instance;

    private final Resources resources;
    /**
     * The capacity is in KiB, an eighth of the maximum heap. A 256 MB heap gives 262144 / 8 =
     * 32768.
     */
    private final LruCache<String, Bitmap> bitmaps =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String asset, Bitmap bitmap) {
                    // Sizes are in KiB to match the capacity. A 320x320 ARGB_8888 bitmap counts
                    // 409600 / 1024 = 400.
                    return bitmap.getByteCount() / 1024;
                }
            };

    private CaptionPreferences(Context context) {
        resources = context.getResources();
    }

    public static synchronized CaptionPreferences getInstance(Context context) {
        if (instance == null) {
            // Holds the application context, so the singleton never keeps an activity alive.
            instance = new CaptionPreferences(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns a drawable of the cached bitmap, or null after starting the task, which loads the
     * asset into the cache.
     */
    public BitmapDrawable getBitmap(String asset, ImageLoadTask task) {
        Bitmap bitmap = bitmaps.get(asset);
        // Every miss starts the task passed in. A second miss before the first load lands starts
        // another decode of the same asset.
        if (bitmap == null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            return null;
        }
        return new BitmapDrawable(resources, bitmap);
    }

    void putBitmap(String asset, Bitmap bitmap) {
        bitmaps.put(asset, bitmap);
    }
}
