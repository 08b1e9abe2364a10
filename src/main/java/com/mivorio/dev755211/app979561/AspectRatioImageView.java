package com.mivorio.dev755211.app979561;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Sizes itself from the drawable's aspect ratio, optionally capped by a fraction of an ancestor
 * view's size.
 */
public class AspectRatioImageView extends ImageView
{
  private final boolean adjustWidth;
  private final boolean adjustHeight;
  private final double heightRatio;
  private final int referenceViewId;
  private final double widthRatio;

  public AspectRatioImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public AspectRatioImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.AspectRatioImageView, paramInt, 0);
    // Attribute 0 is a bit flag: bit 1 adjusts width, bit 2 adjusts height, so value 3 sets both.
    this.adjustWidth = ((0x1 & localTypedArray.getInt(0, 0)) == 1);
    this.adjustHeight = ((localTypedArray.getInt(0, 0) & 0x2) == 2);
    // -1 means no reference view; the ancestor cap below is then skipped.
    this.referenceViewId = localTypedArray.getResourceId(2, -1);
    this.widthRatio = localTypedArray.getFloat(3, 1.0F);
    this.heightRatio = localTypedArray.getFloat(1, 1.0F);
    localTypedArray.recycle();
  }

  protected void onMeasure(int paramInt1, int paramInt2)
  {
    int i = View.MeasureSpec.getMode(paramInt1);
    int j = View.MeasureSpec.getMode(paramInt2);
    int k = View.MeasureSpec.getSize(paramInt1);
    int m = View.MeasureSpec.getSize(paramInt2);
    int n = getPaddingLeft() + getPaddingRight();
    int i1 = getPaddingTop() + getPaddingBottom();
    // Room for content after padding; e.g. a 300px spec with 10px padding each side leaves 280.
    // An unspecified spec sets no bound, so its room is unlimited rather than its size of zero.
    double d1 = (i == View.MeasureSpec.UNSPECIFIED) ? Double.POSITIVE_INFINITY : View.MeasureSpec.getSize(paramInt1) - n;
    double d2 = (j == View.MeasureSpec.UNSPECIFIED) ? Double.POSITIVE_INFINITY : View.MeasureSpec.getSize(paramInt2) - i1;
    // Cap the available size by a fraction of the referenced ancestor's size
    if ((this.referenceViewId != -1) && ((this.widthRatio != 1.0D) || (this.heightRatio != 1.0D)))
    {
      View localView2 = (View)getParent();
      while (localView2 != null)
      {
        // Only the first ancestor with a matching id is used; the search stops there even without
        // layout params.
        if (localView2.getId() == this.referenceViewId)
        {
          ViewGroup.LayoutParams localLayoutParams = localView2.getLayoutParams();
          if (localLayoutParams != null)
          {
            int i2;
            // A fixed layout width wins over the measured width, which may still be stale or zero
            // during this pass.
            if (localLayoutParams.width > 0)
              i2 = localLayoutParams.width;
            else
              i2 = localView2.getMeasuredWidth();
            double d3 = i2 * this.widthRatio - n;
            double d4;
            if (localLayoutParams.height > 0)
              d4 = localLayoutParams.height * this.heightRatio - i1;
            else
              d4 = localView2.getMeasuredHeight() * this.heightRatio - i1;
            // The cap only shrinks the room, never grows it, and a non-positive cap is ignored.
            if ((d3 > 0.0D) && (d1 > d3))
              d1 = d3;
            if ((d4 > 0.0D) && (d2 > d4))
              d2 = d4;
          }
          break;
        }
        localView2 = (View)localView2.getParent();
      }
    }
    Drawable localDrawable = getDrawable();
    if (localDrawable == null)
    {
      // With no drawable there is no aspect ratio, so the measure specs are passed through
      // unchanged.
      super.onMeasure(paramInt1, paramInt2);
      return;
    }
    if ((this.adjustWidth) && (this.adjustHeight))
    {
      double d5 = localDrawable.getIntrinsicWidth();
      double d6 = localDrawable.getIntrinsicHeight();
      if ((d5 > 0.0D) && (d6 > 0.0D) && (!Double.isInfinite(d1) || !Double.isInfinite(d2)))
      {
        // Uses the smaller scale so the image fits both dimensions; e.g. 280x400 room and a 100x50
        // image gives scale 2.8, so 280x140.
        double d7 = Math.min(Math.abs(d1 / d5), Math.abs(d2 / d6));
        // The 0.5 rounds to the nearest pixel, and the mode constant is MeasureSpec.EXACTLY.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(n + (int)(0.5D + d7 * d5), 1073741824), View.MeasureSpec.makeMeasureSpec(i1 + (int)(0.5D + d7 * d6), 1073741824));
        return;
      }
      super.onMeasure(paramInt1, paramInt2);
      return;
    }
    if (this.adjustWidth)
    {
      double d8 = localDrawable.getIntrinsicWidth();
      if ((d8 > 0.0D) && !Double.isInfinite(d1))
      {
        double d9 = localDrawable.getIntrinsicHeight();
        // The height follows the width; e.g. 280 room, a 100x50 image gives 140 plus padding.
        super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(i1 + (int)(0.5D + d1 * d9 / d8), 1073741824));
        return;
      }
      super.onMeasure(paramInt1, paramInt2);
      return;
    }
    if (this.adjustHeight)
    {
      double d10 = localDrawable.getIntrinsicHeight();
      if ((d10 > 0.0D) && !Double.isInfinite(d2))
      {
        double d11 = localDrawable.getIntrinsicWidth();
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(n + (int)(0.5D + d2 * d11 / d10), 1073741824), paramInt2);
        return;
      }
      super.onMeasure(paramInt1, paramInt2);
      return;
    }
    super.onMeasure(paramInt1, paramInt2);
  }
}
