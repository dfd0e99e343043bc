/*
 * Sends one chat message in the background through ChatApi and records the outcome: status 1 on
 * success and 2 on failure, after which the message is saved and the list refreshed.
 */
package com.torbevio.aimei.module.mutual;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.common.util.DialogUtil;
import com.torbevio.aimei.data.model.ChatMessage;
import com.torbevio.aimei.net.user.ChatApi;

class SendMessageTask extends BaseAsyncTask<Void, Void, Integer> {

	final ActivityChat chat;
	final ChatMessage message;

	SendMessageTask(ActivityChat chat, Object ui, ChatMessage message) {
		super(ui);
		this.chat = chat;
		this.message = message;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return sendMessage(params);
	}

	protected Integer sendMessage(Void... params) {
		return ChatApi.sendChat(message);
	}

	@Override
	protected void onPostExecute(Integer res) {
		handleSendResult(res);
	}

	protected void handleSendResult(Integer res) {
		// A null result is handled as a failure with code -1, which falls into the network-error
		// branch below.
		if (res == null) {
			res = -1;
			message.status = 2;
		}
		// The stored last message as it is now (read, paid), not the copy read when the chat opened.
		chat.sendRecord = chat.messageDao.findLastMessage(chat.peer.userId, chat.self.userId);
		// Result 0 is success, 8002 shows a blocked notice, and any other code gives a
		// network-error toast; for 0 and 8002 the last stored record's extra is cleared and saved
		// when its id is above 0.
		if (res == 0) {
			chat.sendRecord.extra = "";
			if (chat.sendRecord.id > 0) {
				chat.messageDao.saveMessage(chat.sendRecord);
			}

			message.status = 1;
		} else if (res == 8002) {
			DialogUtil.showToast("已经被对方拉黑喽~~");

			message.status = 2;
			chat.sendRecord.extra = "";
			if (chat.sendRecord.id > 0) {
				chat.messageDao.saveMessage(chat.sendRecord);
			}
		} else {
			message.status = 2;
			DialogUtil.showToast("网络不正常");
		}
		// The message is saved after its status is set, so the stored row keeps the outcome.
		chat.messageDao.saveMessage(message);
		chat.chatAdapter.notifyDataSetChanged();
	}
}
