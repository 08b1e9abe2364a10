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
  protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

  public ColumnGridLayoutManager(Context paramContext, int paramInt)
  {
    super(paramContext, paramInt);
  }

  /**
   * Returns the requested count unless the view is attached, laid out and on a large screen.
   */
  protected final int computeSpanCount(int paramInt)
  {
    RecyclerView localRecyclerView = this.recyclerViewRef.get();
    if (localRecyclerView == null)
      return paramInt;
    if (localRecyclerView.getWidth() == 0)
    {
      // The width is not known yet, so the count is recomputed after the next layout.
      localRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountRefresher(localRecyclerView));
      return paramInt;
    }
    Context localContext = localRecyclerView.getContext();
    if (DisplayUtils.isLargeScreen(localContext))
    {
      // Pick the column count whose column width is closest to the screen-based target width
      int i = localRecyclerView.getWidth();
      // The target column width is the screen width split into the requested number of columns.
      int j = DisplayUtils.getScreenWidth(localContext) / paramInt;
      int k = 0;
      int m = 2147483647;
      int n = paramInt;
      int i1 = 2147483647;
      // Tries up to 9 counts above the request and stops early once the error starts growing
      // again.
      while (k < 9)
      {
        int i2 = paramInt + k;
        int i3 = Math.abs(i / i2 - j);
        if (i3 < m)
        {
          n = i2;
          m = i3;
        }
        else if (i3 > i1)
        {
          return n;
        }
        k++;
        i1 = i3;
      }
      return n;
    }
    localRecyclerView.getWidth();
    return paramInt;
  }

  public void onAttachedToWindow(RecyclerView paramRecyclerView)
  {
    super.onAttachedToWindow(paramRecyclerView);
    // Held weakly so this manager does not keep a detached view alive.
    this.recyclerViewRef = new WeakReference<>(paramRecyclerView);
    setSpanCount(computeSpanCount(this.requestedSpanCount));
  }

  public void onDetachedFromWindow(RecyclerView paramRecyclerView, RecyclerView.Recycler paramRecycler)
  {
    super.onDetachedFromWindow(paramRecyclerView, paramRecycler);
    this.recyclerViewRef = new WeakReference<>(null);
  }

  /**
   * Records the latest request, so later recomputes start from it and not from the adjusted count.
   */
  public void setSpanCount(int paramInt)
  {
    super.setSpanCount(paramInt);
    this.requestedSpanCount = paramInt;
  }

  protected final class SpanCountRefresher
    implements ViewTreeObserver.OnGlobalLayoutListener
  {
    private RecyclerView recyclerView;

    public SpanCountRefresher(RecyclerView paramRecyclerView)
    {
      this.recyclerView = paramRecyclerView;
    }

    @SuppressWarnings("deprecation")
    public final void onGlobalLayout()
    {
      // The listener removes itself, so it runs once per registration.
      RecyclerView localRecyclerView = this.recyclerView;
      if (Build.VERSION.SDK_INT < 16)
        localRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      else
        localRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      ((GridLayoutManager)this.recyclerView.getLayoutManager()).setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.requestedSpanCount));
    }
  }
}
