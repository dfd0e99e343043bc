/*
 * Delete hooks that the page's list controller calls. Before each item is deleted, it is removed
 * from the in-memory conversation of the page's type and from the database by id, and deletion is
 * always allowed; the post-item hook only logs. After a batch, the page leaves delete mode, the
 * list refreshes and the main message tab updates.
 */
package com.torbevio.aimei.module.mutual;

import com.torbevio.aimei.common.util.DeleteListener;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.container.main.ActivityMain;
import com.torbevio.aimei.data.db.MessageDao;
import com.torbevio.aimei.data.model.ChatMessage;
import com.torbevio.aimei.data.model.Conversation;
import com.torbevio.aimei.net.user.MessageManager;

import java.util.ArrayList;

class DeleteCallback implements DeleteListener {
	final ActivityMessageSystemPage owner;

	DeleteCallback(ActivityMessageSystemPage systempage) {
		owner = systempage;
	}

	@Override
	public boolean preDeleteItem(Object item) {
		return preDeleteChatItem((ChatMessage)item);
	}

	@Override
	public void postDeleteItem(Object item) {
		postDeleteChatItem((ChatMessage)item);
	}

	@Override
	public boolean preDeleteItems(ArrayList items) {
		Logger.verbose(ActivityMessageSystemPage.TAG, "onPreDeleteItems");
		return true;
	}

	@Override
	public void postDeleteItems(ArrayList items) {
		Logger.verbose(ActivityMessageSystemPage.TAG, "onPostDeleteItems");
		// Batches start only in delete mode, so this toggle switches the mode off and hides the
		// delete bar.
		owner.toggleDeleteMode();
		ActivityMessageSystemPage.refreshList();
		ActivityMain.updateMessageTab();
	}
	
	public boolean preDeleteChatItem(ChatMessage message) {
		Logger.verbose(ActivityMessageSystemPage.TAG, "onPreDeleteItem");
		MessageDao messageDao = new MessageDao();
		Conversation conversation = MessageManager.getConversation(owner.mutualType, 0, null);
		// Removes the item from the cached conversation so that a later refresh does not show it
		// again.
		conversation.messages.remove(message);
		messageDao.delete(message.id);
		return true;
	}
	
	public void postDeleteChatItem(ChatMessage message) {
		Logger.verbose(ActivityMessageSystemPage.TAG, "onPostDeleteItem");
	}

}
