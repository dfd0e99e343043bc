package com.torbevio.aimei.module.mine;

import android.app.AlertDialog;
import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.DictEntry;

import java.util.List;

/**
 * Opens a single-choice list of income ranges.
 */
class ShowIncomeListClickListener implements View.OnClickListener {
	final ActivityMineModify modify;

	ShowIncomeListClickListener(ActivityMineModify m) {
		this.modify = m;
	}

	@Override
	public void onClick(View paramView) {
		// Names and ids share positions; only the ids go to the callback.
		List<DictEntry> income = DictEntry.getRegions();
		String[] incomeNames = new String[income.size()];
		int[] incomeIds = new int[income.size()];
		int index = 0;
		for (DictEntry e : income) {
			incomeNames[index] = e.name;
			incomeIds[index] = e.code;
			index++;
		}

		AlertDialog dialog = DialogUtil.createSingleChoiceDialog(modify.activity,
				incomeNames, new IncomeSelectedCallback(this, incomeIds));
		dialog.show();

	}
}
