/*
 * Test helper that drives the app's screens through Robolectric. startIndex launches the index as
 * the launcher would. pagerFromIndex taps a grid entry and builds the pager from the intent that
 * tap started, so the pager gets exactly the extras the index sends. View lookups walk the whole
 * view tree. settle alternates sleeps with main-looper idles, so results of background tasks reach
 * the views.
 */
package com.mivorio.dev755211.app979561;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: starts the app's screens and works their views as a user would. */
final class Screens {
    static Gallery203594 startIndex() {
        // setup takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(Gallery203594.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    static ActivityController<Gallery203594_Content> pagerFromIndex(int index) {
        Gallery203594 gallery = startIndex();
        itemViews(gallery).get(index).performClick();
        // Robolectric records the started intent without running the next screen, so the pager is
        // built from that intent here.
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        return Robolectric.buildActivity(Gallery203594_Content.class, opened).setup();
    }

    /** The view of the pager's page at that index. */
    static View page(Gallery203594_Content pager, int index) {
        return pager.pagerAdapter.fragmentCache.get(index).get().getView();
    }

    /** The index's grid entries, in adapter order. */
    static List<View> itemViews(Activity gallery) {
        List<View> found = new ArrayList<>();
        // The walk starts at the root view of a thumbnail, so every thumbnail in the window is
        // found. The walk is depth-first, so the list follows view order. Each entry is the
        // thumbnail's parent.
        collect(gallery.findViewById(R.id.thumbnail).getRootView(), R.id.thumbnail, found);
        List<View> items = new ArrayList<>();
        for (View thumbnail : found) {
            items.add((View) thumbnail.getParent());
        }
        return items;
    }

    /**
     * Pre-order recursion: a view is added before its children, and children are visited in index
     * order.
     */
    static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Opens the view's context menu and selects the item with that title. */
    static boolean selectContextItem(Activity activity, View view, int titleRes) {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // Fills the menu as a long press would, through whatever listener is registered for the
        // view's context menu.
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Titles are compared as text with the string resource, and the first match is
            // selected.
            if (item.getTitle().toString().equals(activity.getString(titleRes))) {
                return activity.onContextItemSelected(item);
            }
        }
        // Fails the test when no item has that title.
        throw new AssertionError("no context menu item " + activity.getString(titleRes));
    }

    /** Lets background thumbnail loads finish and their results reach the main thread. */
    static void settle() throws InterruptedException {
        // 50 rounds of 20 ms, about one second in total. Each idle runs what background tasks
        // posted to the main looper, such as onPostExecute.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
