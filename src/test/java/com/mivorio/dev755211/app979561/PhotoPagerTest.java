/*
 * Robolectric tests of the pager screen opened from the index. They cover page content and page
 * changes, the captions menu toggle across pages and recreation, Up navigation, photo measuring,
 * and a caption state set before a page's view exists. Page views are reached through
 * Screens.page, which goes through the pager adapter's fragmentCache.
 */
package com.mivorio.dev755211.app979561;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {

    /**
     * Reads the TextView with that id on the page as a plain String.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pagerShowsThePhotoWithTitleAndCaptionAndFollowsPageChanges() throws Exception {
        // pagerFromIndex(2) taps the third grid entry and builds the pager from the intent that
        // the tap started. settle lets the photo decode reach the view.
        Gallery203594_Content pager = Screens.pagerFromIndex(2).get();
        Screens.settle();

        // The pager opens at the tapped position.
        assertEquals(2, pager.pager.getCurrentItem());
        View page = Screens.page(pager, 2);
        assertEquals("Blue triangle", text(page, R.id.title));
        assertEquals("A blue triangle on white.", text(page, R.id.caption));
        ImageView photo = page.findViewById(R.id.photo);
        // 320 is the width of the decoded asset, so the photo is loaded rather than empty.
        assertEquals(320, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        assertTrue(photo instanceof AspectRatioImageView);

        // After the switch and a settle, page 3 shows its own title and caption.
        pager.pager.setCurrentItem(3);
        Screens.settle();
        assertEquals("Orange bar", text(Screens.page(pager, 3), R.id.title));
        assertEquals("An orange bar on white.", text(Screens.page(pager, 3), R.id.caption));
    }

    @Test
    public void captionsToggleOnCurrentAndCachedPagesAndSurviveRecreation() {
        ActivityController<Gallery203594_Content> controller = Screens.pagerFromIndex(1);
        shadowOf(controller.get()).clickMenuItem(R.id.captions);

        // Page 0 is a neighbour of the current page 1 and is also hidden, so one toggle reaches
        // every built page and not only the current one.
        assertEquals(View.GONE, Screens.page(controller.get(), 1).findViewById(R.id.caption).getVisibility());
        assertEquals(View.GONE, Screens.page(controller.get(), 0).findViewById(R.id.caption).getVisibility());

        // recreate destroys and rebuilds the activity. The hidden state must come back with the
        // rebuilt pages.
        controller.recreate();
        Gallery203594_Content recreated = controller.get();
        assertEquals(View.GONE, Screens.page(recreated, 1).findViewById(R.id.caption).getVisibility());

        // A second toggle on the rebuilt screen shows the caption again, so it flips from the
        // restored state.
        shadowOf(recreated).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, Screens.page(recreated, 1).findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void upLeadsFromThePagerToTheIndexAndTheIndexHasNoUp() {
        Gallery203594 gallery = Screens.startIndex();
        // The index, started as the launcher screen, shows no Up.
        assertEquals(0, gallery.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        Gallery203594_Content pager = Screens.pagerFromIndex(0).get();
        assertTrue((pager.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(pager).clickMenuItem(android.R.id.home);

        // Up starts the index and finishes the pager.
        Intent up = shadowOf(pager).getNextStartedActivity();
        assertEquals(Gallery203594.class.getName(), up.getComponent().getClassName());
        assertTrue(pager.isFinishing());
    }

    @Test
    public void photoFitsTheRoomCappedByTheReferenceView() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View page = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_page, parent, true);
        ImageView photo = page.findViewById(R.id.photo);
        // An exact 300 by 200 px room for the page.
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);

        // A wide photo in a 268x168 room (16 px padding) is scaled to the full width.
        photo.setImageDrawable(new BitmapDrawable(photo.getResources(), Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        parent.measure(width, height);
        // At 2:1, the full width of 268 gives a height of 268 / 2 = 134, which fits under 168, so
        // the width decides.
        assertEquals(268, photo.getMeasuredWidth());
        assertEquals(134, photo.getMeasuredHeight());

        // A square photo is capped at 0.7 of the page's measured height: 140, not 168.
        photo.setImageDrawable(new BitmapDrawable(photo.getResources(), Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        parent.measure(width, height);
        // The cap is 0.7 × 200 = 140. A square at full width would need 268 high, so the height is
        // held to 140 and the 1:1 ratio brings the width down to 140.
        assertEquals(140, photo.getMeasuredWidth());
        assertEquals(140, photo.getMeasuredHeight());

        // Under a scrolling parent the height is unspecified, which is no room of zero.
        photo.setImageDrawable(new BitmapDrawable(photo.getResources(), Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
        parent.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // With no height limit the width decides again: 268 × 50 / 100 = 134.
        assertEquals(268, photo.getMeasuredWidth());
        assertEquals(134, photo.getMeasuredHeight());
    }

    @Test
    public void captionStateSetBeforeThePageViewExistsIsShown() {
        Gallery203594_Content pager = Screens.pagerFromIndex(0).get();
        PhotoViewerFragment fragment = PhotoViewerFragment.newInstance(
                "Gallery203594/gallery_979561_755211_203594/red_circle.jpg", "Red circle", "A red circle on white.",
                true, CaptionPreferences.getInstance(pager));
        // No view exists yet, so this call only writes false into the arguments; the fade is not
        // run.
        fragment.setCaptionVisible(false, true);

        pager.getSupportFragmentManager().beginTransaction().add(R.id.contentAdLayout, fragment).commit();
        // Runs the add at once, so the view exists for the checks below.
        pager.getSupportFragmentManager().executePendingTransactions();

        assertEquals(View.GONE, fragment.getView().findViewById(R.id.caption).getVisibility());
        // The title stays shown, so only the caption follows the flag.
        assertFalse(fragment.getView().findViewById(R.id.title).getVisibility() == View.GONE);
    }
}
