/*
 * Keeps ActivityPagerBase's tab views, currentPage index and loadedPages set in step with the
 * ViewPager; only page selection is acted on.
 */
package com.torbevio.aimei.common.view;

import android.support.v4.view.ViewPager;

import com.torbevio.aimei.common.util.BasePager;

/**
 * Moves the selected tab along with the pager and loads a page the first time it is shown.
 */
class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

	final ActivityPagerBase activity;

	PagerPageChangeListener(ActivityPagerBase activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// currentPage still holds the old index here, so the old tab and the old pager are handled
		// before it is overwritten.
		activity.tabViews[activity.currentPage].setSelected(false);
		activity.tabViews[position].setSelected(true);
		activity.onLeave(activity.pagerAdapter.getPager(activity.currentPage));
		activity.currentPage = position;
		BasePager pager = activity.pagerAdapter.getPager(position);
		// loadedPages decides between onFirstShow and onRevisit; e.g. going back to page 0 after
		// page 1 calls onRevisit for page 0.
		if (!activity.loadedPages.contains(pager)) {
			activity.onFirstShow(pager);
			activity.loadedPages.add(pager);
		} else {
			activity.onRevisit(pager);
		}
	}
}
