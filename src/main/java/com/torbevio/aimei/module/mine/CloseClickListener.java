/*
 * Click handler that closes the photo viewer by finishing the owning ActivityMinePhoto, whatever
 * view was clicked.
 */
package com.torbevio.aimei.module.mine;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final ActivityMinePhoto activity;

	CloseClickListener(ActivityMinePhoto activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
