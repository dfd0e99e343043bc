/*
 * Scroll listener that asks its BasePager for the next page once the last row of the list is on
 * screen; scroll state changes are only logged.
 */
package com.torbevio.aimei.common.util;

import android.widget.AbsListView;

/**
 * Loads the next page of a BasePager when its last row comes into view.
 */
class PageScrollListener implements AbsListView.OnScrollListener {

    final BasePager pager;

    PageScrollListener(BasePager pager) {
        this.pager = pager;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Logger.d("BasePager", "onScrollStateChanged, state = " + scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: rows 15 to 19 visible of 20 gives 15 + 5 >= 20, so a load is asked for. The
        // count check stops an empty list, where 0 + 0 >= 0, from asking.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            pager.loadNextPage();
        }
    }
}
