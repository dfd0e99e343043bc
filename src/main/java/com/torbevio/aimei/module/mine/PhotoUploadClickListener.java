/*
 * Forwards a click on ActivityMinePhoto's upload control to its showPopup method.
 */
package com.torbevio.aimei.module.mine;

import android.view.View;

/**
 * A click only opens the popup through showPopup(). Nothing is reloaded here.
 */
class PhotoUploadClickListener implements View.OnClickListener {
	final ActivityMinePhoto activity;

	PhotoUploadClickListener(ActivityMinePhoto activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPopup();
	}
}
