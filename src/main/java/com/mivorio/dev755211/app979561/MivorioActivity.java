/*
 * Base activity that the app's screens extend. In onCreate the detail theme override comes first,
 * then super.onCreate, then the subclass's setContentView, then the action bar's Up flag from the
 * subclass's isParentReachable. Pressing Up starts the intent that ParentNavigationHelper finds
 * and finishes this screen. Subclasses supply the parent class names, the view and the flags
 * through the abstract methods.
 */
package com.mivorio.dev755211.app979561;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * The base of the app's screens: loads the screen's view, applies the detail style to detail
 * screens, and shows Up where a parent screen can be reached.
 */
public abstract class MivorioActivity extends FragmentActivity {

    /**
     * Finds the parent screen: the first class in getParentClassNamesArray() other than the screen
     * itself that this app can start.
     */
    public static class ParentNavigationHelper {
        /**
         * Walks the names in array order. It returns an intent for the first name that differs
         * from this activity's class and that the package manager resolves. It returns null when
         * no name qualifies, including when the array is empty.
         */
        Intent getParentIntent(MivorioActivity activity) {
            for (String className : activity.getParentClassNamesArray()) {
                Intent intent = new Intent().setClassName(activity, className);
                if (!className.equals(activity.getClass().getName())
                        && activity.getPackageManager().resolveActivity(intent, 0) != null) {
                    return intent;
                }
            }
            return null;
        }

        /**
         * The style argument is ignored. The result is true exactly when getParentIntent finds a
         * target.
         */
        public boolean isParentReachable(MivorioActivity activity, String style) {
            return getParentIntent(activity) != null;
        }
    }

    private final ParentNavigationHelper parentNavigation = new ParentNavigationHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is changed before super.onCreate and setContentView, so the views inflated
        // there see the overridden attributes.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        // getActionBar is null when the theme provides no action bar. In that case the Up flag is
        // simply not set.
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is taken only when the subclass reports a reachable parent. Any other item, or Up
        // without a parent, goes to the superclass.
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            // CLEAR_TOP removes screens above an existing instance of the parent in the task.
            // finish removes this screen, so Back does not return to it.
            startActivity(parentNavigation.getParentIntent(this).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    /**
     * Default detail style. Subclasses override this to pick another one.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    public void onDelayedAdLoad() {
    }

    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();
}
