/*
 * Handles the negative button of the clear-history dialog by only dismissing it; the parent
 * long-click listener is stored but not read here.
 */
package com.torbevio.aimei.module.mutual;

import android.content.DialogInterface;

class ChatDeleteCancelListener implements DialogInterface.OnClickListener {

	final ChatLongClickListener parent;
	
	ChatDeleteCancelListener(ChatLongClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
