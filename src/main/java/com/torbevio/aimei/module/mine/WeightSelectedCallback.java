/*
 * Stores the picked weight in the edited profile and shows it in the weight field.
 */
package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.ItemPickListener;

class WeightSelectedCallback implements ItemPickListener {
	final ShowWeightListClickListener parent;
	final String[] items;

	WeightSelectedCallback(ShowWeightListClickListener parent, String[] items) {
		this.parent = parent;
		this.items = items;
	}

	@Override
	public void onItemPicked(int choice) {
		parent.modify.weightText.setText(this.items[choice]);
		// Drops the one-character unit before parsing, so "130斤" gives 130.
		parent.modify.indexMineTemp.weight = Integer.parseInt(this.items[choice].substring(0,
				this.items[choice].length() - 1));

	}
}
