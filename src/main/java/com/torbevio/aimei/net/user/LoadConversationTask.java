/*
 * Background task that asks MessageDao for the chat between the session user and the id passed to
 * execute. Back on the main thread, it stores the result under friendId in the first map of
 * mapMessagesList.
 */
package com.torbevio.aimei.net.user;

import com.torbevio.aimei.common.util.BaseAsyncTask;
import com.torbevio.aimei.data.db.MessageDao;
import com.torbevio.aimei.data.model.Conversation;

import java.util.Map;

/**
 * Reloads the chat with one user from the database in the background, puts it in the session's
 * chat map and then tells the callback (result 0, the user id).
 */
class LoadConversationTask extends BaseAsyncTask<Integer, Void, Conversation> {

	final int friendId;
	final PayCallback callback;

	LoadConversationTask(int friendId, PayCallback callback) {
		super(callback);
		this.friendId = friendId;
		this.callback = callback;
	}

	@Override
	protected Conversation doInBackground(Integer... params) {
		// params[0] picks the chat to load while the map key is friendId, so both must name the
		// same user.
		return (new MessageDao()).loadChatConversation(MessageManager.getIndexMine().userId,
				params[0].intValue());
	}

	@Override
	protected void onPostExecute(Conversation conversation) {
		((Map) MessageManager.getIndexMine().mapMessagesList.get(0)).put(Integer.valueOf(friendId),
				conversation);
		callback.onResult(0, friendId, 0);
	}
}
