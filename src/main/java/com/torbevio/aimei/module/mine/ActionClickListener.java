package com.torbevio.aimei.module.mine;

import android.view.View;

/**
 * A click hands off to activity.goBack().
 */
class ActionClickListener implements View.OnClickListener {
	final ActivityMinePhotos activity;

	ActionClickListener(ActivityMinePhotos activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
