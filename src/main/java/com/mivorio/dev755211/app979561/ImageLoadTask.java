package com.mivorio.dev755211.app979561;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes a photo from the assets off the main thread and caches it. The view gets the photo only
 * while its tag still names this asset, so a recycled view keeps the photo it shows now.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
    /**
     * Weak, so a pending load does not keep a discarded view alive.
     */
    private final WeakReference<ImageView> viewRef;
    private final CaptionPreferences cache;
    private final AssetManager assets;
    private final String asset;

    public ImageLoadTask(ImageView view, String asset) {
        this.viewRef = new WeakReference<>(view);
        this.cache = CaptionPreferences.getInstance(view.getContext());
        this.assets = view.getContext().getAssets();
        this.asset = asset;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // A missing or unreadable asset yields null, as does data that cannot be decoded.
        try (InputStream in = assets.open(asset)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A failed load caches nothing and leaves the view as it is.
        if (bitmap == null) {
            return;
        }
        // Cached even when the view has moved on, so the next request for this asset is a hit.
        cache.putBitmap(asset, bitmap);
        ImageView view = viewRef.get();
        // A view whose tag is null or names another asset gets nothing.
        if (view != null && asset.equals(view.getTag())) {
            view.setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));
        }
    }
}
