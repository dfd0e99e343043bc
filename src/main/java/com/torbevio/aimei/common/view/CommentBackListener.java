/*
 * Photo-comment back button: calls onBack, skipping the earlier Back-key steps.
 */
package com.torbevio.aimei.common.view;

import android.view.View;

class CommentBackListener implements View.OnClickListener {

	final ActivityPhotoComment activity;

	CommentBackListener(ActivityPhotoComment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBack();
	}
}
