package com.torbevio.aimei.module.mine;

import android.app.AlertDialog;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.ItemPickListener;
import com.torbevio.aimei.net.model.DictEntry;

import java.util.List;

/**
 * Second step: after an income is chosen, the user picks its detail entry.
 */
class IncomeSelectedCallback implements ItemPickListener {

	final int[] ids;
	final ShowIncomeListClickListener parent;

	IncomeSelectedCallback(ShowIncomeListClickListener pp, int[] ia) {
		this.parent = pp;
		this.ids = ia;
	}

	@Override
	public void onItemPicked(int choice) {
		// The income id is stored before the detail list is looked up, because the lookup reads it
		// back from indexMineTemp.
		parent.modify.indexMineTemp.provinceId = this.ids[choice];

		List<DictEntry> detailIncomes = DictEntry
				.getSubRegions(parent.modify.indexMineTemp.provinceId);
		String[] detailIncomeNames = new String[detailIncomes.size()];
		int[] detailIncomeIds = new int[detailIncomes.size()];
		int index = 0;
		for (DictEntry e : detailIncomes) {
			detailIncomeNames[index] = e.name;
			detailIncomeIds[index] = e.code;
			index++;
		}

		// A single detail entry is applied directly, with no second dialog.
		if (detailIncomeIds.length == 1) {
			parent.modify.indexMineTemp.cityId = detailIncomeIds[0];
			parent.modify.residenceText.setText(detailIncomeNames[0]);
		} else {
			AlertDialog dialog = DialogUtil.createSingleChoiceDialog(
					parent.modify.activity, detailIncomeNames,
					new IncomeDetailSelectedCallback(this, detailIncomeIds,
							detailIncomeNames));
			dialog.show();
		}
	}
}
