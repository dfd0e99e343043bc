package com.torbevio.aimei.module.mine;

import android.view.View;

/**
 * Back button handler; it leaves through the unsaved-changes check of the ActivityMineMate it
 * was built with.
 */
class MineMateBackClickListener implements View.OnClickListener {
	final ActivityMineMate mate;

	MineMateBackClickListener(ActivityMineMate mate) {
		this.mate = mate;
	}

	@Override
	public void onClick(View paramView) {
		mate.onGoBack();
	}
}
