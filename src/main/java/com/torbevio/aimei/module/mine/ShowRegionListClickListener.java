/*
 * First step of the residence chooser on ActivityMineModify. It reads all regions from DictEntry
 * and shows them in a single-choice dialog. The pick goes to RegionSelectedCallback, which keeps a
 * reference back here to reach modify.
 */
package com.torbevio.aimei.module.mine;

import android.app.AlertDialog;
import android.view.View;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.net.model.DictEntry;

import java.util.List;

/**
 * Opens a single-choice list of regions.
 */
class ShowRegionListClickListener implements View.OnClickListener {
	final ActivityMineModify modify;

	ShowRegionListClickListener(ActivityMineModify modify) {
		this.modify = modify;
	}

	@Override
	public void onClick(View paramView) {
		// Names and ids share positions; only the ids go to the callback.
		List<DictEntry> regions = DictEntry.getRegions();
		// The arrays are sized to the list, so every region gets exactly one slot.
		String[] regionNames = new String[regions.size()];
		int[] regionIds = new int[regions.size()];
		int index = 0;
		for (DictEntry e : regions) {
			regionNames[index] = e.name;
			regionIds[index] = e.code;
			index++;
		}

		AlertDialog dialog = DialogUtil.createSingleChoiceDialog(modify.activity,
				regionNames, new RegionSelectedCallback(this, regionIds));
		dialog.show();

	}
}
