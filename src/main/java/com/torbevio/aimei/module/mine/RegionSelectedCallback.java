/*
 * Handles the first pick of the two-step residence chooser opened by ShowRegionListClickListener.
 * It records the chosen region id and builds parallel name and id arrays for that region's cities.
 * A lone city is applied at once; otherwise a second single-choice dialog opens, handled by
 * CitySelectedCallback.
 */
package com.torbevio.aimei.module.mine;

import android.app.AlertDialog;

import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.common.util.ItemPickListener;
import com.torbevio.aimei.net.model.DictEntry;

import java.util.List;

/**
 * Second step: after a region is chosen, the user picks its city.
 */
class RegionSelectedCallback implements ItemPickListener {

	/**
	 * Region ids in the same order as the names in the dialog, so a picked position indexes this
	 * array directly.
	 */
	final int[] ids;
	final ShowRegionListClickListener parent;

	RegionSelectedCallback(ShowRegionListClickListener parent, int[] ids) {
		this.parent = parent;
		this.ids = ids;
	}

	@Override
	public void onItemPicked(int choice) {
		// The region id is stored before the city list is looked up, because the lookup reads it
		// back from indexMineTemp.
		parent.modify.indexMineTemp.provinceId = this.ids[choice];

		List<DictEntry> cities = DictEntry
				.getSubRegions(parent.modify.indexMineTemp.provinceId);
		// Both arrays are filled in list order, so cityNames[i] and cityIds[i] always describe the
		// same city.
		String[] cityNames = new String[cities.size()];
		int[] cityIds = new int[cities.size()];
		int index = 0;
		for (DictEntry e : cities) {
			cityNames[index] = e.name;
			cityIds[index] = e.code;
			index++;
		}

		// A single city is applied directly, with no second dialog.
		if (cityIds.length == 1) {
			parent.modify.indexMineTemp.cityId = cityIds[0];
			parent.modify.residenceText.setText(cityNames[0]);
		} else {
			AlertDialog dialog = DialogUtil.createSingleChoiceDialog(
					parent.modify.activity, cityNames,
					new CitySelectedCallback(this, cityIds,
							cityNames));
			dialog.show();
		}
	}
}
