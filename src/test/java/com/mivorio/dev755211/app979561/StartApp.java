/*
 * Starts this app's launcher activity under Robolectric at w360dp-h640dp xxhdpi, which is
 * 1080x1920 pixels at 3x. It then waits until every photo in the photo index array has a thumbnail
 * with a drawable, prints the title and the count, and draws the window into a PNG.
 */
package com.mivorio.dev755211.app979561;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, run as a device would (README): not part of the test run. Starts the launcher
 * activity on a 1080x1920 screen, prints the title and the thumbnails shown, writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The intent is limited to the app's own package, so resolveActivity returns this app's
        // launcher entry and not another installed one.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> launcherClass =
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible before it is used.
        Activity activity = Robolectric.buildActivity(launcherClass, launch).setup().get();

        int total = activity.getResources().getStringArray(R.array.Gallery203594_photo_index_files).length;
        long deadline = System.currentTimeMillis() + 10000;
        // Sleeping gives work on other threads time to run, and idle() runs what has been posted
        // to the main looper; at the 10-second deadline the loop ends without failing, and the
        // printed count can fall short of the total.
        while (countThumbnails(activity.findViewById(R.id.recycler)) < total && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Thumbnails shown: " + countThumbnails(activity.findViewById(R.id.recycler)) + " of " + total);

        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor to the full 1080x1920 pixels, whatever size the window was
        // given.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap screenshot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(screenshot));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static int countThumbnails(View recycler) {
        List<View> thumbnails = new ArrayList<>();
        Screens.collect(recycler, R.id.thumbnail, thumbnails);
        int shown = 0;
        for (View thumbnail : thumbnails) {
            // Only thumbnails whose ImageView holds a drawable count, so with 5 thumbnail views
            // and 3 loaded the result is 3; a thumbnail view that is not an ImageView throws
            // ClassCastException.
            shown += ((ImageView) thumbnail).getDrawable() != null ? 1 : 0;
        }
        return shown;
    }
}
