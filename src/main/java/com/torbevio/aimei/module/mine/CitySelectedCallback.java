/*
 * Stores a picked city on the modify screen, which it reaches through parent.parent.modify. ids
 * and names are parallel arrays read at the same index.
 */
package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.ItemPickListener;

class CitySelectedCallback implements ItemPickListener {

	final int[] ids;
	final String[] names;
	final RegionSelectedCallback parent;

	CitySelectedCallback(RegionSelectedCallback parent, int[] ids,
			String[] names) {
		this.parent = parent;
		this.ids = ids;
		this.names = names;
	}

	@Override
	public void onItemPicked(int choice) {
		// Stores the city id and its name from the same position; the parent callback has
		// already stored the region id.
		parent.parent.modify.indexMineTemp.cityId = this.ids[choice];
		// choice must be a valid index in both arrays.
		parent.parent.modify.residenceText.setText(this.names[choice]);
	}
}
