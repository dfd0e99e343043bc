/*
 * A ViewPager whose swipe handling stays off until setPagingEnabled(true). While off, it neither
 * intercepts nor consumes touches, so pages change only through setCurrentItem calls.
 */
package com.torbevio.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerPlus extends ViewPager {

    /**
     * Defaults to false, so swiping stays disabled unless it is enabled explicitly, as
     * TabsFragment does from isPagingEnabled().
     */
    private boolean pagingEnabled = false;

    public ViewPagerPlus(Context context) {
        super(context);
    }

    public ViewPagerPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
