/*
 * Opens a weight picker from 80 to 200 斤, scrolled near a default that depends on the edited
 * profile's sex.
 */
package com.torbevio.aimei.module.mine;

import android.app.AlertDialog;
import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.AppConstants;

class ShowWeightListClickListener implements View.OnClickListener {

	final ActivityMineModify modify;

	ShowWeightListClickListener(ActivityMineModify modify) {
		this.modify = modify;
	}

	@Override
	public void onClick(View paramView) {
		int weightIndex = 100;
		if (modify.indexMineTemp.sex == AppConstants.MALE)
			weightIndex = 130;

		// The 121 entries cover 80 to 200 inclusive, each number followed by the one-character
		// unit 斤.
		String[] weights = new String[121];
		for (int i = 80; i <= 200; i++) {
			weights[i - 80] = i + "斤";
		}

		AlertDialog dialog = DialogUtil.createSingleChoiceDialog(modify, weights,
				new WeightSelectedCallback(this, weights));
		dialog.show();
		// Male gives 130 and row 47 at the top; otherwise 100 gives row 17. Either way the default
		// sits three rows below the top.
		dialog.getListView().setSelection(weightIndex - 80 - 3);
	}

}
