/*
 * An ImageView that keeps its drawable's intrinsic aspect ratio while measuring, fixing its width,
 * its height or both from the space the parent offers. The constructor reads the adjust flags, an
 * optional ancestor id and two ratios from XML attributes into final fields. onMeasure turns the
 * measure specs into content room minus padding, may cap that room by a fraction of the named
 * ancestor's size, then builds exact specs for the adjusted sides and hands them to ImageView's
 * own measuring. With no drawable, no adjust flag, or no usable sizes, the original specs pass
 * through unchanged.
 */
package com.mivorio.dev755211.app979561;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView
{
  private final boolean adjustWidth;
  private final boolean adjustHeight;
  /**
   * Fractions of the reference ancestor's width and height, 1.0 by default; when both are 1.0 the
   * ancestor lookup is skipped even if a reference id is set.
   */
  private final double heightRatio;
  private final int referenceViewId;
  private final double widthRatio;

  public AspectRatioImageView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    // The TypedArray must be recycled once read, so all five values are copied into fields before
    // the recycle call.
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
    // The adjust flags: bit 1 adjusts width, bit 2 adjusts height, so value 3 sets both.
    this.adjustWidth = ((0x1 & attributes.getInt(R.styleable.AspectRatioImageView_adjust, 0)) == 1);
    this.adjustHeight = ((attributes.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 0x2) == 2);
    // NO_ID means no reference view; the ancestor cap below is then skipped.
    this.referenceViewId = attributes.getResourceId(R.styleable.AspectRatioImageView_referenceView, View.NO_ID);
    this.widthRatio = attributes.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0F);
    this.heightRatio = attributes.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0F);
    attributes.recycle();
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    int horizontalPadding = getPaddingLeft() + getPaddingRight();
    int verticalPadding = getPaddingTop() + getPaddingBottom();
    // Room for content after padding; e.g. a 300px spec with 10px padding each side leaves 280.
    // An unspecified spec sets no bound, so its room is unlimited rather than its size of zero.
    double availableWidth = (widthMode == View.MeasureSpec.UNSPECIFIED) ? Double.POSITIVE_INFINITY : widthSize - horizontalPadding;
    double availableHeight = (heightMode == View.MeasureSpec.UNSPECIFIED) ? Double.POSITIVE_INFINITY : heightSize - verticalPadding;
    // Cap the available size by a fraction of the referenced ancestor's size
    if ((this.referenceViewId != View.NO_ID) && ((this.widthRatio != 1.0D) || (this.heightRatio != 1.0D)))
    {
      // Walks up from the direct parent and uses only the nearest ancestor with the reference id;
      // if none matches, the room stays as computed above.
      View ancestor = (View)getParent();
      while (ancestor != null)
      {
        if (ancestor.getId() == this.referenceViewId)
        {
          ViewGroup.LayoutParams layoutParams = ancestor.getLayoutParams();
          if (layoutParams != null)
          {
            int referenceWidth;
            // A positive layout width is a fixed size, while zero, MATCH_PARENT and WRAP_CONTENT
            // fall back to the ancestor's last measured width, which may still be zero before its
            // first measure.
            if (layoutParams.width > 0)
              referenceWidth = layoutParams.width;
            else
              referenceWidth = ancestor.getMeasuredWidth();
            // Example: a 400px-wide ancestor with widthRatio 0.5 and 20px horizontal padding gives
            // a cap of 400 * 0.5 - 20 = 180.
            double maxWidth = referenceWidth * this.widthRatio - horizontalPadding;
            double maxHeight;
            if (layoutParams.height > 0)
              maxHeight = layoutParams.height * this.heightRatio - verticalPadding;
            else
              maxHeight = ancestor.getMeasuredHeight() * this.heightRatio - verticalPadding;
            // A cap can only shrink the room, and replaces an unlimited room, but it is ignored
            // when not positive, e.g. when the ancestor has not been measured yet.
            if ((maxWidth > 0.0D) && (availableWidth > maxWidth))
              availableWidth = maxWidth;
            if ((maxHeight > 0.0D) && (availableHeight > maxHeight))
              availableHeight = maxHeight;
          }
          break;
        }
        ancestor = (View)ancestor.getParent();
      }
    }
    Drawable drawable = getDrawable();
    // Without a drawable there is no ratio to keep, so ImageView measures normally.
    if (drawable == null)
    {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    if ((this.adjustWidth) && (this.adjustHeight))
    {
      double drawableWidth = drawable.getIntrinsicWidth();
      double drawableHeight = drawable.getIntrinsicHeight();
      // Both intrinsic sizes must be positive, since a drawable with no intrinsic size reports -1,
      // and at least one side must be bounded.
      if ((drawableWidth > 0.0D) && (drawableHeight > 0.0D) && (!Double.isInfinite(availableWidth) || !Double.isInfinite(availableHeight)))
      {
        // The smaller factor makes the image fit both bounds; an unlimited side gives an infinite
        // factor that never wins. Example: room 280x500 and a 200x100 drawable give factors 1.4
        // and 5, so 1.4 and content 280x140.
        double scale = Math.min(Math.abs(availableWidth / drawableWidth), Math.abs(availableHeight / drawableHeight));
        // The 0.5 rounds to the nearest pixel.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(horizontalPadding + (int)(0.5D + scale * drawableWidth), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(verticalPadding + (int)(0.5D + scale * drawableHeight), View.MeasureSpec.EXACTLY));
        return;
      }
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    if (this.adjustWidth)
    {
      double drawableWidth = drawable.getIntrinsicWidth();
      if ((drawableWidth > 0.0D) && !Double.isInfinite(availableWidth))
      {
        double drawableHeight = drawable.getIntrinsicHeight();
        // Only the height is derived while the width spec passes through; e.g. 280px of room and a
        // 200x100 drawable give 280 * 100 / 200 = 140 plus vertical padding.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(verticalPadding + (int)(0.5D + availableWidth * drawableHeight / drawableWidth), View.MeasureSpec.EXACTLY));
        return;
      }
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    if (this.adjustHeight)
    {
      double drawableHeight = drawable.getIntrinsicHeight();
      if ((drawableHeight > 0.0D) && !Double.isInfinite(availableHeight))
      {
        double drawableWidth = drawable.getIntrinsicWidth();
        // Mirror of the width case: the width comes from the height room times the drawable's
        // width-to-height ratio, and the height spec is kept.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(horizontalPadding + (int)(0.5D + availableHeight * drawableWidth / drawableHeight), View.MeasureSpec.EXACTLY), heightMeasureSpec);
        return;
      }
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    // No adjust flag is set, so the ratio is not enforced.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
