/*
 * Stops ancestor views from intercepting a gesture that starts on the attached view, by calling
 * requestDisallowInterceptTouchEvent on ACTION_DOWN. Returning false leaves the event to the
 * view's own handling.
 */
package com.torbevio.common;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class ParentTouchListener implements View.OnTouchListener {

    final TabsFragment owner;

    ParentTouchListener(TabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view instanceof ViewGroup) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ((ViewGroup) view).requestDisallowInterceptTouchEvent(true);
            }
        }
        return false;
    }

}
