// Stands in for the tab view of the app's fork of the ViewPagerIndicator library
// (com.viewpagerindicator), which is not published. A text tab with compound-drawable icons that
// can carry a mark for news: the mark drawable when one is set, else a small red dot, in the top
// right corner.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class TabLayout extends TextView {

    private boolean marked = false;
    private Drawable markDrawable;
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TabLayout(Context context) {
        super(context);
        markPaint.setColor(Color.RED);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setColor(Color.RED);
    }

    /**
     * Sets the left, top, right and bottom icons at their own size.
     */
    public void setIcons(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    void setMarkDrawable(Drawable drawable) {
        markDrawable = drawable;
        invalidate();
    }

    void setMarked(boolean marked) {
        this.marked = marked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!marked) {
            return;
        }
        float radius = 4 * getResources().getDisplayMetrics().density;
        if (markDrawable != null) {
            int w = markDrawable.getIntrinsicWidth() > 0 ? markDrawable.getIntrinsicWidth() : (int) (radius * 2);
            int h = markDrawable.getIntrinsicHeight() > 0 ? markDrawable.getIntrinsicHeight() : (int) (radius * 2);
            markDrawable.setBounds(getWidth() - w - (int) radius, (int) radius, getWidth() - (int) radius, (int) radius + h);
            markDrawable.draw(canvas);
        } else {
            canvas.drawCircle(getWidth() - radius * 3, radius * 3, radius, markPaint);
        }
    }
}
