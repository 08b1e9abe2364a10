package com.mivorio.dev755211.app979561;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo pager; pendingPage is a page still queued to be shown, cleared once one is selected.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * A boxed Integer, so null can mean that no page is queued.
     */
    Integer pendingPage;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
