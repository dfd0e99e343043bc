/*
 * Dialog button handler that saves the edited profile by calling updateInfo(true) on the
 * ActivityMineModify it holds.
 */
package com.torbevio.aimei.module.mine;

import android.content.DialogInterface;

class SaveModifyClickListener implements DialogInterface.OnClickListener {
	final ActivityMineModify modify;

	SaveModifyClickListener(ActivityMineModify modify) {
		this.modify = modify;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		modify.updateInfo(true);
	}
}
