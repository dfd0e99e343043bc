/*
 * Dialog button handler that closes the ActivityMineModify it holds; it does no saving itself.
 */
package com.torbevio.aimei.module.mine;

import android.content.DialogInterface;

class FinishModifyClickListener implements DialogInterface.OnClickListener {

	final ActivityMineModify modify;

	FinishModifyClickListener(ActivityMineModify modify) {
		this.modify = modify;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		modify.finish();
	}
}
