package com.torbevio.aimei.module.mine;

import com.torbevio.aimei.common.util.ItemPickListener;

class ProfessionSelectedCallback implements ItemPickListener {

	final int[] ids;
	final String[] names;
	final ShowProfessionListClickListener parent;

	ProfessionSelectedCallback(ShowProfessionListClickListener pp, int[] ia,
			String[] s) {
		this.parent = pp;
		this.ids = ia;
		this.names = s;
	}

	@Override
	public void onItemPicked(int choice) {
		// choice is a position in the caller's list; ids and names share that order.
		parent.modify.indexMineTemp.jobId = this.ids[choice];
		parent.modify.myInfoText.setText(this.names[choice]);
	}
}
