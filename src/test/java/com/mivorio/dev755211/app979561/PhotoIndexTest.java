/*
 * Robolectric tests of the photo index screen and the thumbnail loading path. Screens starts the
 * index, and settle lets background decodes post their results. The tests check the title, the
 * four grid entries and their thumbnails, and the grid geometry for a fixed screen size. They also
 * check the cache hit in CaptionPreferences, the tag check in ImageLoadTask, and the intent a tap
 * sends to the pager.
 */
package com.mivorio.dev755211.app979561;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    /**
     * Asset path shared by the cache tests.
     */
    private static final String RED = "Gallery203594/gallery_979561_755211_203594/red_circle.jpg";

    @Test
    public void indexListsEveryPhotoWithItsThumbnail() throws Exception {
        Gallery203594 gallery = Screens.startIndex();
        Screens.settle();

        assertEquals("Train Photos", gallery.getTitle().toString());
        List<View> items = Screens.itemViews(gallery);
        assertEquals(4, items.size());
        for (View item : items) {
            BitmapDrawable photo = (BitmapDrawable) ((ImageView) item.findViewById(R.id.thumbnail)).getDrawable();
            // A width of 320 shows each thumbnail holds the decoded asset bitmap, not a
            // placeholder.
            assertEquals(320, photo.getBitmap().getWidth());
        }
    }

    @Test
    @Config(qualifiers = "w1000dp-h1200dp-mdpi")
    public void columnsAndThumbnailSizeFollowTheScreen() {
        // The qualifiers give a 1000 by 1200 dp screen at mdpi, where one dp is one pixel.
        Gallery203594 gallery = Screens.startIndex();

        // A third of the smaller side is 333, three of which leave a gap, so four columns of 250.
        View thumbnail = gallery.findViewById(R.id.thumbnail);
        assertEquals(250, thumbnail.getLayoutParams().width);
        assertEquals(250, thumbnail.getLayoutParams().height);
        // The entry's parent's parent is taken as the grid row, whose child count is the column
        // count.
        View row = (View) Screens.itemViews(gallery).get(0).getParent().getParent();
        assertEquals(4, ((android.view.ViewGroup) row).getChildCount());
    }

    @Test
    public void cachedThumbnailIsServedWithoutANewTask() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        CaptionPreferences cache = CaptionPreferences.getInstance(view.getContext());
        ImageLoadTask first = new ImageLoadTask(view, RED);
        // get() waits for the background decode. The idle then runs onPostExecute on the main
        // looper, which puts the bitmap in the cache.
        first.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        shadowOf(Looper.getMainLooper()).idle();

        ImageLoadTask second = new ImageLoadTask(view, RED);
        assertNotNull(cache.getBitmap(RED, second));
        // PENDING shows the second task was never executed, because getBitmap found the bitmap
        // already cached.
        assertSame(AsyncTask.Status.PENDING, second.getStatus());
    }

    @Test
    public void lateThumbnailIsNotSetOnAViewShowingAnotherPhoto() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoadTask task = new ImageLoadTask(view, "Gallery203594/gallery_979561_755211_203594/orange_bar.jpg");
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The tag is changed after the load has started, as when a recycled view is given another
        // photo. onPostExecute then finds a different tag and leaves the view untouched.
        view.setTag(RED);
        task.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(view.getDrawable());
    }

    @Test
    public void tappingAThumbnailOpensThePagerAtThatPhoto() {
        Gallery203594 gallery = Screens.startIndex();
        // Taps the third entry, position 2.
        Screens.itemViews(gallery).get(2).performClick();

        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery203594_Content.class.getName(), opened.getComponent().getClassName());
        // The default -1 would mean the extra is missing.
        assertEquals(2, opened.getIntExtra("index_position", -1));
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
