/*
 * Opens a height picker from 140cm to 200cm, scrolled near a default that depends on the edited
 * profile's sex.
 */
package com.torbevio.aimei.module.mine;

import android.app.AlertDialog;
import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.AppConstants;

class ShowHeightListClickListener implements View.OnClickListener {

	final ActivityMineModify modify;

	ShowHeightListClickListener(ActivityMineModify modify) {
		this.modify = modify;
	}

	@Override
	public void onClick(View paramView) {
		int heightIndex = 160;
		if (modify.indexMineTemp.sex == AppConstants.MALE)
			heightIndex = 170;

		// The 61 entries cover 140 to 200 inclusive, and entry i holds (140 + i) followed by "cm".
		String[] heights = new String[61];
		for (int i = 140; i <= 200; i++) {
			heights[i - 140] = i + "cm";
		}

		AlertDialog dialog = DialogUtil.createSingleChoiceDialog(modify, heights,
				new HeightSelectedCallback(this, heights));
		dialog.show();
		// Puts the row three above the default at the top of the list. Male gives 170 and row 27;
		// otherwise 160 gives row 17.
		dialog.getListView().setSelection(heightIndex - 140 - 3);
	}
}
