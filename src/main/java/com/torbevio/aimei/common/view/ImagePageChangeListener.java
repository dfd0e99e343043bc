/*
 * Repaints the indicator dots when a page is selected; scroll callbacks are ignored.
 */
package com.torbevio.aimei.common.view;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/**
 * Marks the indicator dot of the selected image.
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

	final ActivityImageViewPager owner;

	ImagePageChangeListener(ActivityImageViewPager owner) {
		this.owner = owner;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Every dot is set, so the one active before is reset: selecting 2 of 4 marks dot 2 and
		// clears dots 0, 1 and 3.
		for (int i = 0; i < owner.indicatorViews.size(); i++) {
			ImageView view = (ImageView) owner.indicatorViews.get(i);
			view.setImageDrawable(i == position ? owner.indicatorActiveDrawable : owner.indicatorDrawable);
		}
	}
}
