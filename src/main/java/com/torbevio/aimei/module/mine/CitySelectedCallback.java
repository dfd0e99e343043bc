package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.ItemPickListener;

class CitySelectedCallback implements ItemPickListener {

	final int[] ids;
	final String[] names;
	final RegionSelectedCallback parent;

	CitySelectedCallback(RegionSelectedCallback pp, int[] ia,
			String[] s) {
		this.parent = pp;
		this.ids = ia;
		this.names = s;
	}

	@Override
	public void onItemPicked(int choice) {
		// Stores the city id and its name from the same position; the parent callback has
		// already stored the region id.
		parent.parent.modify.indexMineTemp.cityId = this.ids[choice];
		parent.parent.modify.residenceText.setText(this.names[choice]);
	}
}
