/*
 * Tests the "set as wallpaper" action from the index context menu and from the pager's context and
 * options menus. With storage granted, the photo asset is copied into Pictures/Train Wallpaper,
 * inserted into MediaStore, and a "Set as" chooser wrapping ATTACH_DATA for that row is started.
 * Without the grant, the permission is requested, possibly after a rationale dialog, and the
 * chosen photo is handled once the grant arrives. When nothing handles the chooser, the system
 * picker or WallpaperManager is the fallback, and a toast follows the wallpaper-changed broadcast.
 * setUp runs before each test, and the helpers grant the permission and check the started chooser.
 */
package com.mivorio.dev755211.app979561;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Item 1 of the index and page 1 of the pager are expected to be this photo, since each copy
     * is compared byte for byte with it.
     */
    private static final String GREEN = "Gallery203594/gallery_979561_755211_203594/green_square.jpg";
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private File folder;

    @Before
    public void setUp() {
        // The copies are expected in this subfolder of shared Pictures storage; DeviceMediaStore
        // is installed before any screen starts.
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Train Wallpaper");
        DeviceMediaStore.install();
    }

    private static void grantStorage() {
        // The grant is made on the application, so permission checks from any of its activities
        // see it; tests of the request path skip this call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    private static byte[] asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    /** Checks that the "set as" chooser was started for the MediaStore row of that copied file. */
    private void assertSetAsChooser(Activity activity, String fileName) throws Exception {
        // getNextStartedActivity returns the oldest started intent not yet taken and removes it,
        // so each call checks one launch in order, or returns null when none is left.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The data must be a row under the external images URI, such as that URI followed by "/"
        // and a row id.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        // Without the read grant, the app picked in the chooser could not open the content URI.
        assertTrue((attach.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        File copy = new File(folder, fileName);
        assertArrayEquals(asset(GREEN), Files.readAllBytes(copy.toPath()));
        // Only the first insert is checked, so this helper fits the first copy of a test; the
        // numbered second copy is checked by file only.
        assertEquals(copy.getAbsolutePath(), shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.DATA));
    }

    @Test
    public void setAsWallpaperFromTheIndexContextMenu() throws Exception {
        grantStorage();
        Gallery203594 gallery = Screens.startIndex();
        Screens.selectContextItem(gallery, Screens.itemViews(gallery).get(1), R.string.photo_context_menu_wallpaper);

        assertSetAsChooser(gallery, "wallpaper.jpg");
    }

    @Test
    public void setAsWallpaperFromThePagerMenusAndNumberedCopies() throws Exception {
        grantStorage();
        Gallery203594_Content pager = Screens.pagerFromIndex(1).get();
        Screens.selectContextItem(pager, Screens.page(pager, 1).findViewById(R.id.photo),
                R.string.photo_context_menu_wallpaper);
        assertSetAsChooser(pager, "wallpaper.jpg");

        // wallpaper.jpg is taken now, so the options menu's copy is numbered.
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
        assertNotNull(shadowOf(pager).getNextStartedActivity());
    }

    @Test
    public void withoutThePermissionItIsAskedForAndTheChosenPhotoFollowsTheGrant() throws Exception {
        Gallery203594 gallery = Screens.startIndex();
        Screens.selectContextItem(gallery, Screens.itemViews(gallery).get(1), R.string.photo_context_menu_wallpaper);

        // The request names only the storage permission, and the folder holds no file yet, so
        // nothing is copied before the grant.
        assertArrayEquals(new String[] {STORAGE}, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
        assertFalse(folder.exists() && folder.list().length > 0);
        // Robolectric records the permission request as a started activity; taking it here leaves
        // the chooser as the next started activity after the grant.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());

        grantStorage();
        // The result carries no photo, so the activity must remember which item was chosen;
        // request code 2 is assumed to match the code the activity used.
        gallery.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertSetAsChooser(gallery, "wallpaper.jpg");
    }

    @Test
    public void rationaleDialogAsksOnlyOnOk() {
        // With the rationale flag set, the app shows its dialog first instead of requesting at
        // once.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Gallery203594_Content pager = Screens.pagerFromIndex(0).get();

        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(pager.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(pager).getLastRequestedPermission());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets any posted handling of the Cancel click run before checking that still no
        // request was made.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(pager).getLastRequestedPermission());

        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        // A second menu click shows a new dialog; only its OK button leads to the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[] {STORAGE}, shadowOf(pager).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void withoutASetAsAppTheFallbackThenWallpaperManagerIsUsed() throws Exception {
        grantStorage();
        // With activity checks on, startActivity throws when no activity resolves the intent, and
        // the launch is not recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Gallery203594 gallery = Screens.startIndex();

        // No app handles the chooser or the picker: the wallpaper is set straight from the asset.
        Screens.selectContextItem(gallery, Screens.itemViews(gallery).get(1), R.string.photo_context_menu_wallpaper);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        // The system wallpaper bitmap is present, so the app set the wallpaper itself through
        // WallpaperManager.
        assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The toast appears only after idle() runs the receiver for the broadcast.
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());

        // A change that the screen did not start shows no toast.
        ShadowToast.reset();
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // Where the system's wallpaper picker resolves, it is the fallback.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new android.content.pm.ActivityInfo();
        picker.activityInfo.packageName = "picker";
        picker.activityInfo.name = "picker.Pick";
        // Once ACTION_SET_WALLPAPER resolves to this picker, the fallback starts the picker
        // instead of setting the wallpaper directly.
        shadowOf(gallery.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        Screens.selectContextItem(gallery, Screens.itemViews(gallery).get(1), R.string.photo_context_menu_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(gallery).getNextStartedActivity().getAction());
    }
}
