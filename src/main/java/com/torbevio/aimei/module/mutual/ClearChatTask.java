/*
 * Clears the chat history with the peer: the database delete runs in the background, then the
 * in-memory list is emptied, the adapter refreshed and the confirmation dialog dismissed.
 */
package com.torbevio.aimei.module.mutual;

import android.content.DialogInterface;

import com.torbevio.aimei.common.util.BaseAsyncTask;

class ClearChatTask extends BaseAsyncTask<Void, Void, Void> {

	final ChatDeleteConfirmListener listener;
	final DialogInterface dialog;
	
	ClearChatTask(ChatDeleteConfirmListener listener, Object caller, DialogInterface dialog) {
		super(caller);
		this.listener = listener;
		this.dialog = dialog;
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return clearRecords(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishClear(result);
	}
	
	protected Void clearRecords(Void... params) {
		this.listener.parent.chat.messageDao.deleteChatRecords(this.listener.parent.chat.peer.userId, 
				this.listener.parent.chat.self.userId, 0);
		return null;
	}
	
	protected void finishClear(Void result) {
		// The list is cleared only after the stored records are gone, so the screen keeps its
		// messages until the delete finishes.
		this.listener.parent.chat.messageList.clear();
		this.listener.parent.chat.chatAdapter.notifyDataSetChanged();

		this.dialog.dismiss();
		super.onPostExecute(result);
	}
}
