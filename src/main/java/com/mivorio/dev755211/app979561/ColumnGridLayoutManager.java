/*
 * A GridLayoutManager that, on large screens, raises the column count so each column's width stays
 * near a width derived from the screen. On attach it holds the RecyclerView weakly and applies
 * computeSpanCount to the stored count; if the view has no width yet, a one-shot global layout
 * listener repeats that once layout has happened. setSpanCount records every count it applies as
 * the base for the next computation.
 */
package com.mivorio.dev755211.app979561;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager
{
  protected int requestedSpanCount;
  /**
   * Starts empty and is emptied on detach, so computeSpanCount returns its input unchanged
   * whenever no view is attached.
   */
  protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

  public ColumnGridLayoutManager(Context context, int spanCount)
  {
    super(context, spanCount);
  }

  protected final int computeSpanCount(int requestedCount)
  {
    RecyclerView recyclerView = this.recyclerViewRef.get();
    if (recyclerView == null)
      return requestedCount;
    // Zero width means layout has not happened yet, so the input count is used meanwhile and the
    // listener recomputes afterwards.
    if (recyclerView.getWidth() == 0)
    {
      recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountRefresher(recyclerView));
      return requestedCount;
    }
    Context context = recyclerView.getContext();
    if (DisplayUtils.isLargeScreen(context))
    {
      // Pick the column count whose column width is closest to the screen-based target width
      int width = recyclerView.getWidth();
      int targetColumnWidth = DisplayUtils.getScreenWidth(context) / requestedCount;
      int extra = 0;
      int bestError = Integer.MAX_VALUE;
      int bestCount = requestedCount;
      int previousError = Integer.MAX_VALUE;
      // Tries at most nine counts, from the requested one up to eight more, stopping once the
      // error grows again. Example: width 1200, screen width 800 and requested 4 give target 200;
      // counts 4, 5, 6, 7 give errors 100, 40, 0, 29, so 6 is returned.
      while (extra < 9)
      {
        int count = requestedCount + extra;
        int error = Math.abs(width / count - targetColumnWidth);
        if (error < bestError)
        {
          bestCount = count;
          bestError = error;
        }
        else if (error > previousError)
        {
          return bestCount;
        }
        extra++;
        previousError = error;
      }
      return bestCount;
    }
    return requestedCount;
  }

  public void onAttachedToWindow(RecyclerView recyclerView)
  {
    super.onAttachedToWindow(recyclerView);
    this.recyclerViewRef = new WeakReference<>(recyclerView);
    setSpanCount(computeSpanCount(this.requestedSpanCount));
  }

  public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler)
  {
    super.onDetachedFromWindow(recyclerView, recycler);
    this.recyclerViewRef = new WeakReference<>(null);
  }

  public void setSpanCount(int spanCount)
  {
    super.setSpanCount(spanCount);
    this.requestedSpanCount = spanCount;
  }

  protected final class SpanCountRefresher
    implements ViewTreeObserver.OnGlobalLayoutListener
  {
    private RecyclerView recyclerView;

    public SpanCountRefresher(RecyclerView recyclerView)
    {
      this.recyclerView = recyclerView;
    }

    @SuppressWarnings("deprecation")
    public final void onGlobalLayout()
    {
      // The listener removes itself before recomputing so it fires once per registration; the
      // older removal method is the only one before Jelly Bean.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        this.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      else
        this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      ((GridLayoutManager)this.recyclerView.getLayoutManager()).setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.requestedSpanCount));
    }
  }
}
