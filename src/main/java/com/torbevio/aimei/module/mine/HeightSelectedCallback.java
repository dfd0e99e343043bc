/*
 * Stores the picked height in the edited profile and shows it in the height field.
 */
package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.ItemPickListener;

class HeightSelectedCallback implements ItemPickListener {

	final ShowHeightListClickListener parent;
	final String[] items;

	HeightSelectedCallback(ShowHeightListClickListener parent, String[] items) {
		this.parent = parent;
		this.items = items;
	}

	@Override
	public void onItemPicked(int choice) {
		parent.modify.heightText.setText(this.items[choice]);
		// Drops the two-letter "cm" suffix before parsing, so "175cm" gives 175.
		parent.modify.indexMineTemp.height = Integer.parseInt(this.items[choice].substring(0,
				this.items[choice].length() - 2));
	}
}
