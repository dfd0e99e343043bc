/*
 * Opens a single-choice list of the four blood types. The same array goes to the callback, so the
 * picked index maps back to its label.
 */
package com.torbevio.aimei.module.mine;

import android.app.AlertDialog;
import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;

class ShowBloodTypeClickListener implements View.OnClickListener {
	final ActivityMineModify modify;

	ShowBloodTypeClickListener(ActivityMineModify modify) {
		this.modify = modify;
	}

	@Override
	public void onClick(View paramView) {
		String[] bloodTypes = { "A", "B", "AB", "O" };
		AlertDialog dialog = DialogUtil.createSingleChoiceDialog(modify.activity,
				bloodTypes, new BloodTypeSelectedCallback(this, bloodTypes));
		dialog.show();
	}
}
