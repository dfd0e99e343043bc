/*
 * Stores the blood type picked from the list in the edited profile and shows it. choice indexes
 * the same array the dialog listed.
 */
package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.ItemPickListener;

class BloodTypeSelectedCallback implements ItemPickListener {

	final ShowBloodTypeClickListener parent;
	final String[] items;

	BloodTypeSelectedCallback(ShowBloodTypeClickListener parent, String[] items) {
		this.parent = parent;
		this.items = items;
	}

	@Override
	public void onItemPicked(int choice) {
		parent.modify.indexMineTemp.blood = this.items[choice];
		parent.modify.bloodText.setText(parent.modify.indexMineTemp.blood);
	}
}
