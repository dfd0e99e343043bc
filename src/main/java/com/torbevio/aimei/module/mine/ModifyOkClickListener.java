/*
 * Routes a click on the modify screen's OK control to ActivityMineModify.updateInfo, passing
 * false.
 */
package com.torbevio.aimei.module.mine;

import android.view.View;

/**
 * Same update path as saving, but passes false as updateInfo's flag.
 */
class ModifyOkClickListener implements View.OnClickListener {
	final ActivityMineModify modify;

	ModifyOkClickListener(ActivityMineModify modify) {
		this.modify = modify;
	}

	@Override
	public void onClick(View paramView) {
		modify.updateInfo(false);
	}
}
