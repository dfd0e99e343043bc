/*
 * Handles the positive button of the clear-history dialog by starting a ClearChatTask, which
 * deletes the records and dismisses this dialog once done.
 */
package com.torbevio.aimei.module.mutual;

import android.content.DialogInterface;

class ChatDeleteConfirmListener implements DialogInterface.OnClickListener {

	final ChatLongClickListener parent;
	
	ChatDeleteConfirmListener(ChatLongClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		new ClearChatTask(this, this, dialog).execute();
	}
	
}
