/*
 * Reacts to a long press on any chat row by asking whether to delete the whole conversation
 * history, wiring the two dialog buttons to ChatDeleteConfirmListener and
 * ChatDeleteCancelListener.
 */
package com.torbevio.aimei.module.mutual;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class ChatLongClickListener implements AdapterView.OnItemLongClickListener {

	final ActivityChat chat;

	ChatLongClickListener(ActivityChat chat) {
		this.chat = chat;
	}

	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		AlertDialog dialog = new AlertDialog.Builder(chat)
				.setMessage("确定删除所有聊天记录吗？")
				.setTitle("提示")
				.setPositiveButton("确定", new ChatDeleteConfirmListener(this))
				.setNegativeButton("取消", new ChatDeleteCancelListener(this))
				.create();
		dialog.show();
		// Returning false leaves the long press unconsumed, so a normal item click may follow it.
		return false;
	}
	
}
