/*
 * Shows a grid of photo thumbnails read from an asset folder and lets the user open, share or set
 * each photo as wallpaper. onCreate sizes the thumbnails from the display and attaches
 * PhotoAdapter. Its view holders report taps through onPhotoSelected and build a context menu
 * whose group id names the action and whose item id carries the adapter position.
 * onContextItemSelected maps that position to an asset path, then shares it or, once the storage
 * write permission is held, calls setAsWallpaper. setAsWallpaper copies the asset to public
 * storage before offering it to other apps, or falls back to WallpaperManager.
 */
package com.mivorio.dev755211.app979561;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery203594 extends MivorioActivity
        implements PhotoSelectListener {

    /**
     * Asset folder shared by getPhotoPath and PhotoAdapter; both join it to an array entry with
     * "/" to form a path for the AssetManager.
     */
    private final static String imageAssetPath = "Gallery203594/gallery_979561_755211_203594";

    /**
     * Evaluated once when the class loads; when false, setAsWallpaper does nothing and
     * PhotoViewHolder adds no wallpaper entry to the context menu.
     */
    private static final boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();

    /**
     * Constant true, so the share entry is always added and every holder installs its context menu
     * listener.
     */
    private static final boolean shareEnabled = true;
    /**
     * Set to 2 before asking for the storage permission, so the request sent from the rationale
     * dialog lands in the case 2 branch of onRequestPermissionsResult.
     */
    int pendingRequestCode;
    /**
     * Adapter position kept across the asynchronous permission request, so
     * onRequestPermissionsResult sets the same photo as wallpaper.
     */
    private int selectedPosition;
    /**
     * -1 means not yet resolved; onCreate asks CategoryResolver only in that case.
     */
    int categoryId = -1;
    /**
     * Shared by every instance and used only by isParentReachable.
     */
    private static MivorioActivity.ParentNavigationHelper helper = new MivorioActivity.ParentNavigationHelper();

    protected RecyclerView recyclerView = null;
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Edge length in pixels of each square thumbnail, computed in onCreate and passed to the
     * adapter and from there to every holder.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 0 selects a linear list, 1 a column grid with spacing, and any other value falls back to a
     * list; onCreate reads it once.
     */
    private int layoutType = 1;

    private int pendingIndex = -1;
    /**
     * Set just before WallpaperManager.setStream is called directly, and cleared on failure or
     * once the receiver has shown its toast. While it is false, a wallpaper change made elsewhere
     * shows nothing.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
     * second registration or unregistration fails.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();


    /**
     * Reads the full-size file list, not the thumbnail list the adapter uses, yet is indexed with
     * adapter positions. The two arrays must therefore keep the same order and length, and an
     * index past the end throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int position) {
        String ret = "";
        String[] photoFilenames = getResources().getStringArray(R.array.Gallery203594_photo_files);
        if (photoFilenames[position] != "") {
            ret = imageAssetPath + "/" + photoFilenames[position];
        }
        return ret;
    }

    /**
     * Receives the system wallpaper-changed broadcast and shows the success toast only for a
     * change this activity made through WallpaperManager.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Prefers an ACTION_ATTACH_DATA chooser, which needs a MediaStore content URI for a real file.
     * Only below Gingerbread, and when ShareSupport reports no attach chooser, does it write the
     * asset straight to WallpaperManager.
     */
    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || ShareSupport.supportsAttachChooser()) {
                if (wallpaperEnabled) {
                    String assetPath = getPhotoPath(index);
                    if (assetPath != "") {
                        // Copies the asset into public external storage, which is why
                        // onContextItemSelected and onRequestPermissionsResult call this method
                        // only after the write permission has been granted.
                        Uri uri = this.prepareImageUri(index, wallpaperEnabled);
                        File imageFile = new File(uri.getPath());
                        String path = imageFile.getAbsolutePath();
                        Uri imageUri = null;
                        // Looks up an existing MediaStore row whose DATA column equals the copied
                        // file's absolute path. A file already indexed, for example after the scan
                        // broadcast sent by prepareImageUri, is reused rather than inserted again.
                        Cursor cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{path}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor
                                    .getColumnIndex(MediaStore.MediaColumns._ID));
                            imageUri = Uri.withAppendedPath(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (imageFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, path);
                            imageUri = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (imageUri != null) {
                            // Offers the image to any app that accepts ACTION_ATTACH_DATA. The
                            // grant flags give the chosen app access to the content URI, and the
                            // mimeType extra repeats the type for receivers that read it from the
                            // extras.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(imageUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException ex) {
                                if (ShareSupport.isFallbackAvailable()) {
                                    ShareSupport.showFallback(this);
                                } else {
                                    try {
                                        if (assetPath != "") {
                                            // Set before setStream so that the wallpaper-changed
                                            // broadcast it triggers is recognised by
                                            // WallpaperChangeReceiver; the catch resets it and
                                            // shows the failure toast instead.
                                            wallpaperPending = true;
                                            try (InputStream assetAsStream = getResources().getAssets().open(assetPath)) {
                                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                                wallpaperManager.setStream(assetAsStream);
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException ignored) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Same direct path as the fallback above; it needs neither a file copy nor a
                // MediaStore entry, so it works without a chooser.
                String assetPath = getPhotoPath(index);
                if (assetPath != "") {
                    wallpaperPending = true;
                    try (InputStream assetAsStream = getResources().getAssets().open(assetPath)) {
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(assetAsStream);
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }


    /**
     * Adapter which binds the photo thumbnails into the RecyclerView of the photo index.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        private final LayoutInflater inflater;
        /**
         * Consulted for each bound thumbnail with the asset path as key; getBitmap also receives
         * the load task built for that view.
         */
        private CaptionPreferences imageCache = null;

        /**
         * Thumbnail file list, separate from the full-size list read by getPhotoPath; its length
         * is the item count.
         */
        int photoFilesResId = R.array.Gallery203594_photo_index_files;
        private int thumbnailSize;
        Resources resources;
        String[] photoFiles;

        private PhotoSelectListener listener;

        public PhotoAdapter(Context context, int thumbnailSize, PhotoSelectListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = CaptionPreferences.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesResId);
            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder viewHolder, int position) {
            // Holders whose layout lacks a thumbnail view are skipped here as well as in the
            // holder constructor.
            if (viewHolder != null && viewHolder.thumbnail != null) {
                String asset = imageAssetPath + "/" + photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(viewHolder.thumbnail, asset);
                // The asset path is stored as the view's tag before the cache is asked. When the
                // cache returns a drawable at once, the tag is cleared, so a non-null tag stays
                // only on views whose image the cache could not give immediately. Each bind
                // overwrites the tag, so a recycled view carries the path of its newest position.
                viewHolder.thumbnail.setTag(asset);

                BitmapDrawable cached = imageCache.getBitmap(asset, task);
                if (cached != null) {
                    viewHolder.thumbnail.setImageDrawable(cached);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching to the parent because RecyclerView adds the view itself;
            // every holder receives the same size and listener.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, listener);
        }


        /**
         * Forces its thumbnail to a square of the computed size and forwards clicks and
         * context-menu requests using its current adapter position.
         */
        public static final class PhotoViewHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private PhotoSelectListener listener;

            public PhotoViewHolder(View itemView, int thumbnailSize, PhotoSelectListener listener) {
                super(itemView);
                this.listener = listener;

                itemView.setOnClickListener(this);

                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    thumbnail.setLayoutParams(
                            new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is
                    // being removed or rebound; the value is passed on unchanged.
                    int position = getAdapterPosition();
                    listener.onPhotoSelected(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each item's id and the group id names the action:
                // Menu.FIRST for wallpaper, Menu.FIRST + 2 for share. onContextItemSelected
                // decodes this pair, and a position of -1 is passed on to the superclass there.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(
                            Menu.FIRST,
                            position,
                            Menu.NONE,
                            R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(
                            Menu.FIRST + 2,
                            position,
                            Menu.NONE,
                            R.string.photo_context_menu_share);
                }
            }
        }
    }

    private Uri prepareImageUri(int index, boolean isWallpaper) {
        String assetAddress = getPhotoPath(index);
        File imageFile = null;

        if (assetAddress != "") {
            Uri assetUri = Uri.parse(assetAddress);

            if (assetUri != null) {
                String filename = assetUri.getLastPathSegment();
                String gallerySubDirectory;
                // The extension keeps its dot, so "photo.jpg" gives ".jpg".
                String ext = filename.substring(filename.lastIndexOf("."));

                if (isWallpaper) {
                    gallerySubDirectory = "Train Wallpaper";
                    if (filename != null && !"".equals(filename)) {
                        ext = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        ext = ".jpg";
                    }
                } else {
                    gallerySubDirectory = "Train Wallpaper";
                    if (filename == null || "".equals(filename)) {
                        filename = "image";
                        ext = ".jpg";
                    }
                }

                File galleryDirectory = null;
                // Both branches resolve to a "Train Wallpaper" folder inside Pictures on external
                // storage; Froyo and later ask the platform for the public Pictures directory,
                // while older versions build the path from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    galleryDirectory = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + gallerySubDirectory);
                } else {
                    galleryDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + gallerySubDirectory);
                }
                if (!galleryDirectory.exists()) {
                    galleryDirectory.mkdirs();
                }
                String galleryPath = galleryDirectory.getAbsolutePath();
                Uri galleryUri = null;
                if (galleryPath != null) {
                    String uriPath = uniqueFileName(galleryPath, filename, ext);

                    if (uriPath != null) {
                        galleryUri = Uri.parse(uriPath);
                        if (galleryUri != null) {
                            imageFile = new File(galleryUri.getPath());
                        }
                    }
                }
                if (imageFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the APK; a
                        // compressed asset throws IOException here, and the catch deletes the
                        // target file.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(assetAddress);
                        copyAssetToFile(afd, imageFile);
                        // Asks the media scanner to index the new file so gallery apps and the
                        // MediaStore lookup in setAsWallpaper can find it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, galleryUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        imageFile.delete();
                    }
                }
                // The URI is returned even when the copy failed. A partial copy is deleted, so
                // callers must check that the file exists before using it.
                return galleryUri;
            }
        }
        return null;
    }

    private static String uniqueFileName(String directory, String baseFilename, String extension) {
        String filename = baseFilename + extension;

        File result = new File(directory, filename);
        int n = 0;

        while (result.exists()) {
            n++;
            filename = baseFilename + n + extension;
            result = new File(directory, filename);
        }
        return "file://" + directory + File.separator + filename;
    }


    /**
     * Streams the asset through an 8 KiB buffer into outputFile, and FileOutputStream truncates
     * any existing content. Both streams are closed in finally, and every IOException is printed
     * and rethrown so prepareImageUri can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor inputAfd, File outputFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] buffer = new byte[8 * 1024];
            int bytesRead;
            inputStream = new BufferedInputStream(inputAfd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }


    /**
     * Handler for when a user selects an option in the context menu for an image.
     *
     * @param item The menu item which was selected.
     * @return True if the menu action was handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id holds the adapter position stored by PhotoViewHolder, so an id of -1 comes
        // from a holder with no position and is left to the superclass.
        int index = item.getItemId();

        if (index == -1) {
            return super.onContextItemSelected(item);
        } else {
            switch (item.getGroupId()) {
                case Menu.FIRST:
                    if (wallpaperEnabled) {
                        // Stored before any permission request because the answer arrives later in
                        // onRequestPermissionsResult, which reads selectedPosition.
                        pendingRequestCode = 2;
                        selectedPosition = index;
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // When the user has declined before, an explanation dialog comes
                            // first; only its OK button requests the permission, and Cancel leaves
                            // the wallpaper unchanged.
                            if (shouldShowRequestPermissionRationale(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which != DialogInterface.BUTTON_POSITIVE) {
                                            return;
                                        }
                                        Gallery203594.this.requestPermissions(
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                pendingRequestCode);
                                    }
                                };
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener);
                                builder.create().show();
                            } else {
                                // Uses the literal 2, the same code that
                                // onRequestPermissionsResult matches.
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }

                        } else {
                            setAsWallpaper(selectedPosition);
                        }
                    }
                    return true;
                // PhotoViewHolder never adds this group; such an item is consumed without any
                // action.
                case Menu.FIRST + 1:
                    return true;
                case Menu.FIRST + 2:
                    if (shareEnabled) {
                        Intent shareChooser = null;
                        if (shareEnabled) {
                            // The stream URI is built from the provider authority followed by the
                            // asset path, so sharing reads from the assets through that provider
                            // and needs no storage permission. The type is fixed to image/jpeg
                            // whatever the file's extension.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String photoAssetPath = getPhotoPath(index);
                            String photoPath = "";
                            if (photoAssetPath != "") {
                                String authority = "com.mivorio.dev755211.app979561.provider.FileAssetProvider";
                                photoPath = "content://" + authority + "/" + photoAssetPath;
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(photoPath));
                                shareChooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                        }
                        if (shareChooser != null) {
                            startActivity(shareChooser);
                        }
                    }
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view setup and removed in onDestroy, so the receiver stays active
        // for the activity's whole lifetime, including while paused.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        if (categoryId == -1) {
            categoryId = CategoryResolver.resolve(this);
        }
        setToolbarTitle(R.string.Gallery203594_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // The starting size is a third of the shorter side. On a 1920 by 1080 display it is
            // min(640, 360) = 360, giving 1920 / 360 = 5 columns; 5 is less than 5.33, so the
            // count rises to 6 and the thumbnails become 1920 / 6 = 320 pixels wide.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Column count from the screen width; thumbnails are then sized to fill each row
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (display.getWidth() / (double) thumbnailSize)) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);

            // layoutType is 1 unless changed elsewhere, so the grid manager with columnCount
            // columns is the usual choice.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new ColumnGridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, thumbnailSize, this);

            // Spacing is added only for the grid layout, matching the layoutType branch above.
            if (layoutType == 1) {
                float spacing = 4.0F;
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, spacing));
            }
            recyclerView.setAdapter(adapter);
        }
        // The same load is repeated in onDelayedAdLoad.
        AdBannerLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdBannerLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate; without it the activity would keep the
        // receiver registered after it is destroyed.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * onPause, onResume, onStart and onStop only delegate; the receiver stays registered across
     * them because it is tied to onCreate and onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2, used for the storage permission, is handled here. An empty grantResults
        // array, as when the request is interrupted, or a denial leaves the wallpaper unset.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Returns an identifier for this activity suitable for use in logging, analytics, etc.
     *
     * @return The activity title.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery203594_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Return whether this activity is a detail activity.
     *
     * @return true for a detail activity
     */
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return helper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Load the activity's view.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Loads the content activity by name at run time and passes the tapped position as the
     * "index_position" extra; if the class cannot be loaded, the tap has no effect.
     */
    @Override
    public void onPhotoSelected(int index) {
        Class contentClass = null;
        try {
            contentClass = Class.forName("com.mivorio.dev755211.app979561.Gallery203594_Content");
            Intent intent = new Intent(this, contentClass);
            // CLEAR_TOP brings an existing instance of the content activity in this task to the
            // front and closes the activities above it, instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityNavigator.navigate(this, intent);
        } catch (ClassNotFoundException ignored) {
        }
    }
}
