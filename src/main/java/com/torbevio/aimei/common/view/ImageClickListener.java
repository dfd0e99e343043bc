/*
 * Indicator click handler: passes its fixed index and the clicked view, which must be an
 * ImageView, to the owner's bindIndicator.
 */
package com.torbevio.aimei.common.view;

import android.view.View;
import android.widget.ImageView;

class ImageClickListener implements View.OnClickListener {

	final ActivityImageViewPager owner;
	final int index;

	ImageClickListener(ActivityImageViewPager owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		owner.bindIndicator(index, (ImageView) v);
	}
}
