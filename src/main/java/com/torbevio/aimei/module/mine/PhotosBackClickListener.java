/*
 * Back-navigation handler that keeps the ActivityMinePhotos it was built with and calls it on each
 * click.
 */
package com.torbevio.aimei.module.mine;

import android.view.View;

/**
 * A click hands off to activity.goBack().
 */
class PhotosBackClickListener implements View.OnClickListener {
	final ActivityMinePhotos activity;

	PhotosBackClickListener(ActivityMinePhotos activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
