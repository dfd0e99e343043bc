/*
 * Pager adapter over the owner's prebuilt ImageViews. A page is added to the container and bound
 * through bindImage when created, then bound again on becoming primary. On destroy it is only
 * removed from the container and stays in imageViews for reuse.
 */
package com.torbevio.aimei.common.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class ImagePagerAdapter extends PagerAdapter {

	final ActivityImageViewPager owner;
	/**
	 * -1 matches no page, so the first primary page is always bound.
	 */
	private int primaryPosition = -1;

	ImagePagerAdapter(ActivityImageViewPager owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.imageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the key, so identity is the test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = (ImageView) owner.imageViews.get(position);
		container.addView(view);
		owner.bindImage(position, view);
		return view;
	}

	/**
	 * The shown page is bound again when it becomes the current one, so the owner's state follows
	 * the visible image and not the neighbour bound last.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (position != primaryPosition) {
			primaryPosition = position;
			owner.bindImage(position, (ImageView) object);
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
