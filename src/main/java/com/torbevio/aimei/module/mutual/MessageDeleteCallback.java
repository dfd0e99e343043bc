/*
 * Receives delete events for system notice items. The pre hooks only log and return true, letting
 * every deletion go ahead. After one item is deleted, its type's stored notices are removed from
 * the database and its cached conversation is emptied with the unread count reset to 0; type 2
 * also clears the session's received list, saves it to preferences and starts an UnreadCountTask.
 * After a batch, the fragment's delete controller is reset and both the notice list and the
 * message tab are refreshed.
 */
package com.torbevio.aimei.module.mutual;

import com.torbevio.aimei.LoveApplication;
import com.torbevio.aimei.common.util.DeleteListener;
import com.torbevio.aimei.common.util.Logger;
import com.torbevio.aimei.container.main.ActivityMain;
import com.torbevio.aimei.container.main.MessageFragment;
import com.torbevio.aimei.data.db.MessageDao;
import com.torbevio.aimei.data.model.Conversation;
import com.torbevio.aimei.net.model.UserInfo;
import com.torbevio.aimei.net.storage.Prefs;
import com.torbevio.aimei.net.user.MessageManager;

import java.util.ArrayList;

// 删除系统消息回调
class MessageDeleteCallback implements DeleteListener<MessageSystemItem> {

	final FragmentSystemNotice owner;

	MessageDeleteCallback(FragmentSystemNotice owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean preDeleteItems(ArrayList selected) {
		Logger.info(FragmentSystemNotice.TAG, "onPreDeleteItems");
		return true;
	}

	@Override
	public void postDeleteItems(ArrayList selected) {
		Logger.info(FragmentSystemNotice.TAG, "onPostDeleteItems");
		// The cast requires getMessageFragment to return a MessageFragment, whose deleteController
		// is handed back to the owner to reset.
		MessageFragment fragment = (MessageFragment) owner.getMessageFragment();
		owner.resetDeleteController(fragment.deleteController);

		FragmentSystemNotice.refreshList();
		ActivityMain.updateMessageTab();
	}

	@Override
	public boolean preDeleteItem(MessageSystemItem item) {
		Logger.info(FragmentSystemNotice.TAG, "onPreDeleteItem");
		return true;
	}

	@Override
	public void postDeleteItem(MessageSystemItem item) {
		Logger.info(FragmentSystemNotice.TAG, "onPostDeleteItem");
		UserInfo session = LoveApplication.getInstance().getSession();
		if (item.type == 2) {
			new UnreadCountTask(this, this).execute();

			session.professReceivedList.clear();
			// The emptied list is stored in its toString form, so the saved preference matches the
			// now empty list.
			Prefs.putString("profess_received_list", session.professReceivedList.toString());
		}
		// 删除消息数据库中的消息记录
		MessageDao messageDao = new MessageDao();
		messageDao.deleteSystemMessages(session.userId, item.type);

		// Clearing the cached conversation as well keeps unreadCount and previewText from showing
		// the deleted notices before a reload.
		Conversation conversation = MessageManager.getConversation(item.type, 0, null);
		conversation.messages.clear();
		conversation.unreadCount = 0;
	}
}
