/*
 * Stores the chosen profession id in the edited profile and shows the matching name. ids and names
 * are parallel arrays indexed by choice.
 */
package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.ItemPickListener;

class ProfessionSelectedCallback implements ItemPickListener {

	final int[] ids;
	final String[] names;
	final ShowProfessionListClickListener parent;

	ProfessionSelectedCallback(ShowProfessionListClickListener parent, int[] ids,
			String[] names) {
		this.parent = parent;
		this.ids = ids;
		this.names = names;
	}

	@Override
	public void onItemPicked(int choice) {
		parent.modify.indexMineTemp.jobId = this.ids[choice];
		parent.modify.myInfoText.setText(this.names[choice]);
	}
}
