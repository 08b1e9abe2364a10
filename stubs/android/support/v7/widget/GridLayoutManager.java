/*
 * Stand-in for the support v7 GridLayoutManager, which no registry here serves: spanCount items a
 * row. The constructor goes through setSpanCount, and a changed count lays the items out again.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private int spanCount = 1;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        setSpanCount(spanCount);
    }

    /**
     * Accepts counts below 1; the library throws.
     */
    public void setSpanCount(int spanCount) {
        boolean changed = spanCount != this.spanCount;
        this.spanCount = spanCount;
        if (changed && recyclerView != null) {
            recyclerView.populate();
        }
    }

    @Override
    int columns() {
        return spanCount;
    }
}
