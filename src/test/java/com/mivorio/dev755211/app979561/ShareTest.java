/*
 * Robolectric tests of sharing photos from the index and the pager. sharedStream takes the chooser
 * the screen started, checks its title and the wrapped send intent, and returns the content URI
 * being shared. The tests read that URI back through the content resolver, as a receiving app
 * would, and compare the type, the openable columns and the bytes with the asset. They also check
 * the error message for an asset that does not exist.
 */
package com.mivorio.dev755211.app979561;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Prefix of the shared URIs. The asset path follows it unchanged.
     */
    private static final String PROVIDER = "content://com.mivorio.dev755211.app979561.provider.FileAssetProvider/";
    private static final String PHOTOS = "Gallery203594/gallery_979561_755211_203594/";

    private static Uri sharedStream(Activity activity) {
        // Takes the most recently started intent from the activity's shadow, which should be the
        // chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void sharedPhotoIsServedToTheReceivingApp() throws Exception {
        Gallery203594 gallery = Screens.startIndex();
        // The fourth entry, position 3, is the orange bar, as the expected URI below shows.
        Screens.selectContextItem(gallery, Screens.itemViews(gallery).get(3), R.string.photo_context_menu_share);
        Uri stream = sharedStream(gallery);
        assertEquals(PROVIDER + PHOTOS + "orange_bar.jpg", stream.toString());

        byte[] photo;
        // The asset's bytes, read directly, serve as the reference for the size and the content.
        try (InputStream in = gallery.getAssets().open(PHOTOS + "orange_bar.jpg")) {
            photo = in.readAllBytes();
        }
        ContentResolver receiver = gallery.getContentResolver();
        assertEquals("image/jpeg", receiver.getType(stream));
        try (Cursor row = receiver.query(stream, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            // DISPLAY_NAME is the file name alone, without the asset folder.
            assertEquals("orange_bar.jpg", row.getString(row.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            // SIZE must equal the asset's byte length.
            assertEquals(photo.length, row.getLong(row.getColumnIndexOrThrow(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", row.getString(row.getColumnIndexOrThrow("mime_type")));
        }
        try (InputStream in = receiver.openInputStream(stream)) {
            // The provider must serve the asset byte for byte.
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    @Test
    public void pagerSharesTheCurrentPhotoFromBothMenus() {
        Gallery203594_Content pager = Screens.pagerFromIndex(1).get();
        shadowOf(pager).clickMenuItem(R.id.share);
        // The options menu shares page 1, which is where the pager was opened.
        assertEquals(PROVIDER + PHOTOS + "green_square.jpg", sharedStream(pager).toString());

        // Switches without smooth scrolling, so page 2 is current at once.
        pager.pager.setCurrentItem(2, false);
        Screens.selectContextItem(pager, Screens.page(pager, 2).findViewById(R.id.photo),
                R.string.photo_context_menu_share);
        // The photo's context menu on page 2 shares that page's photo, so both menus follow the
        // current page.
        assertEquals(PROVIDER + PHOTOS + "blue_triangle.jpg", sharedStream(pager).toString());
    }

    @Test
    public void missingAssetGivesFileNotFoundNamingTheUri() throws Exception {
        Uri missing = Uri.parse(PROVIDER + PHOTOS + "missing.jpg");
        try {
            Screens.startIndex().getContentResolver().openInputStream(missing);
            // Reached only if opening the missing asset did not throw.
            fail();
        } catch (FileNotFoundException expected) {
            // The message is exactly the prefix followed by the full URI.
            assertEquals("Unable to open file: " + missing, expected.getMessage());
        }
    }
}
