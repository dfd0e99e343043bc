/*
 * Reports every touch as consumed, so the main ViewPager's own touch handling, and with it
 * swiping, does not run.
 */
package com.torbevio.aimei.container.main;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements android.view.View.OnTouchListener {
    final ActivityMain activity;

    TouchBlockListener(ActivityMain activitymain) {
        activity = activitymain;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        return true;
    }
}
