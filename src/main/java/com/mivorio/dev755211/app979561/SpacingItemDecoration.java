/*
 * Converts the dp spacing to pixels once, in the constructor, using the display density. It then
 * gives every item the same inset on all four sides.
 */
package com.mivorio.dev755211.app979561;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Leaves the given spacing, in dp, around every item of the grid.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(Context context, float spacingDp) {
        // The cast truncates: 3 dp at density 1.5 is 4.5 px, which becomes 4. Two neighbouring
        // items each add their inset, so the gap between them is twice the spacing.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
