/*
 * Handles a tap on a system notice row: in delete mode it deletes that item; otherwise it opens
 * the notice page for the item's type, except for type 2, where the tap does nothing.
 */
package com.torbevio.aimei.module.mutual;

import android.content.Intent;
import android.view.View;

class MessageSystemClickListener implements View.OnClickListener {
	final MessageSystemItem item;
	final MessageSystemItemBinder owner;
	
	MessageSystemClickListener(MessageSystemItemBinder owner, MessageSystemItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// In delete mode a tap deletes that type's notices.
		if (this.owner.owner.deleteMode) {
			this.owner.owner.deleteChosen(this.item);
			return;
		}
		if (this.item.type != 2) {
			Intent intent = new Intent(this.owner.owner.context, ActivityMessageSystemPage.class);
			intent.putExtra("mutual_type", this.item.type);
			this.owner.owner.startPage(intent);
		}
	}
}
