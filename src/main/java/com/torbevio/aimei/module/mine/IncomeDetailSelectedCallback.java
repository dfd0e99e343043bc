package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.ItemPickListener;

class IncomeDetailSelectedCallback implements ItemPickListener {

	final int[] ids;
	final String[] names;
	final IncomeSelectedCallback parent;

	IncomeDetailSelectedCallback(IncomeSelectedCallback pp, int[] ia,
			String[] s) {
		this.parent = pp;
		this.ids = ia;
		this.names = s;
	}

	@Override
	public void onItemPicked(int choice) {
		// Stores the detail id and its name from the same position; the parent callback has
		// already stored the income id.
		parent.parent.modify.indexMineTemp.cityId = this.ids[choice];
		parent.parent.modify.residenceText.setText(this.names[choice]);
	}
}
