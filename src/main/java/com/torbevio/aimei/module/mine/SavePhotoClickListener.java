/*
 * Save button handler: gets the PhotoFragment the adapter holds for the current position and asks
 * it to save its image.
 */
package com.torbevio.aimei.module.mine;

import android.view.View;

import com.torbevio.aimei.common.util.Logger;

class SavePhotoClickListener implements View.OnClickListener {
	final ActivityMinePhoto activity;

	SavePhotoClickListener(ActivityMinePhoto activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Logger.d(ActivityMinePhoto.TAG, "mLayout_save_photo_position=="
				+ activity.position);
		activity.photoPagerAdapter.getFragment(activity.position)
				.saveImage(activity, activity.isLoading);
	}
}
